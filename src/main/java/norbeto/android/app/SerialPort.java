/*
 * Wraps the native UHF serial library: construction loads one of two native libraries, chosen from
 * the scanner model value that NorbetoJNI reports, and the native methods then open, close and
 * write to the reader. Incoming text reaches Java through ScanResults, which relays it to the
 * registered ScanCallBack.
 */
package norbeto.android.app;

import android.content.Context;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SerialPort {

	public SerialPort(Context mContext) {
		// Model value 2 selects the uhf_f20_4500 library and any other value loads uhf_f20_other;
		// the library must be loaded before any native method here is called.
		if(NorbetoJNI.getInstance(mContext).GetScannerModel() == 2){
			Log.i("xlf", "LIB_UHF_F20_4500");
			System.loadLibrary(LIB_UHF_F20_4500);
		}else{
			Log.i("xlf", "LIB_UHF_F20_OTHER");
			System.loadLibrary(LIB_UHF_F20_OTHER);
		}
	}

	private static final String TAG = SerialPort.class.getSimpleName();

	private FileInputStream input;
	private FileOutputStream output;
	
	ScanCallBack mScanCB;
	ScanCallBack mRfidCB;
	
	private static final String LIB_UHF_F20_4500 = "uhf_f20_4500";
	private static final String LIB_UHF_F20_OTHER = "uhf_f20_other";
	

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	/**
	 * Calls the two-argument overload before the one-argument one, and does nothing when no
	 * callback is registered.
	 */
	public void ScanResults(String result, int num){
		if(mScanCB != null){
			mScanCB.onScanResults(result, num);
			mScanCB.onScanResults(result);
		}
	}
	public void setmScanCB(ScanCallBack mScanCB) {
		this.mScanCB = mScanCB;
	}


	public interface ScanCallBack {

		void onScanResults(String result, int num);
		
		void onScanResults(String data );
	}

	private FileDescriptor fd;


	private static native FileDescriptor open(String path, int baudrate, int flags);

	public native void close();
	

	/**
	 * Returns a status code; callers treat a negative value as failure.
	 */
	public native int openUHF();
	
	public native void closeUHF();
	
	public native void sendCmd(String cmdstr);

}
