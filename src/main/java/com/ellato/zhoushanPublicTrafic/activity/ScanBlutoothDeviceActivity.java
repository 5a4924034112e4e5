/*
 * Lists Bluetooth devices and, when one is tapped, runs a fixed command exchange with it on a
 * BlueToothTransmitTask. The list is filled from bonded devices at start, and again after the user
 * agrees to turn Bluetooth on. The two buttons start and stop an LE scan whose hits are added too.
 * The mScanning flag guards those buttons, and a delayed stop ends each scan after SCAN_PERIOD.
 * Results from the task return through handler, which closes the progress dialog and shows a
 * toast.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.DeviceAdapter;
import com.ellato.zhoushanPublicTrafic.syncTask.BlueToothTransmitTask;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

import java.util.Set;
import java.util.UUID;

@SuppressLint("NewApi")
public class ScanBlutoothDeviceActivity extends Activity implements OnClickListener {
	private ListView lv_devices;
	private BluetoothAdapter mBluetoothAdapter;

	private Button bt_scan_begin, bt_scan_stop;
	/**
	 * True only between a scanLeDevice(true) and the next stop. onClick reads it so that "begin"
	 * does nothing during a scan and "stop" does nothing when idle.
	 */
	private boolean mScanning = false;

	private DeviceAdapter mLeDeviceListAdapter;

	private CustomProgressDialog progressDialog;

	/**
	 * Request code that onActivityResult matches to recognise the answer to the enable-Bluetooth
	 * prompt.
	 */
	private static final int REQUEST_ENABLE_BT = 10;

	/**
	 * In milliseconds, so each scan is stopped 10 s after it starts.
	 */
	private static final long SCAN_PERIOD = 10000;

	private Context mContext;

	private static final String android_ssp_uuid = "00001101-0000-1000-8000-00805F9B34FB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_blutooth_device);

		mContext = this;
		mLeDeviceListAdapter = new DeviceAdapter(this);

		initial_ui();

		isBLESupport();

		initial_bluetooth();

		// Bonded devices are loaded here and again from onActivityResult once the user has turned
		// Bluetooth on.
		getBoundedDevice();

	}

	/**
	 * Shows a progress dialog, then gives the device, a fixed UUID and a fixed command string to
	 * BlueToothTransmitTask. It passes handler so that every outcome arrives in handleMessage,
	 * which closes the dialog.
	 */
	private void connectAndExchangeData(BluetoothDevice device) {

		progressDialog = CustomProgressDialog.createDialog(this);

		progressDialog.show();

		BlueToothTransmitTask task = new BlueToothTransmitTask(device,
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

		task.execute(handler, "00A404000E315041592E5359532E4444463031");

	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it uses the UI
	 * thread's Looper and handleMessage may touch the dialog and toasts.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 101 asks for progress; every other result closes the dialog
			if (msg.what != 101) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}

			switch (msg.what) {
			case 101:
				ToastUtil.showToast(mContext, "处理中...");
				break;

			// Codes 0, 255 and any unlisted code toast msg.obj cast to String, so the task must
			// send a String with them; 254 uses fixed text instead.
			case 0:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			case 255:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			case 254:
				ToastUtil.showToast(mContext, "发送超时！");
				break;

			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			}

		}
	};

	private void initial_ui() {
		lv_devices = (ListView) findViewById(R.id.listView_devices);
		lv_devices.setAdapter(mLeDeviceListAdapter);
		// Positions index the adapter, whose items are the BluetoothDevice objects added by
		// getBoundedDevice and the scan callback.
		lv_devices.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				connectAndExchangeData((BluetoothDevice) mLeDeviceListAdapter.getItem(position));
			}
		});

		bt_scan_begin = (Button) findViewById(R.id.button_scan_begin);
		bt_scan_begin.setOnClickListener(this);
		bt_scan_stop = (Button) findViewById(R.id.button_scan_stop);
		bt_scan_stop.setOnClickListener(this);
	}

	private void isBLESupport() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			ToastUtil.showToast(mContext, "该手机设备不支付BLE");
			finish();
		}
	}

	private void initial_bluetooth() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// A missing adapter and a disabled one both lead to the enable prompt; its answer is
		// handled in onActivityResult.
		if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}
	}

	private void getBoundedDevice() {

		if (mBluetoothAdapter == null) {
			return;
		}

		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

		if (pairedDevices.size() > 0) {

			for (BluetoothDevice device : pairedDevices) {

				mLeDeviceListAdapter.addDevice(device);
				mLeDeviceListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelling the prompt closes the screen, while accepting it reloads the bonded devices.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
			finish();
			return;
		}

		if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
			getBoundedDevice();
		}
	}

	/**
	 * With true, it first posts a stop on mHandler for SCAN_PERIOD later and then starts scanning.
	 * With false, it stops at once.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					System.err.println("scan stop..........");
					mBluetoothAdapter.stopLeScan(mLeScanCallback);

				}
			}, SCAN_PERIOD);

			mScanning = true;
			System.err.println("scan start..........");
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mScanning = false;
			System.err.println("scan stop..........");
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}

	}

	private Handler mHandler = new Handler();

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

			System.err.println("find device: " + device.getName());
			// The list adapter is changed only on the UI thread, so each hit is handed over
			// through runOnUiThread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mLeDeviceListAdapter.addDevice(device);
					mLeDeviceListAdapter.notifyDataSetChanged();
				}

			});
		}
	};

	@Override
	public void onClick(View v) {
		
		// Any view other than the begin button is treated as stop; only the two buttons use this
		// listener.
		if (v.getId() == R.id.button_scan_begin) {
			if (mScanning == false)
				scanLeDevice(true);
		} else {
			
			if (mScanning == true)
				scanLeDevice(false);
		}

	}
}
