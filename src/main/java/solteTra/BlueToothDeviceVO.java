package solteTra;

import java.io.Serializable;

/**
 * A Bluetooth device shown in the scale pairing list: name and address.
 */
public class BlueToothDeviceVO implements Serializable {

	private String name;
	private String mac;

	public void setName(String name) {
		this.name = name;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
