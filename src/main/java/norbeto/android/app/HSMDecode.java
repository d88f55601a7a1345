/*
 * Runs barcode reads on a background polling thread and reports each outcome through a
 * ScanCallBack. openHsm must come first: it connects the decoder library, starts the thread and
 * registers this object as the decoder's listener. startDecode and stopDecode only set or clear a
 * keep-going flag, which the thread checks every 50 ms and onKeepGoingCallback hands to the
 * decoder. closeHsm clears the flags, which ends the thread loop, then disconnects the library.
 * The decoder, the result buffer and the flags are static, so every instance shares them.
 */
package norbeto.android.app;

import android.util.Log;

import com.hsm.barcode.DecodeResult;
import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;

public class HSMDecode implements DecoderListener
{
   private static boolean bOkToScan;
   /**
    * Loop condition of the polling thread; cleared by closeHsm, or by the thread itself when it
    * finds no decoder.
    */
   private static boolean bRunThread;
   /**
    * Set by startDecode; the thread clears it after every attempt, whether it succeeds, fails or
    * times out, so each startDecode yields at most one decode.
    */
   private static boolean g_bKeepGoing;
   private static Decoder m_decDecoder;
   private static final int DELAY_TIME = 50;
   private static DecodeResult m_decResult = new DecodeResult();
   /**
    * Timeout passed to each waitForDecodeTwo call; 10000 unless setTimeout changes it.
    */
   private int mTimeOut = 10000;
   private static boolean toScanStop;
   private static boolean isFlagDecoding;

   NorbetoJNI.ScanCallBack mScan;

   class Task implements Runnable {
        Task() {}

        public void run() {
            while (HSMDecode.bRunThread) {
                try {
                    Thread.sleep(50L);
                    synchronized (m_decResult) {
                        if (HSMDecode.g_bKeepGoing) {
                            try {
                                if (m_decDecoder == null) {
                                    bRunThread = false;
                                    g_bKeepGoing = false;
                                    return;
                                }
                                // Blocks until a read or the timeout, filling the shared result; a
                                // DecoderException ends the request but still falls through to the
                                // length check below.
                                m_decDecoder.waitForDecodeTwo(HSMDecode.this.mTimeOut, m_decResult);
                            } catch (DecoderException e) {
                                g_bKeepGoing = false;
                            }
                            // A positive length means data was read; the raw bytes are turned into
                            // a string as GBK, and both callback overloads receive it.
                            if (m_decResult.length > 0) {
                                try {
                                    g_bKeepGoing = false;
                                    byte[] bytes = m_decDecoder.getBarcodeByteData();
                                    String tmpTest = new String(bytes, "gbk");
                                    Log.i("xlf", tmpTest + "");
                                    if (mScan != null) {
                                        Log.i("xlf", "mScan" + mScan.toString());
                                        mScan.onScanResults(tmpTest, 0);
                                        mScan.onScanResults(tmpTest);
                                    }
                                } catch (Exception e) {
                                    // Any failure here, such as an unsupported charset, clears the
                                    // request and ends the thread without calling back.
                                    g_bKeepGoing = false;
                                    return;
                                }
                            } else {
                                // No data, from a timeout or a failed read, reaches the callback
                                // as null in both overloads.
                                g_bKeepGoing = false;
                                if (mScan != null) {
                                    mScan.onScanResults(null, 0);
                                    mScan.onScanResults(null);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

   public HSMDecode(NorbetoJNI.ScanCallBack scanCallBack)
   {
      this.mScan = scanCallBack;
   }
   @Override
   public boolean onKeepGoingCallback() {
      return g_bKeepGoing;
   }

   @Override
    public boolean onMultiReadCallback() {
        return false;
    }

   public synchronized void openHsm() {
      Log.i("xlf", "openHsm");
      // A new decoder always replaces any earlier one before connecting.
      m_decDecoder = null;
      if (m_decDecoder == null)
      {
         m_decDecoder = new Decoder();
      }
      g_bKeepGoing = false;
      bRunThread = false;
      toScanStop = false;
      bOkToScan = false;
      try
      {
         m_decDecoder.connectDecoderLibrary();

         // The thread may start before the listener is registered because it stays idle until
         // startDecode sets the flag.
         g_bKeepGoing = false;
         bRunThread = true;
         new Thread(new Task()).start(); // 开启解码线程
         m_decDecoder.setDecoderListeners(this);
      }
      catch (DecoderException e)
      {
         // If connecting fails, no thread is started and bRunThread stays false.
         e.printStackTrace();
      }
   }

   public synchronized void startDecode()
   {
      Log.i("xlf", "startDecode");
      // While a request is pending, further calls do nothing, so extra decodes never queue up.
      if (g_bKeepGoing)
      {
         return;
      }
      if (m_decDecoder == null)
      {
         m_decDecoder = new Decoder();
      }
      g_bKeepGoing = true;
   }

   public synchronized void stopDecode()
   {
      Log.i("xlf", "stopDecode");
      if (!g_bKeepGoing)
      {
         return;
      }
      if (m_decDecoder == null)
      {
         m_decDecoder = new Decoder();
      }
      Log.d("ScanerService", "report SetScannerStop....");

      // The cleared flag also reaches the decoder through onKeepGoingCallback.
      g_bKeepGoing = false;
   }

   public synchronized void closeHsm()
   {
      Log.i("xlf", "closeHsm");
      // A decoder is created if none exists, so the disconnect below always has a target.
      if (m_decDecoder == null)
      {
         m_decDecoder = new Decoder();
      }
      g_bKeepGoing = false;
      // The thread sees this after its current sleep or decode and returns.
      bRunThread = false;
      toScanStop = false;
      bOkToScan = false;
      try
      {
         m_decDecoder.disconnectDecoderLibrary();
      }
      catch (DecoderException e)
      {
         e.printStackTrace();
      }
      m_decDecoder = null;
   }

   public synchronized boolean isScanning() {
      return g_bKeepGoing;
   }

   public synchronized void setTimeout(int timeOut) {
      mTimeOut = timeOut;
   }

   /**
    * Does nothing when no decoder is open, and any exception from the decoder is swallowed.
    */
   public void disableSymbology(int type) {
      if (m_decDecoder != null) {
         try {
            Decoder decoder = m_decDecoder;
            decoder.disableSymbology(type);
         } catch (Exception e) {
         }
      }
   }
}
