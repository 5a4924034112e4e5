/*
 * Shows a map that locates the device, asks BicycleSiteQueryTask for bicycle rental sites around
 * the fix and draws up to ten numbered markers, each opening a popup with name, address, phone and
 * distance. onCreate loads the marker icons, wires the map listeners and starts location. The
 * first valid fix stops the location client and posts message 2 to msgHandler, which shows a
 * progress dialog and runs the query. The handler's case 0 takes the site list from msg.obj and
 * draws it. A watchdog thread started by startProgress polls the shared isFinished flag and posts
 * a timeout if it stays false. Panning the map more than 2000 m from the last query point runs the
 * query again, and a separate keyword POI search path draws its results through MyPoiOverlay.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ellato.protocol.zs.biz.vo.BicycleSiteResp;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.BicycleSiteQueryTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself for map taps and map pan/zoom in initial_ui, and for marker taps only once a
 * site list has been drawn.
 */
public class BicycleRentSpotSearchActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {
	private TextView tvLocation = null;
	/**
	 * True while a location fix is pending; the handler's timeout case uses it to choose between
	 * the location-failure and the query-failure toast.
	 */
	private boolean locating = false;

	/**
	 * Built once in prepareBaiduLocation and stopped after the first usable fix.
	 */
	private LocationClient baduduManager;
	private ProgressDialog progressBar;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;

	/**
	 * Shared with the watchdog thread. startProgress clears it, and the location, POI and
	 * site-list callbacks set it, which ends the wait early.
	 */
	private boolean isFinished = false;

	/**
	 * Ten icons indexed by a site's position in the result list, which is why at most ten sites
	 * are drawn.
	 */
	BitmapDescriptor[] bdArray;
	BitmapDescriptor bd;
	/**
	 * Last site list received by the handler; onMarkerClick searches it to find the tapped site.
	 */
	private List<BicycleSiteResp> bsList;
	/**
	 * startLng is where the last query was centred (first the fix, later a panned map centre),
	 * finishLng the map centre after a gesture, and myLatLng the device fix used for distances.
	 */
	private LatLng finishLng, startLng, myLatLng;

