/*
 * Keeps one process-wide Bluetooth serial (RFCOMM) connection in static fields and offers open,
 * close, write and read helpers over its streams. SPPOpen must succeed before writes or reads do
 * anything: SPPWrite returns false while no output stream exists, and the read helpers return
 * false or time out. Failed opens, and any timeout or exception in readstate, go through SPPClose,
 * which sets the socket and streams back to null so the next SPPOpen builds a fresh connection.
 */
package com.belnonex.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class SPP {

	private static BluetoothAdapter myBluetoothAdapter;
	private static BluetoothSocket mySocket;

	private static BluetoothDevice myDevice;
	private static OutputStream myOutStream;

	private static InputStream myInStream;

	/**
	 * Returns 0 on success, or when a socket already exists; in that case the new adapter and
	 * device are stored but the existing socket is kept. Other results: -1 adapter disabled, -2
	 * socket creation failed, -3 connect failed, -4 or -5 stream retrieval failed.
	 */
	public static int SPPOpen(final BluetoothAdapter theBTAdapter,
			final BluetoothDevice theDevice) {
		myBluetoothAdapter = theBTAdapter;
		myDevice = theDevice;

		if (!myBluetoothAdapter.isEnabled()) {
			return -1;
		}

		if (mySocket == null) {
			final UUID uuid = UUID
					.fromString("");
			try {
				mySocket = myDevice.createRfcommSocketToServiceRecord(uuid);
			} catch (final IOException e) {
				return -2; // failed to create socket
			}

			try {
				// On connect failure the half-made socket is closed and cleared so that a later
				// call can retry from scratch.
				mySocket.connect();
			} catch (final IOException e) {
				try {
					mySocket.close();
				} catch (IOException ex) {
				}
				mySocket = null;
				return -3;
			}

			try {
				myOutStream = mySocket.getOutputStream();
			} catch (final IOException e) {
				myOutStream = null;
				SPPClose();
				return -4; // failed to get output stream
			}

			try {

				myInStream = mySocket.getInputStream();
			} catch (final IOException e) {
				myInStream = null;
				SPPClose();
				return -5; // failed to get input stream
			}
		}
		return 0;
	}

	/**
	 * Closes output, input and socket in that order and ignores each IOException, so one failing
	 * step does not stop the rest. It then waits 500 ms before returning, and always returns true.
	 */
	public static boolean SPPClose() {
		if (null != myOutStream) {
			try {
				myOutStream.flush();
			} catch (final IOException e) {
			}
			try {
				myOutStream.close();
			} catch (final IOException e) {
			}
			myOutStream = null;
		}

		if (null != myInStream) {
			try {
				myInStream.close();
			} catch (final IOException e) {
			}

			myInStream = null;
		}

		if (null != mySocket) {
			try {
				mySocket.close();
			} catch (final IOException e) {
			}
			mySocket = null;
		}

		try {
			Thread.sleep(500);
		} catch (final InterruptedException e) {
		}

		return true;
	}

	public static boolean SPPWrite(final byte[] buffer) {
		return SPPWrite(buffer, buffer.length);
	}

	public static boolean SPPWrite(final byte[] buffer, final int size) {
		if (null == myOutStream) {
			return false;
		}
		try {
			myOutStream.write(buffer, 0, size);
			// Pauses about 1 ms for every 5 bytes written, with a minimum of 1 ms: 12 bytes gives
			// 2 ms, and 3 bytes gives 0, which is raised to 1 ms.
			long sleeptime = size / 5;
			if (sleeptime == 0) {
				sleeptime = 1;
			}
			try {
				Thread.sleep(sleeptime);
			} catch (final InterruptedException e) {
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/***************** Read Data *******************/
	public static void SPPFlush() {
		// Discards at most 7 pending bytes in a single read, and does nothing when no stream is
		// open or nothing is available.
		final byte[] tmp = new byte[7];
		try {
			if (null == myInStream || myInStream.available() <= 0) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			myInStream.read(tmp, 0, 7);
		} catch (IOException e) {
		}
	}

	/**
	 * Gathers bytes one at a time, allowing 500 ms for each, until a byte fails to arrive in time
	 * or dataSize bytes are stored; returns how many were stored.
	 */
	public static int SPPReadData(final byte[] buffer, final int dataSize) {
		int size = 0;
		final byte[] tmpb = new byte[8];
		while (SPPReadTimeout(tmpb, 1, 500)) {
			buffer[size] = tmpb[0];
			size++;
			if (size >= dataSize) {
				break;
			}
		}
		return size;
	}

	public static boolean SPPRead(final byte[] buffer, final int size) {
		return SPPReadTimeout(buffer, size, 2000);
	}

	public static boolean SPPReadTimeout(final byte[] buffer, final int size,
			final int timeout) {
		try {
			// Polls every 50 ms, timeout/50 times, and reads once as soon as size bytes are
			// available. A timeout of 2000 gives 40 polls; a timeout below 50 gives no polls and
			// returns false.
			for (int i = 0; i < timeout / 50; ++i) {
				Thread.sleep(50);
				if (null != myInStream && myInStream.available() >= size) {
					myInStream.read(buffer, 0, size);
					return true;
				}
			}
		} catch (InterruptedException | IOException ie) {
			return false;
		}
        return false;
	}

	/**
	 * Fills packetSize bytes from offset begin, adding up partial reads and polling every 20 ms.
	 * Timeouts under 200 ms are raised to 200. A timeout or any exception, including a null
	 * stream, closes the connection and returns false.
	 */
	public static boolean readstate(final byte[] inputPacket, int begin,
			int packetSize, int timeout) {
		final long time1 = SystemClock.elapsedRealtime();
		int single = 0;
		timeout = (timeout < 200) ? 200 : timeout;
		try {
			while (true) {
				if (myInStream.available() > 0) {
					single = myInStream.read(inputPacket, begin, packetSize);
					begin += single;
					packetSize -= single;
				}
				if (packetSize == 0) {
					break;
				}
				final long time2 = SystemClock.elapsedRealtime();
				if (time2 - time1 > timeout) {
					SPPClose();
					return false;
				}
				Thread.sleep(20);
			}
			return true;
		} catch (Exception e) {
			SPPClose();
			return false;
		}
	}
}
