/*
 * Lets the user pick a Bluetooth device and bond with it. On creation it binds the list view and
 * asks the system to enable Bluetooth and make the device discoverable. A search press fills the
 * list with already-bonded devices and then starts discovery, whose broadcasts append unbonded
 * devices. Tapping an entry cancels discovery and either requests a bond or, if the device is
 * already bonded, saves its address, starts IntentServiceBle and closes. deviceList backs the
 * on-screen adapter, and devList keeps name/MAC records added alongside it.
 */
package solteTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bralaren.pinanda.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SetBluetoothActivity extends Activity {
	private BluetoothAdapter blueadapter = null;
	/**
	 * A single receiver instance handles both the found-device and discovery-finished broadcasts,
	 * so the one unregisterReceiver call in onDestroy removes both registrations.
	 */
	private DeviceReceiver mydevice = new DeviceReceiver();
	/**
	 * Entries are "name\naddress" strings, plus a placeholder message when nothing is found; the
	 * click handler splits on the newline to recover the address.
	 */
	private List<String> deviceList = new ArrayList<String>();
	private List<BlueToothDeviceVO> devList = new ArrayList<BlueToothDeviceVO>();
	/**
	 * Set on first registration and never reset, so when onStart runs again after the activity is
	 * restarted, the receiver is not registered a second time.
	 */
	private boolean hasregister = false;
	private ArrayAdapter<String> adapter;
	private ListView deviceListview;
	private EditText mMacEt;
	private Button mBackBtn, mBTPairBtn, mSearchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_set);
		initViews();
		setBluetooth();
	}

	@Override
	protected void onStart() {
		if (!hasregister) {
			hasregister = true;
			IntentFilter filter = new IntentFilter(
					BluetoothDevice.ACTION_FOUND);
			IntentFilter filter1 = new IntentFilter(
					BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(mydevice, filter);
			registerReceiver(mydevice, filter1);
		}
		super.onStart();
	}

	private void initViews() {
		mMacEt = (EditText) findViewById(R.id.mac_et);
		mBackBtn = (Button) findViewById(R.id.back);
		mBTPairBtn = (Button) findViewById(R.id.bt_pair);
		mSearchBtn = (Button) findViewById(R.id.bt_search);
		deviceListview = (ListView) findViewById(R.id.listzltd);
		// The adapter wraps deviceList itself, so list changes appear on screen only after
		// notifyDataSetChanged is called.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, deviceList);
		deviceListview.setAdapter(adapter);
		deviceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String s = (String) parent.getItemAtPosition(position);
				// list entries are "name\naddress"
				String[] address = s.split("\n");
				// Entries without a newline, such as the placeholder message, leave the text field
				// unchanged, so pairing then uses whatever the field already holds;
				// "Printer\n00:11:22:33:44:55" puts "00:11:22:33:44:55" in the field.
				if (address.length > 1) {
					mMacEt.setText(address[1]);
				}
				pairBluetooth(mMacEt.getText().toString(), null);
			}
		});
	}

	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.bt_pair:

			break;

		case R.id.bt_search:
			if (blueadapter != null) {
				// Bonded devices are listed first; discovery then adds nearby unbonded ones
				// through DeviceReceiver.
				findAvalibleDevice();
				blueadapter.startDiscovery();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the registration made once in onStart.
		unregisterReceiver(mydevice);
		if (blueadapter != null && blueadapter.isDiscovering()) {
			blueadapter.cancelDiscovery();
		}
	}
	
	private void setBluetooth() {
		// Returns null on hardware without Bluetooth; blueadapter then stays null, which the
		// search handler and onDestroy check before using it.
		blueadapter = BluetoothAdapter.getDefaultAdapter();
		if (blueadapter == null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No bluetooth devices");
			builder.setMessage(
					"Your equipment does not support bluetooth, please change device");
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();
		} else {
			// When Bluetooth is off, this requests enabling with request code 1, requests
			// discoverability for 200 seconds, and also calls enable() directly.
			if (!blueadapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
				Intent discoverableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
				discoverableIntent.putExtra(
						BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 200);
				startActivity(discoverableIntent);
				blueadapter.enable();

			}
		}
	}
	
	private class DeviceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped here because findAvalibleDevice has already listed
				// them.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					String temp=device.getName() + "\n" + device.getAddress();
					System.out.println("strtemp11=="+temp);
					deviceList.add(temp);
					BlueToothDeviceVO vo = new BlueToothDeviceVO();
					vo.setName(device.getName());
					vo.setMac(device.getAddress());
					devList.add(vo);

					adapter.notifyDataSetChanged();
				}

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// The placeholder is added only if the list is still empty when discovery ends.
				if (deviceListview.getCount() == 0) {
					deviceList.add("No can be matched to use bluetooth");
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void findAvalibleDevice() {
		Set<BluetoothDevice> device = blueadapter.getBondedDevices();
		// Both lists are cleared only while a discovery is still running, so a search pressed
		// mid-discovery starts from an empty list; otherwise earlier entries remain.
		if (blueadapter != null && blueadapter.isDiscovering()) {
			deviceList.clear();
			devList.clear();
			adapter.notifyDataSetChanged();
			System.out.println("clear");
		}
		if (device.size() > 0) {
			System.out.println("size==" + device.size());
			for (Iterator<BluetoothDevice> it = device.iterator(); it
					.hasNext();) {
				BluetoothDevice btd = it.next();
				String temp=btd.getName() + "\n" + btd.getAddress();
				System.out.println("strtemp=="+temp);
				// Skips bonded entries already present, so repeated searches do not duplicate
				// them.
				if (!deviceList.contains(temp)) {
					deviceList.add(temp);
					BlueToothDeviceVO vo = new BlueToothDeviceVO();
					vo.setName(btd.getName());
					vo.setMac(btd.getAddress());
					devList.add(vo);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			deviceList.add("No can be matched to use bluetooth");
			adapter.notifyDataSetChanged();
		}
	}
	
	private void pairBluetooth(String address, String pin) {
		// Discovery is cancelled before bonding starts.
		if (blueadapter.isDiscovering()) {
			blueadapter.cancelDiscovery();
		}
		try {
			BluetoothDevice btDev = blueadapter.getRemoteDevice(address);
			boolean result = createBond(btDev);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.pair_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	private boolean createBond(BluetoothDevice btDevice) throws Exception {
		Boolean returnValue = false;
		// BOND_NONE invokes createBond reflectively and returns its result. BOND_BONDED stores the
		// address, starts the service and finishes the activity. Any other state, such as bonding
		// in progress, falls through and returns true without acting.
		if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
			// createBond is called through reflection
			Class<?> class1 = Class.forName("android.bluetooth.BluetoothDevice");
			Method createBondMethod = class1.getMethod("createBond");
			returnValue = (Boolean) createBondMethod.invoke(btDevice);
			return returnValue;
		} else if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
			// Persists the address under the key "mac".
			CacheUtils.saveCache("mac", btDevice.getAddress());
			Toast.makeText(this, getString(R.string.connection_successful),
					Toast.LENGTH_SHORT).show();
			Intent ibeacon = new Intent(this, IntentServiceBle.class);
			startService(ibeacon);
			finish();
		}
		return true;
	}
}