	// 自行车租赁类别 poi检索
	private PoiSearch mPoiSearch;
	private OnGetPoiSearchResultListener poiListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_bicycle_rent_spot_search);

		// Location starts last because its listener writes to tvLocation and mBaiduMap, which
		// initial_ui sets up.
		initial_bitMap();
		initial_ui();
		startBaiduLocation();
	}

	private void initial_bitMap() {
		bdArray = new BitmapDescriptor[] { BitmapDescriptorFactory.fromResource(R.drawable.icon_marka),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markb),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markc),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markd),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marke),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markf),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markg),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markh),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marki),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markj) };

		bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	}

	private void initial_ui() {
		tvLocation = (TextView) findViewById(R.id.textview_location);
		tvLocation.setText("正在定位中...");
		// Tapping the address text restarts location, which also opens a fresh progress dialog and
		// watchdog.
		tvLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tvLocation.setText("重新定位中，请稍候...");
				startBaiduLocation();
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapview_bicycle_rent_search);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));
		mBaiduMap.setMyLocationEnabled(true);
		// No marker listener is set here; show_bicycle_rent_marker or onGetPoiResult sets one
		// depending on which search drew the markers.
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);

		mPoiSearch = PoiSearch.newInstance();
		// Handles the keyword POI search: a result list is drawn through MyPoiOverlay, and a
		// detail result becomes a popup at the POI.
		poiListener = new OnGetPoiSearchResultListener() {

			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
				if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(BicycleRentSpotSearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				} else {
					// Ends the watchdog's wait, so it posts 255, which only dismisses the dialog.
					isFinished = true;
					TextView popupText = new TextView(BicycleRentSpotSearchActivity.this);
					popupText.setBackgroundResource(R.drawable.map_popup);
					popupText.setTextColor(Color.BLACK);

					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poiDetailResult.getLocation()));

					String spotDetail = "";
					spotDetail += poiDetailResult.getName() + "\n";
					spotDetail += "地址：" + poiDetailResult.getAddress();
					// The phone line is added only when the detail carries a non-empty number.
					if (poiDetailResult.getTelephone() != null && poiDetailResult.getTelephone().length() > 0) {
						spotDetail += "\n电话：" + poiDetailResult.getTelephone();
					}
					popupText.setText(spotDetail);

					mBaiduMap.showInfoWindow(new InfoWindow(popupText, poiDetailResult.getLocation(), 0));
				}
			}

			public void onGetPoiResult(PoiResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					isFinished = true;
					ToastUtil.showToast(BicycleRentSpotSearchActivity.this, "共搜索到自行车租赁点数:" + result.getAllPoi().size());
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						mBaiduMap.clear();
						PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
						// The overlay takes marker taps, so a tapped POI goes to
						// MyPoiOverlay.onPoiClick instead of onMarkerClick.
						mBaiduMap.setOnMarkerClickListener(overlay);
						overlay.setData(result);
						overlay.addToMap();
						overlay.zoomToSpan();
					}
				}
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CustomerApplication.tabEntry = 2;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client before dropping it, since its 1000 ms scan would otherwise keep calling
		// the listener.
		if (baduduManager != null && baduduManager.isStarted()) {
			baduduManager.stop();
		}
		baduduManager = null;
		mMapView.onDestroy();
		mMapView = null;
		mPoiSearch.destroy();
		// Releases each icon bitmap loaded in initial_bitMap.
		for (int i = 0; i < bdArray.length; i++) {
			bdArray[i].recycle();
		}
		bd.recycle();
	}

	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes and fixes of any other type are ignored, so the spinner stays up and the
			// client keeps scanning; if no usable fix comes, the watchdog times out.
			if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
					&& location.getLocType() != BDLocation.TypeNetWorkLocation
					&& location.getLocType() != BDLocation.TypeOffLineLocation
					&& location.getLocType() != BDLocation.TypeCacheLocation)) {
				return;
			}
			isFinished = true;
			locating = false;
			tvLocation.setText(location.getAddrStr());
			myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			// Seeds the pan check so onMapStatusChangeFinish measures movement from this fix.
			startLng = myLatLng;
			// 当前地图推到改定位点
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
			mBaiduMap.animateMapStatus(u);
			// 设定当前位置圆点
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			// 接收位置，查询自行车租赁点
			if (baduduManager != null && baduduManager.isStarted()) {
				baduduManager.stop();
			}
			// 删除定位过程等待提示
			msgHandler.sendEmptyMessage(2);
		}
	};

	private void prepareBaiduLocation() {
		// Only the first call builds and registers the client, so the listener is never registered
		// twice.
		if (baduduManager == null) {
			baduduManager = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
			option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			baduduManager.setLocOption(option);
			baduduManager.registerLocationListener(mBdLocationListener);
		}
	}

	private void startBaiduLocation() {
		prepareBaiduLocation();
		if (baduduManager.isStarted()) {
			baduduManager.stop();
		}
		locating = true;
		// startProgress clears isFinished before location starts, so a true left from an earlier
		// search cannot end this wait at once.
		startProgress("", "正在定位，请稍候...", ProgressDialog.STYLE_SPINNER);
		baduduManager.start();// 开始自动定位
	}

	/**
	 * Each call shows a new non-cancelable dialog and starts a thread that checks isFinished up to
	 * 30 times, 400 ms apart, about 12 s. With no result by then, i reaches 30 and message 1
	 * (timeout) is posted. If a result arrives after 5 s, the loop breaks near i = 12 and 255 is
	 * posted.
	 */
	private void startProgress(String title, String message, int progressStyle) {
		isFinished = false;
		this.progressStyle = progressStyle;
		this.progressBar = new ProgressDialog(this);
		if (title != null && title.length() > 0) {
			progressBar.setTitle(title);
		}
		progressBar.setMessage(message);
		progressBar.setProgressStyle(progressStyle);
		progressBar.setCancelable(false);
		if (progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
			progressBar.setProgress(0);
			progressBar.setMax(100);
		}
		progressBar.show();
		new Thread() {
			public void run() {
				byte i;
				for (i = 0; i < 30; i++) {
					try {
						if (isFinished) {
							// 设定完成
							if (BicycleRentSpotSearchActivity.this.progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
								progressBar.setProgress(100);
							}
							isFinished = true;
							break;
						} else {
							if (BicycleRentSpotSearchActivity.this.progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
								// Horizontal style would show i (0–29) out of 100; callers shown
								// here only pass the spinner style.
								progressBar.setProgress(i);
							}
							Thread.sleep(400);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// i equals 30 only when the loop ran to the end without a break.
				if (i == 30) {
					msgHandler.sendEmptyMessage(1);
				} else {
					msgHandler.sendEmptyMessage(255);
				}
			}
		}.start();
	}

	/**
	 * Every message first dismisses the current dialog. 0 carries the site list, 1 is the watchdog
	 * timeout, 2 starts the site query, and other values such as 255 only dismiss.
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressBar != null && progressBar.isShowing()) {
				progressBar.dismiss();
			}
			switch (msg.what) {
			case 0:// 服务器数据返回成功
				isFinished = true;
				bsList = (List<BicycleSiteResp>) msg.obj;
				show_bicycle_rent_marker(bsList);
				break;
			case 1:// 等待超时
				if (locating) {
					locating = false;
					if (baduduManager != null && baduduManager.isStarted()) {
						baduduManager.stop();
					}
					ToastUtil.showToast(BicycleRentSpotSearchActivity.this, "定位失败，请稍候再试!");
				} else {
					ToastUtil.showToast(BicycleRentSpotSearchActivity.this, "查询失败，请稍候再试!");
				}
				break;
			case 2:
				// 客户端接收位置，查询附近自行车租赁点
				startProgress("", "正在查询附近1000m内的自行车租赁点...", ProgressDialog.STYLE_SPINNER);
				BicycleSiteQueryTask bsqt = new BicycleSiteQueryTask(BicycleRentSpotSearchActivity.this);
				// Arguments are the handler to report to, then latitude and longitude of the query
				// centre.
				bsqt.execute(msgHandler, myLatLng.latitude, myLatLng.longitude);
				break;
			}
		}
	};

	@SuppressWarnings("unused")
	private void bicycleRentSearch(LatLng ll) {
		mBaiduMap.clear();
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(ll);
		nearbySearchOption.keyword("自行车租赁");
		nearbySearchOption.radius(2000);
		nearbySearchOption.pageNum(0);
		nearbySearchOption.pageCapacity(10);// 10条
		mPoiSearch.searchNearby(nearbySearchOption);
	}

	/**
	 * Read by the watchdog thread to decide whether to update a horizontal bar.
	 */
	private int progressStyle;

	private void show_bicycle_rent_marker(List<BicycleSiteResp> list) {
		mBaiduMap.clear();
		// Puts the activity back as marker listener, replacing any MyPoiOverlay set by the POI
		// search path.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.clear();
		BicycleSiteResp bsr;
		OverlayOptions oo;
		// Capped at ten to match bdArray. For example, with 14 sites only indexes 0–9 get markers,
		// each with the icon at the same index.
		for (byte i = 0; i < 10 && i < list.size(); i++) {
			bsr = list.get(i);
			oo = new MarkerOptions().position(new LatLng(bsr.getLat(), bsr.getLng())).icon(bdArray[i]).zIndex(9)
					.draggable(false);
			mBaiduMap.addOverlay(oo);
		}
	}

	/**
	 * 定位到当前位置
	 */
	public void goto_my_location(View v) {
		// Does nothing before the first fix.
		if (myLatLng != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus ms) {
		// Runs a new query only after the centre settles more than 2000 m from startLng. For
		// example, after a fix at A, a 1500 m pan does nothing, and a further pan to 2500 m from A
		// queries there and moves startLng to that centre, so the next pan is measured from it.
		finishLng = ms.target;
		if (startLng == null || finishLng == null) {
			return;
		}
		if (startLng.latitude != finishLng.latitude || startLng.longitude != finishLng.longitude) {
			// 移动距离超过2000米
			if (DistanceUtil.getDistance(startLng, finishLng) > 2000) {
				// 客户端接收位置，查询附近自行车租赁点
				System.err.println("status change finish!!!");
				startProgress("", "正在查询附近1000m内的自行车租赁点...", ProgressDialog.STYLE_SPINNER);
				BicycleSiteQueryTask bsqt = new BicycleSiteQueryTask(BicycleRentSpotSearchActivity.this);
				bsqt.execute(msgHandler, finishLng.latitude, finishLng.longitude);
				startLng = finishLng;
			}

		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes any open popup.
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	/**
	 * 显示所点击租赁点的详情
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Finds the site by exact coordinate equality, which holds because markers were built from
		// the same getLat/getLng values. The loop covers only the first ten entries, as markers
		// do. The listener is set only after bsList is assigned.
		TextView popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.map_popup);
		popupText.setTextColor(Color.BLACK);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
		BicycleSiteResp bsr;
		for (byte i = 0; i < 10 && i < bsList.size(); i++) {
			bsr = bsList.get(i);
			if (marker.getPosition().latitude == bsr.getLat() && marker.getPosition().longitude == bsr.getLng()) {
				StringBuilder detail = new StringBuilder();
				detail.append(bsr.getName());
				if (bsr.getAddress() != null && bsr.getAddress().length() > 0) {
					detail.append("\n地址：" + bsr.getAddress());
				}
				if (bsr.getTel() != null && bsr.getTel().length() > 0) {
					detail.append("\n电话：" + bsr.getTel());
				}
				if (myLatLng != null) {
					Double distance = DistanceUtil.getDistance(myLatLng, new LatLng(bsr.getLat(), bsr.getLng()));
					detail.append("\n距离：");
					// Below 1000 m the distance is shown in metres, otherwise in kilometres. For
					// example, 1534.567 m takes the kilometre branch, passing 1.534567 to
					// StringUtil.doubleRound with scale 2 and ROUND_HALF_DOWN.
					if (distance < 1000) {
						distance = StringUtil.doubleRound(distance, 2, BigDecimal.ROUND_HALF_DOWN);
						detail.append(distance + "米");
					} else {
						distance = StringUtil.doubleRound((distance / 1000), 2, BigDecimal.ROUND_HALF_DOWN);
						detail.append(distance + "公里");
					}
				}
				popupText.setText(detail.toString());
				mBaiduMap.showInfoWindow(new InfoWindow(popupText, marker.getPosition(), 0));
				break;
			}

		}
		// Returns true to consume the tap even when no site matched.
		return true;
	}

	/**
	 * Turns a POI tap into a detail search by uid; onGetPoiDetailResult receives the answer, sets
	 * isFinished and shows the popup.
	 */
	class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			mBaiduMap.hideInfoWindow();
			startProgress("", "正在查询该行车租赁点详情...", ProgressDialog.STYLE_SPINNER);
			// The index refers to the same PoiResult given to setData in onGetPoiResult.
			PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poiInfo.uid));
			return true;
		}
	}
}
