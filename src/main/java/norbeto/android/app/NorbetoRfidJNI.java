/*
 * Bridges app code to a UHF RFID reader over a native serial link: each public request builds a
 * protocol command frame and sends its text through SerialPort.sendCmd. Replies come back through
 * onScanResults, are posted as a Message to an internal Handler, parsed into frames by
 * RespAndNotifyFactory, and dispatched by overload to protocolHandler, which forwards each one to
 * the single registered RfidCallBack. Callers must register that callback and call setRfidOn
 * before sending other requests. Continuous polling is kept alive by a self-rescheduling Runnable
 * that runs while isPollingInfinite is set.
 */
package norbeto.android.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.boogoob.uhf.protocol.RespAndNotifyFactory;
import com.boogoob.uhf.protocol.RespAndNotifyHandler;
import com.boogoob.uhf.protocol.RespOrNotifyFrame;
import com.boogoob.uhf.protocol.cmd.CmdDeviceInfo;
import com.boogoob.uhf.protocol.cmd.CmdFrame;
import com.boogoob.uhf.protocol.cmd.CmdModemGet;
import com.boogoob.uhf.protocol.cmd.CmdModemSet;
import com.boogoob.uhf.protocol.cmd.CmdPaPowerGet;
import com.boogoob.uhf.protocol.cmd.CmdPaPowerSet;
import com.boogoob.uhf.protocol.cmd.CmdPollingMulti;
import com.boogoob.uhf.protocol.cmd.CmdPollingSingle;
import com.boogoob.uhf.protocol.cmd.CmdPollingStop;
import com.boogoob.uhf.protocol.cmd.CmdTagDataRead;
import com.boogoob.uhf.protocol.cmd.CmdTagDataWrite;
import com.boogoob.uhf.protocol.cmd.CmdTagSelect;
import com.boogoob.uhf.protocol.resp.RespDeviceInfo;
import com.boogoob.uhf.protocol.resp.RespModemGet;
import com.boogoob.uhf.protocol.resp.RespModemSet;
import com.boogoob.uhf.protocol.resp.RespPaPowerGet;
import com.boogoob.uhf.protocol.resp.RespPaPowerSet;
import com.boogoob.uhf.protocol.resp.RespPollingSingle;
import com.boogoob.uhf.protocol.resp.RespPollingStop;
import com.boogoob.uhf.protocol.resp.RespTagDataError;
import com.boogoob.uhf.protocol.resp.RespTagDataRead;
import com.boogoob.uhf.protocol.resp.RespTagDataWrite;
import com.boogoob.uhf.protocol.resp.RespTagSelect;
import com.boogoob.uhf.protocol.type.DeviceInfoType;
import com.boogoob.uhf.protocol.type.MemBank;
import com.boogoob.uhf.protocol.utils.ProtocolUtils;

import java.util.List;

