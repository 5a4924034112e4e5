/*
 * Drives a screen that searches for a BLE ring device, lets the user call flashLed on the device
 * it finds, and then reads card data from it before opening ShowCardInfoActivity. Startup checks
 * for BLE support and whether the adapter is on, asks the user to enable Bluetooth if it is off,
 * and then starts a search through the Quintic device factory. Device callbacks store a text in
 * tips and send an empty message to handler, which runs on the main thread, shows the panel that
 * matches the current status and displays tips. Reading is done by ReadInfoFromBluetoothRingTask,
 * which is given mHandler and the found device; mHandler closes the progress dialog and, on what
 * 0, moves to the card screen. A background thread redraws the wave view every 100 ms, and the
 * static bluetoothAvaiable flag is set while a search or a read is running.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.symenia.quinticble.QuinticCallback;
import cn.symenia.quinticble.QuinticDevice;
import cn.symenia.quinticble.QuinticDeviceFactory;
import cn.symenia.quinticble.QuinticException;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.ReadInfoFromBluetoothRingTask;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.BluetoothWirelessSimulationView;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

/**
 * 说明：手机搜索蓝牙设备的页面；
 */
public class ScanBluetoothRingActivity extends Activity implements View.OnClickListener{

	private Context	mContext;
	/**
	 * Request code sent with the enable-Bluetooth intent and checked again in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 10;
	private BluetoothAdapter	mBluetoothAdapter;
	private LinearLayout	ll_flash_led;
	private	LinearLayout	ll_bouding;
	private Button		bt_flash_led;
	private Button		bt_rebound0, bt_rebound1;
	private Button		bt_read0, bt_read1;
	private TextView		tv_tips;
	private QuinticDeviceFactory deviceFactory;
	private QuinticDevice quinticDevice;
	/**
	 * Written by the device callbacks, which may run off the main thread, and read by handler
	 * after the empty message arrives, so each callback sets it before it sends.
	 */
	private String		tips;
	private static final int BLUETOOTH_STATUS_ON_FREE		= 0;
	private static final int BLUETOOTH_STATUS_ON_SCANNING	= 1;
	private static final int BLUETOOTH_STATUS_ON_LIGHTING	= 2;
	private static final int BLUETOOTH_STATUS_ON_POWERING_ON	= 3;
	private static final int BLUETOOTH_STATUS_ON_EXCHANGE	= 4;
	private static final int BLUETOOTH_STATUS_ON_POWERING_OFF= 5;
	/**
	 * Records which device step is running, so that handler knows which panel to reveal; the shown
	 * code only assigns the SCANNING, LIGHTING and POWERING_ON values.
	 */
	private int 		status;
	private BluetoothWirelessSimulationView wireView;
	private CustomProgressDialog progressDialog;
	private Thread simulationThread;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_bluetooth_ring);
		mContext = this;
		status = BLUETOOTH_STATUS_ON_FREE;
		
		initial_ui();	//初始化界面，包括设置按键的监听或绑定；

		//判断手机是否支持BLE功能；
		isBLESupport();
		// finish() does not stop onCreate from running, so without this return a phone with no BLE
		// would still go on to get the adapter and start a search.
		if (isFinishing()) {
			return;
		}
		
		initial_bluetooth();
	}

	@Override
	protected void onDestroy() {
		if (simulationThread != null) {
			simulationThread.interrupt();
		}
		super.onDestroy();
	}

	private void initial_ui() {
		// Reset on every creation because the field is static and may still be true from an
		// earlier screen.
		BluetoothWirelessSimulationView.bluetoothAvaiable = false;
		wireView=(BluetoothWirelessSimulationView)findViewById(R.id.view_wireless_simulation);
		// Started before the layout lookups below, but it only touches wireView, which is already
		// assigned at this point.
		simulationThread = new Thread(new NFCSimulationThread());
		simulationThread.start();

		tv_tips = (TextView) findViewById( R.id.textview_tips );
		//找到设备界面；
		ll_bouding = (LinearLayout) findViewById( R.id.linearlayout_bounding );
		ll_bouding.setVisibility( View.INVISIBLE );
		bt_rebound1 = (Button) findViewById( R.id.button_rebound1 );
		bt_rebound1.setOnClickListener( this );
		bt_read1 = (Button) findViewById( R.id.button_read1 );
		bt_read1.setOnClickListener( this );
		
		//点亮设备界面；
		ll_flash_led = (LinearLayout) findViewById( R.id.linearlayout_flash_led );
		ll_flash_led.setVisibility( View.INVISIBLE );
		bt_flash_led = (Button) findViewById( R.id.button_flash_led );
		bt_flash_led.setOnClickListener( this );
		bt_rebound0 = (Button) findViewById( R.id.button_rebound0 );
		bt_rebound0.setOnClickListener( this );
		bt_read0 = (Button) findViewById( R.id.button_read0 );
		bt_read0.setOnClickListener( this );

	}

	private void isBLESupport() {
		//判断手机是否支持BLE功能；
		if( !getPackageManager().hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE ) ) {
			ToastUtil.showToast( mContext, "该手机设备不支付BLE" );
			finish();
		}
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
	private void initial_bluetooth() {
		//initializes Bluetooth adapter.
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService( Context.BLUETOOTH_SERVICE );
		//初始化BLE Bluetooth 蓝牙适配器；For API level 18 and above, get a reference to BluetoothAdapter through BluetoothManager.
		mBluetoothAdapter = bluetoothManager.getAdapter();

		//判断蓝牙是否开启，如没有开启需开启；
		if( mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled() ) {
			Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE );
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
        	//进入搜索蓝牙设备的状态
        	scanningDevice();
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED closes the screen; any other result code is treated as consent and
		// starts the search.
		if (requestCode == REQUEST_ENABLE_BT) {
			// User chose not to enable Bluetooth.
			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			} else {
				scanningDevice();
			}
		}
	}

	private void onReadingInfo() {
		// The dialog is created before the task runs because mHandler calls setMessage on it for
		// what 101 and cancels it for any other code.
		progressDialog=CustomProgressDialog.createDialog( this );
		progressDialog.show();
		
		//开启动态监测波显示；
		BluetoothWirelessSimulationView.bluetoothAvaiable=true;
		ReadInfoFromBluetoothRingTask task = new ReadInfoFromBluetoothRingTask( this );
		task.execute( mHandler, quinticDevice );
	}
	class NFCSimulationThread implements Runnable{

		@Override
		public void run() {
			// Sleeping 100 ms per pass gives about ten redraws a second. When interrupted, the
			// catch block sets the flag again, so the loop does one last postInvalidate and then
			// exits.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				wireView.postInvalidate();
			}
		}
	}
		

	private void initialDeviceFactory() {
		deviceFactory = QuinticDeviceFactory.getInstance( mContext );
	 }
	
	/**
	 * Also called by both rebound buttons, which reuse the deviceFactory created in
	 * scanningDevice.
	 */
	private void findDevice() {
		//修改手机的状态为找到并连接蓝牙设备状态；
		status = BLUETOOTH_STATUS_ON_SCANNING;
		//手机屏幕开启动态监测波功能；
		BluetoothWirelessSimulationView.bluetoothAvaiable=true;
		deviceFactory.findDevice( new QuinticCallback<QuinticDevice>()
		{

			@Override
			public void onProgress(int progress)
			{
				tips = "正在搜索蓝牙设备...";
				handler.sendEmptyMessage(101);
			}
			@Override
			public void onError(QuinticException ex)
			{
				ex.printStackTrace();
				tips = "未成功搜索到蓝牙设备，"+ex.getMessage();
				handler.sendEmptyMessage(255);
			}

			@Override
			public void onComplete(QuinticDevice result)
			{
				super.onComplete(result);
				System.err.print("WristStrapActivityonComplete===蓝牙设备:"+result.getAddress());
				tips = "已搜索到蓝牙设备：" + result.getAddress();
				// Stored before the message is sent, so that flashLED and onReadingInfo, which are
				// reachable only from the panels shown afterwards, have a device to work with.
				quinticDevice = result;
				handler.sendEmptyMessage(0);
			}
		});
	 }
	
	
	
	/**
	 * 扫描蓝牙  并更新UI
	 */
	private void scanningDevice(){
		initialDeviceFactory();
		findDevice();
	}
	
	//执行页面跳转；
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every code except 101 ends the read: it stops the wave flag and closes the dialog,
			// whether the read succeeded or failed.
			if( progressDialog != null && msg.what != 101){
				BluetoothWirelessSimulationView.bluetoothAvaiable=false;
				progressDialog.cancel();
			}
			switch(msg.what){
			case 0:	//读取成功，进入显示卡信息界面；
				Intent intent=new Intent( ScanBluetoothRingActivity.this,ShowCardInfoActivity.class);
				// Marks the shared card info with physical type 2 before ShowCardInfoActivity
				// opens, and finish() takes this screen off the back stack.
				CustomerApplication.cardInfo.setCardPhicicalType(2);
				startActivity(intent);
				finish();
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时！");
				break;
			case 255:
				ToastUtil.showToast(mContext, (String) msg.obj);;
				break;
			case 101:	//设置进度条信息和进度；
				break;
			default:	//其他错误信息；
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
				
			}
			if( msg.what == 101){
				progressDialog.setMessage( (String) msg.obj );
			}
			// The text comes from msg.obj, which the reading task supplies, rather than from tips.
			tv_tips.setText((String) msg.obj);
			
		};
	};
	
	private void powerOn(){
		status = BLUETOOTH_STATUS_ON_POWERING_ON;
		
		quinticDevice.smartCardPowerOn( new QuinticCallback<byte[]>()
		{

			@Override
			public void onProgress(int progress)
			{
				tips = "正在给蓝牙设备上电...";
				handler.sendEmptyMessage( 101 );
			}
			@Override
			public void onError(QuinticException ex)
			{
				ex.printStackTrace();
				tips = "蓝牙设备上电失败，"+ex.getMessage();
				handler.sendEmptyMessage(255);
			}

			@Override
			public void onComplete(byte[] result)
			{
				tips = "蓝牙设备上电成功！";
				handler.sendEmptyMessage(0);
			}
		});

	}
	
	/**
	 * 自定义的Handler，更新UI
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Codes other than 101 mean a step has ended, so the wave flag is cleared.
			if(msg.what != 101){
				BluetoothWirelessSimulationView.bluetoothAvaiable=false;
			}
			switch(msg.what){
			case 0:
				// For example, a search that completes while status is SCANNING shows the LED
				// panel, and a flash that completes while status is LIGHTING swaps it for the
				// bonding panel.
				if( status == BLUETOOTH_STATUS_ON_SCANNING ) {
					ll_flash_led.setVisibility(View.VISIBLE);
				}else if( status == BLUETOOTH_STATUS_ON_LIGHTING ) {
					ll_flash_led.setVisibility(View.INVISIBLE);
					ll_bouding.setVisibility(View.VISIBLE);
				}
				break;
			case 255:
				// A failed flash still reveals the bonding panel, so the user can rescan or read
				// even if the LED never lit; a failed search shows only the tip text.
				if( status == BLUETOOTH_STATUS_ON_LIGHTING ) {
					ll_flash_led.setVisibility(View.INVISIBLE);
					ll_bouding.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			tv_tips.setText(tips);
		};
	};

	private void flashLED(){
		//修改手机的状态为点亮蓝牙设备状态；
		status = BLUETOOTH_STATUS_ON_LIGHTING;
		quinticDevice.flashLed( new QuinticCallback<Void>()
		{
			@Override
			public void onProgress(int progress)
			{
				tips = "正在点亮蓝牙设备...";
				handler.sendEmptyMessage(101);
			}
			@Override
			public void onError(QuinticException ex)
			{
				tips = "蓝牙设备点亮失败，"+ex.getMessage();
				ex.printStackTrace();
				handler.sendEmptyMessage(255);
			}
			@Override
			public void onComplete(Void arg0)
			{	
				super.onComplete( arg0 );
				tips = "蓝牙设备点亮成功！";
				handler.sendEmptyMessage(0);
			}
		} );
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.button_rebound0:
		case R.id.button_rebound1:
			// Both panels are hidden before the search runs again, so a later code 0 under
			// SCANNING brings back only the LED panel.
			ll_bouding.setVisibility( View.INVISIBLE );
			ll_flash_led.setVisibility( View.INVISIBLE );
			findDevice();
			break;
		case R.id.button_flash_led:
			flashLED();
			break;
		case R.id.button_read0:
		case R.id.button_read1:
			onReadingInfo();
			break;
		default:
			break;
		}
	}
}
