/*
 * Runs the whole scale link on the IntentService worker thread: onHandleIntent checks the adapter
 * and the cached address, opens an RFCOMM socket and blocks in readWeights until the stream ends
 * or fails. JGApplication.isWeightConnected is true only between a successful connect and the
 * finally block. onDestroy, on the main thread, clears running and closes the socket, which makes
 * the blocked read fail; running then tells the catch that the stop was asked for, so no failure
 * is broadcast.
 */
package solteTra;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.pinanda.JGApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 蓝牙电子秤连接服务：连接 SetBluetoothActivity 选定的秤（缓存 "mac"），读取秤发来的重量，
 * 以广播 "com.bralaren.KDYiZhanTong.service.sucess"（extra "weight"）发给扫描界面；
 * 连不上或断开时发 "com.bralaren.KDYiZhanTong.service.other"（extra "other" 为提示）。
 */
public class IntentServiceBle extends IntentService {

	private static final String TAG = "IntentServiceBle";
	public static final String ACTION_SUCESS = "com.bralaren.KDYiZhanTong.service.sucess";
	public static final String ACTION_OTHER = "com.bralaren.KDYiZhanTong.service.other";
	/** Serial port profile: the scale sends its readings as text over it. */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * An optional sign right before digits, then an optional fraction; "+  1.25" matches only
	 * "1.25" because of the spaces.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

	/**
	 * Volatile because onDestroy writes it on the main thread while the worker reads it.
	 */
	private volatile boolean running = true;
	private BluetoothSocket socket;

	public IntentServiceBle() {
		super("IntentServiceBle");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Null when no scale has been chosen yet, which the address check below turns into a
		// prompt.
		String mac = CacheUtils.getCache("mac");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			sendOther("蓝牙未打开");
			return;
		}
		if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			sendOther("请先选择蓝牙秤");
			return;
		}
		// A running discovery scan slows an RFCOMM connect, so it is stopped first.
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		try {
			BluetoothDevice device = adapter.getRemoteDevice(mac);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			// Set only after connect returns; the finally block resets it on every exit.
			JGApplication.isWeightConnected = true;
			readWeights(socket.getInputStream());
		} catch (IOException | SecurityException e) {
			Log.e(TAG, "scale link", e);
			// running is false only when onDestroy closed the socket, so a deliberate stop is not
			// reported as a failure.
			if (running) {
				sendOther("蓝牙秤连接失败，请重新连接");
			}
		} finally {
			JGApplication.isWeightConnected = false;
			closeSocket();
		}
	}

	/** Reads the scale's text line by line and broadcasts each changed weight. */
	private void readWeights(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		String last = null;
		int b;
		while (running && (b = in.read()) != -1) {
			// CR and LF both end a reading; "\r\n" leaves an empty line in between, which parses
			// to null and is skipped.
			if (b == '\r' || b == '\n') {
				String weight = parseWeight(line.toString());
				line.setLength(0);
				// Repeats are dropped: readings 1.25, 1.25, 1.30 broadcast only 1.25 and 1.30.
				if (weight != null && !weight.equals(last)) {
					last = weight;
					Intent intent = new Intent(ACTION_SUCESS);
					intent.putExtra("weight", weight);
					sendBroadcast(intent);
				}
			} else if (line.length() < 64) {
				line.append((char) b);
			}
		}
		// The scale ending the stream counts as a failure, so the catch broadcasts a reconnect
		// prompt.
		if (running) {
			throw new IOException("scale closed the link");
		}
	}

	/** The number in one reading (e.g. "ST,GS,+  1.25kg" gives "1.25"), or null if there is none. */
	static String parseWeight(String reading) {
		Matcher m = NUMBER.matcher(reading);
		if (!m.find()) {
			return null;
		}
		try {
			// Normalises the text through double: "-0.50" gives "-0.5", "12" gives "12.0".
			return String.valueOf(Double.parseDouble(m.group()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void sendOther(String msg) {
		Intent intent = new Intent(ACTION_OTHER);
		intent.putExtra("other", msg);
		sendBroadcast(intent);
	}

	private void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			// Nulled so the second call, from onDestroy or the finally block, does nothing.
			socket = null;
		}
	}

	@Override
	public void onDestroy() {
		// running is cleared before the socket closes, so the failing read is seen as a requested
		// stop.
		running = false;
		closeSocket();
		super.onDestroy();
	}
}
