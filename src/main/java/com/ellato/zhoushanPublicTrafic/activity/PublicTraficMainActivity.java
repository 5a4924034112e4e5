/*
 * Home screen for bus search, hosting three search fragments in one container that a radio group
 * switches between. It also runs Baidu location to fill the address label and the static
 * curLocation that the fragments and the result screen read. startBaiduLocation shows a progress
 * dialog and starts a LocationClient that prepareBaiduLocation sets up once, and the listener
 * stores each fix in curLocation. msgHandler is handed to the dialog; for each message code except
 * 101 it dismisses the dialog, and for code 0 or 254 it stops the client and shows the address or
 * a failure text. Tapping the label throws away the client and starts a fresh attempt.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

/**
 * 公交查询首页
 */
public class PublicTraficMainActivity extends FragmentActivity {

	private RadioGroup radioGroup;

	private TextView tvLocation = null;// 定位显示
	private MyProgressDialog progressBar;
	private BuslineSearchFragment buslineSearchFragment;
	private StationSearchFragment stationSearchFragment;
	private Point2PontSearchFragment p2pSearchFragment;
	/**
	 * Static so the static changeFragment methods can reach it; it is only set in initial_ui, so
	 * changeFragment must not run before onCreate.
	 */
	private static FragmentManager fragmentManager;

	private LocationClient baduduManager;
	private boolean locatingSuccess = false;
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 101 is the only message that leaves the dialog open.
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			if (msg.what == 254) {
				if (baduduManager != null && baduduManager.isStarted())
					baduduManager.stop();

				tvLocation.setText("定位失败，请重试!");
			} else if (msg.what == 0) {
				// Code 0 reads curLocation without a null check, so it relies on the listener
				// having stored a fix first.
				tvLocation.setText(curLocation.getAddrStr());
				if (baduduManager != null && baduduManager.isStarted())
					baduduManager.stop();
			}

			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();
		}
	};
	/**
	 * Shared with the other screens; it is null until the first fix and is overwritten by every
	 * later fix.
	 */
	public static BDLocation curLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_public_trafic_main);
		initial_ui();
		// Location starts after the UI exists, so tvLocation is ready when msgHandler updates it.
		startBaiduLocation();
	}

	private void initial_ui() {
		tvLocation = (TextView) findViewById(R.id.textview_location);
		tvLocation.setText("正在定位中...");
		tvLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stops and drops the old client so that prepareBaiduLocation builds a new one and
				// registers the listener again.
				tvLocation.setText("重新定位中，请稍候...");
				if (baduduManager != null && baduduManager.isStarted())
					baduduManager.stop();
				baduduManager = null;
				startBaiduLocation();
			}
		});

		buslineSearchFragment = new BuslineSearchFragment();
		stationSearchFragment = new StationSearchFragment();
		p2pSearchFragment = new Point2PontSearchFragment();
		fragmentManager = getSupportFragmentManager();
		// The first fragment is added without a back-stack entry, so Back does not return to an
		// empty container.
		changeFragment(buslineSearchFragment, true);

		radioGroup = (RadioGroup) findViewById(R.id.rg_tab_traffic);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Fragment f = null;
						if (checkedId == R.id.radiobutton_busline) {
							f = buslineSearchFragment;
						} else if (checkedId == R.id.radiobutton_station) {
							f = stationSearchFragment;
						} else if (checkedId == R.id.radiobutton_point2point) {
							f = p2pSearchFragment;
						}
						// An unknown checked id leaves the current fragment in place.
						if (f != null)
							changeFragment(f);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client so it does not keep delivering fixes after the activity is gone.
		if (baduduManager != null && baduduManager.isStarted())
			baduduManager.stop();
		baduduManager = null;
	}

	/**
	 * Tab switches use this overload, which never adds to the back stack, so Back leaves the
	 * activity instead of stepping through earlier tabs.
	 */
	private static void changeFragment(Fragment f) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framelayout_content, f);
		ft.commit();
	}

	/**
	 * init true replaces the fragment without history; false records the change so Back reverts
	 * it.
	 */
	public static void changeFragment(Fragment f, boolean init) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framelayout_content, f);
		if (!init)
			ft.addToBackStack(null);
		ft.commit();
	}

	// 百度定位监听器
	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Because of the 1000 scan span, fixes can keep arriving until msgHandler stops the
			// client, and each one replaces curLocation.
			curLocation = location;
			locatingSuccess = true;
			// Notifies the dialog created by the latest startBaiduLocation call.
			progressBar.setFinish(true);
		}
	};

	// 准备定位中。。。
	private void prepareBaiduLocation() {
		// The client is built and the listener registered only when none exists, which avoids
		// registering twice on the same client.
		if (baduduManager == null) {
			baduduManager = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();

			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// bd09ll gives Baidu latitude and longitude, the same coordinate type that the map
			// screens put into LatLng.
			option.setCoorType("bd09ll");
			// 定位间隔1秒
			option.setScanSpan(1000);
			option.setOpenGps(true);// 是否使用GPS定位
			option.setIsNeedAddress(true);// 获取地址信息
			baduduManager.setLocOption(option);

			baduduManager.registerLocationListener(mBdLocationListener);
		}
	}

	// 开始百度定位
	private void startBaiduLocation() {
		locatingSuccess = false;
		// A new dialog is created for each attempt and wired to msgHandler, which receives its
		// messages.
		progressBar = new MyProgressDialog(this, "", "正在定位，请稍候...", 0,
				msgHandler);
		progressBar.show();
		prepareBaiduLocation();
		// start is skipped if the client is already running.
		if (!baduduManager.isStarted()) {
			baduduManager.start();
		}
	}

}