public class NorbetoRfidJNI implements SerialPort.ScanCallBack {
	/**
	 * Gains taken from the latest RespModemGet and reused by setModem; they stay 0 until a modem
	 * read reply has been handled.
	 */
	private int DEFAULT_IF_G;
	private int DEFAULT_MIXER_G;
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static NorbetoRfidJNI norbetoRfidJNI;
	private SerialPort rjni;
	/**
	 * Static, so the callback set through any instance receives replies for all of them; each
	 * protocol handler calls it without a null check, so it must be set before replies arrive.
	 */
	private static RfidCallBack mRfidCallBack;
	/**
	 * Holds the most recent tag read or write command built by the memory-bank methods.
	 */
	private CmdFrame cmdData;
	private String pc;
	/**
	 * True between startMultiPoll and stopPolling; it gates the rescheduling of
	 * infinitePollingThread.
	 */
	private boolean isPollingInfinite = false;
	private static final String KEY_MSG = "key_msg";
	/**
	 * Frame count passed to each multi-poll command, 61440 in decimal.
	 */
	private static final int MAX_POLLING_COUNT = 0xF000;
	private RespAndNotifyFactory factory = new RespAndNotifyFactory();

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructs this object, and that thread must have a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// One incoming string can yield several frames or none; each parsed frame calls back
			// into the matching handle overload.
			if (msg.getData().containsKey(KEY_MSG)) {
				List<RespOrNotifyFrame> frames = factory.receive(msg.getData()
						.getString(KEY_MSG));
				for (RespOrNotifyFrame frame : frames) {
					frame.handleBy(protocolHandler);
				}
			}
		}
	};

	/**
	 * Receives each parsed frame by its type, logs the type name and relays the frame to
	 * mRfidCallBack.
	 */
	private RespAndNotifyHandler protocolHandler = new RespAndNotifyHandler() {
		private RespPollingSingle latestResp;

		@Override
		public void handle(RespModemGet p0) {
			Log.i("xlf", "RespModemGet");
			// Stored so that a later setModem keeps these gains and changes only the time setting.
			DEFAULT_IF_G = p0.getIfG();
			DEFAULT_MIXER_G = p0.getMixerG();
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespTagDataWrite write) {
			Log.i("xlf", "RespTagDataWrite");
			// Only successful write replies are forwarded; failed ones are not passed on from
			// here.
			if (write.isSuccess()) {
				mRfidCallBack.onRfidResult(write);
			}
		}

		@Override
		public void handle(RespPaPowerSet p0) {
			Log.i("xlf", "RespPaPowerSet");
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespPaPowerGet p0) {
			Log.i("xlf", "RespPaPowerGet");
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespTagSelect p0) {
			Log.i("xlf", "RespTagSelect");
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespTagDataError error) {
			Log.i("xlf", "RespTagDataError");
			mRfidCallBack.onRfidResult(error);
		}

		@Override
		public void handle(RespTagDataRead read) {
			Log.i("xlf", "RespTagDataRead");
			mRfidCallBack.onRfidResult(read);
		}

		@Override
		public void handle(RespDeviceInfo info) {
			Log.i("xlf", "RespDeviceInfo");
			mRfidCallBack.onRfidResult(info);
		}

		@Override
		public void handle(RespPollingSingle p0) {
			Log.i("xlf", "RespPollingSingle");
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespModemSet p0) {
			Log.i("xlf", "RespModemSet");
			mRfidCallBack.onRfidResult(p0);
		}

		@Override
		public void handle(RespPollingStop p0) {
			Log.i("xlf", "RespPollingStop");
			mRfidCallBack.onRfidResult(p0);
		}

	};

	/**
	 * Resends the multi-poll command and, while infinite polling is on, reschedules itself 500 ms
	 * later; removing first keeps at most one copy pending.
	 */
	private Runnable infinitePollingThread = new Runnable() {
		@Override
		public void run() {
			if (isPollingInfinite) {
				handler.removeCallbacks(infinitePollingThread);
				handler.postDelayed(infinitePollingThread, 500);
			}
			write(new CmdPollingMulti(MAX_POLLING_COUNT));
		}
	};

	public interface RfidCallBack {
		public void onRfidResult(RespModemGet model);

		public void onRfidResult(RespModemSet model);

		public void onRfidResult(RespDeviceInfo info);

		public void onRfidResult(RespPollingSingle p0);

		public void onRfidResult(RespPaPowerGet p0);

		public void onRfidResult(RespPaPowerSet p0);

		public void onRfidResult(RespPollingStop p0);

		public void onRfidResult(RespTagSelect p0);

		public void onRfidResult(RespTagDataError error);

		public void onRfidResult(RespTagDataRead read);

		public void onRfidResult(RespTagDataWrite write);
	}

	/**
	 * SerialPort.ScanResults calls both overloads; only the single-argument one below acts, so
	 * this one stays empty.
	 */
	@Override
	public void onScanResults(String result, int num) {
	}

	@Override
	public void onScanResults(String data) {
		// Hands the raw string to the Handler, so parsing and callbacks run on the Handler's
		// Looper thread rather than the thread that delivered the data.
		Message message = Message.obtain(handler);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_MSG, data);
		message.setData(bundle);
		message.sendToTarget();

		// Each arrival pushes the resend back by 500 ms, so the multi-poll command is repeated
		// only after the reader has been silent that long; replies every 200 ms, for example, keep
		// deferring it.
		if (isPollingInfinite) {
			handler.removeCallbacks(infinitePollingThread);
			handler.postDelayed(infinitePollingThread, 500);
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static NorbetoRfidJNI getInstance(Context context) {
		if (norbetoRfidJNI == null) {
			norbetoRfidJNI = new NorbetoRfidJNI(context);
		}
		return norbetoRfidJNI;
	}

	public NorbetoRfidJNI(Context context) {
		// rjni is always null in a fresh object, so every construction opens a new SerialPort and
		// registers this object as its scan callback.
		if (rjni == null) {
			rjni = new SerialPort(context);
			rjni.setmScanCB(this); // 注册回调接口
		}
	}

	public boolean setRfidOn() {
		Log.i("xlf", "setRfidOn");
		// Queues a hardware info request 2 s later; it runs on the handler after the synchronous
		// close and reopen below have returned.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				write(new CmdDeviceInfo(DeviceInfoType.HARDWARE));
			}
		}, 2000);
		
		rjni.closeUHF();//确保每次打开UHF时都会先将UHF关闭再重新打开；
		int rc = rjni.openUHF();
		// Any non-negative result from the native open counts as success.
		return rc >= 0;
	}

	public void setRfidOff() {
		Log.i("xlf", "setRfidOff");
		rjni.closeUHF();
	}

	public void setRfidCallBack(RfidCallBack callBack) {
		mRfidCallBack = callBack;
	}

	public void startPollSingle() {
		write(new CmdPollingSingle());
	}

	/**
	 * Sends a first multi-poll at once and arms the resend timer; calling this again while polling
	 * posts a second copy, and the removeCallbacks in the next run merges the two back into one.
	 */
	public void startMultiPoll() {
		Log.i("xlf", "startMultiPoll");
		isPollingInfinite = true;
		write(new CmdPollingMulti(MAX_POLLING_COUNT));
		handler.postDelayed(infinitePollingThread, 500);
	}

	/**
	 * Each memory-bank method builds a read or a write for its bank with the given address and
	 * size, stores it in cmdData and sends it; writes also carry the password string.
	 */
	public void epcWrite(String pwd, int addr, int size) {
		cmdData = new CmdTagDataWrite(MemBank.EPC, addr, size, pwd);
		write(cmdData);
	}

	public void epcRead(int addr, int size) {
		cmdData = new CmdTagDataRead(MemBank.EPC, addr, size);
		write(cmdData);
	}

	public void userWrite(String pwd, int addr, int size) {
		cmdData = new CmdTagDataWrite(MemBank.USER, addr, size, pwd);
		write(cmdData);
	}

	public void userRead(int addr, int size) {
		cmdData = new CmdTagDataRead(MemBank.USER, addr, size);
		write(cmdData);
	}

	public void rfuWrite(String pwd, int addr, int size) {
		cmdData = new CmdTagDataWrite(MemBank.RFU, addr, size, pwd);
		write(cmdData);
	}

	public void rfuRead(int addr, int size) {
		cmdData = new CmdTagDataRead(MemBank.RFU, addr, size);
		write(cmdData);
	}

	public void tidWrite(String pwd, int addr, int size) {
		cmdData = new CmdTagDataWrite(MemBank.TID, addr, size, pwd);
		write(cmdData);
	}

	public void tidRead(int addr, int size) {
		cmdData = new CmdTagDataRead(MemBank.TID, addr, size);
		write(cmdData);
	}

	/**
	 * The stop command is sent even when no infinite polling is running; the flag and timer are
	 * cleared only when it was running.
	 */
	public void stopPolling() {
		write(new CmdPollingStop());
		if (isPollingInfinite) {
			isPollingInfinite = false;
			handler.removeCallbacks(infinitePollingThread);
		}
	}

	public void selectTag(String uid) {
		write(new CmdTagSelect(uid));
	}

	public void getPa() {
		write(new CmdPaPowerGet());
	}

	/**
	 * ProtocolUtils converts the dBm text into the protocol's power value before the frame is
	 * built.
	 */
	public void setPa(String dbmW) {
		write(new CmdPaPowerSet(ProtocolUtils.dbmToPaPower(dbmW)));
	}

	public void getModem() {
		write(new CmdModemGet());
	}

	/**
	 * timeSelect is parsed as hexadecimal, e.g. "1A" becomes 26, and a non-hex string throws
	 * NumberFormatException; the mixer and IF gains come from the last RespModemGet, so call
	 * getModem and wait for its reply first to keep the current gains.
	 */
	public void setModem(String timeSelect) {
		write(new CmdModemSet(DEFAULT_MIXER_G, DEFAULT_IF_G, Integer.parseInt(
				timeSelect, 16)));
	}

	/**
	 * Frames are serialized with toString and passed to the native layer as text.
	 */
	private void write(CmdFrame frame) {
		rjni.sendCmd(frame.toString());
	}
}
