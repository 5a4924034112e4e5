/*
 * Looks up a bus or subway line by name in a city and draws it on a Baidu map. searchBusLine opens
 * a progress dialog and runs a city POI search. The POI listener keeps the uids of line-type
 * results, SearchNextBusline requests one uid's line detail, and that listener draws the route
 * overlay, fills the detail text and shows the station buttons. isFinished is shared between these
 * listeners and a watcher thread that polls it every 400 ms, up to 30 times (about 12 s), before
 * posting to msgHandler. Once a line is loaded, nodeClick walks its stations through nodeIndex and
 * route.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专门用来查询公交汽车和地铁的显示线路的Activity
 */
public class BuslineSearchResultActivity extends BaseActivity implements BaiduMap.OnMapClickListener{
	
	private BaiduMap mBaiduMap = null;
	private PoiSearch mPoiSearch = null;
	private OnGetPoiSearchResultListener poiListener = null;
	private BusLineSearch mBusSearch = null;
	private OnGetBusLineSearchResultListener busLineListener = null;
	private Button mBtnPre = null;				//上一个节点
	private Button mBtnNext = null;				//下一个节点
	/**
	 * Starts at -2 so nodeClick ignores presses until a line result sets it to -1; the first Next
	 * press then moves it to station 0.
	 */
	private int nodeIndex = -2;					//节点索引,供浏览节点时使用
	private BusLineResult route = null;			//保存公交路线数据的变量
	/**
	 * Filled by the POI listener with the uids of BUS_LINE and SUBWAY_LINE results, in result
	 * order.
	 */
	private List<String> busLineIDList = null;	//记录可能的公交路线id的List
	/**
	 * Index of the next uid SearchNextBusline will query; it advances after each request and wraps
	 * back to 0.
	 */
	private int busLineIndex = 0;				//记录查询哪一个id的以便查下一条线路
	private BusLineOverlay overlay;
	private TextView tvLocation = null;
	private TextView tvBusDetail;
	private BDLocation location;
	private String curCity = "舟山";
	private String busLine = "";
	private MapView mMapView = null;
	private ProgressDialog progressBar;
	/**
	 * Written by the listeners and read by the progress watcher thread; true ends the watcher's
	 * wait early.
	 */
	private boolean isFinished = false;
	private int progressStyle;
	/**
	 * Formats the line's start and end times as hours and minutes.
	 */
	private static SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
	/**
	 * Receives what the watcher threads post. Every message dismisses a showing dialog, and only
	 * what 1, the timeout case, adds a failure toast. It is created as a field, so it binds to the
	 * main thread's looper and lets background threads reach the UI.
	 */
	private Handler msgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(progressBar != null && progressBar.isShowing()){
				progressBar.dismiss();
			}
			if(msg.what == 1){
				ToastUtil.showToast(BuslineSearchResultActivity.this, "搜索失败，请稍候重试！");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentView because the inflated layout contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_busline_search_result);
		busLineIDList = new ArrayList<String>();
		// init_ui must run first, because searchBusLine uses the search client, the detail text
		// and the buttons it sets up.
		init_ui();
		searchBusLine(); // 加载显示从前一个页面传过来要搜索的公交车查找路线字符串
	}
	
	/**
	 * 初始化界面的方法
	 */
	@SuppressWarnings("deprecation")
	private void init_ui(){
		mMapView = (MapView) findViewById(R.id.bmapview_public_traffic_search);
		
		//获取游览控制器  
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);	//显示我的位置
		
		mBaiduMap.setOnMapClickListener(this);//给地图添加点击监听器  
		overlay = new BusLineOverlay(mBaiduMap);  
		mBaiduMap.setOnMarkerClickListener(overlay);
		
		//初始化搜索模块，注册事件监听  
		mPoiSearch = PoiSearch.newInstance();  
		poiListener = new OnGetPoiSearchResultListener(){
			/*
			 *(非 Javadoc)
			 * @see com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener#onGetPoiResult(com.baidu.mapapi.search.poi.PoiResult)
			 */ 
			@Override
			public void onGetPoiResult(PoiResult result) {
				// On failure the flag is set, so the watcher stops and dismisses the dialog
				// without the timeout toast.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
					Toast.makeText(BuslineSearchResultActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();  
					isFinished = true;
					return;    
				}   
				// Only line-type POIs are kept; stops and other places matching the keyword are
				// dropped. If none remain, SearchNextBusline sends no request and isFinished stays
				// false, so the dialog closes only on the 12 s timeout, with a failure toast.
				busLineIDList.clear();
				for ( PoiInfo poi : result.getAllPoi()){
					if(poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE){
						busLineIDList.add(poi.uid);
					}
				}
				// Passing a null view works because SearchNextBusline never reads its argument.
				SearchNextBusline(null);
				// Clears the previous line so nodeClick returns early until onGetBusLineResult
				// stores the new one.
				route = null;
			}
			/*
			 *(非 Javadoc)
			 * @see com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener#onGetPoiDetailResult(com.baidu.mapapi.search.poi.PoiDetailResult)
			 */ 
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {  
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
					return;
				}
				ToastUtil.showToast(BuslineSearchResultActivity.this, "获取到公交详情");
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);  
	        
		// Reuses the position already held by the main activity, so no locating is done here. The
		// direction is a fixed 100 degrees.
		location = PublicTraficMainActivity.curLocation;
		if(location != null){
			MyLocationData locData = new MyLocationData.Builder()
										.accuracy(location.getRadius())
										// 此处设置开发者获取到的方向信息，顺时针0-360
										.direction(100).latitude(location.getLatitude())
										.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		}
		
		
		//生成BusLineSearch对象  
		mBusSearch = BusLineSearch.newInstance();  
		busLineListener = new OnGetBusLineSearchResultListener(){
			/*
			 *(非 Javadoc)
			 * @see com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener#onGetBusLineResult(com.baidu.mapapi.search.busline.BusLineResult)
			 */ 
			@Override
			public void onGetBusLineResult(BusLineResult result) {
				// Set before the error check so the watcher ends its wait on both success and
				// failure.
				isFinished = true;
				if ( result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(BuslineSearchResultActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
			    
				// Removes earlier markers and info windows before the overlay is refilled with the
				// new line; zoomToSpan then fits the whole route in view.
				mBaiduMap.clear();
				route = result;
				// -1 means a line is loaded but no station is selected yet.
				nodeIndex = -1;
				overlay.removeFromMap();
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
				
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				sb.append(result.getBusLineName());
				// Company and times are appended only when present, each on its own line.
				if(result.getBusCompany() != null && result.getBusCompany().length() > 0){
					sb.append("\n公交公司名称："+result.getBusCompany());
				}
				if(result.getStartTime() != null){
					sb.append("\n起始时间："+formatTime.format(result.getStartTime()));
				}
				if(result.getEndTime() != null){
					sb.append("\n结束时间："+formatTime.format(result.getEndTime()));
				}
				tvBusDetail.setText(sb.toString());
				tvBusDetail.setVisibility(View.VISIBLE);
			}
		};
		
		mBusSearch.setOnGetBusLineSearchResultListener(busLineListener);
		
		// These views are looked up after the listeners are built but before searchBusLine runs,
		// which is the first place they are used.
		tvBusDetail = (TextView) findViewById(R.id.textview_busdetail);
		tvBusDetail.setVisibility(View.GONE);
		tvLocation = (TextView) findViewById(R.id.textview_location);
		tvLocation.setText((location == null)? "定位失败" : location.getAddrStr());
		
		// The city and keyword from the launching intent feed the title and both searches.
		Intent intent = getIntent();
		curCity = intent.getStringExtra("current_city");
		busLine = intent.getStringExtra("bus_line");
		
		TextView tv_head_title = (TextView) findViewById(R.id.textview_head_title);
		tv_head_title.setText(curCity+"公交"+busLine+"路查询");
		
		mBtnPre = (Button) findViewById(R.id.pre);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * 恢复地图视图
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();  
	}
	
	/**
	 * 暂停地图视图
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();  
	}
	/**
	 * 销毁搜索模块和地图视图
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPoiSearch.destroy();
		mBusSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
	}
	
	/**
	 * Polls the inherited netAvaiable flag every 400 ms, at most 30 times, then posts message 2,
	 * which only dismisses the progress dialog.
	 */
	private void gotoSearchBusLine(){
		new Thread(){
			@Override
			public void run() {
				for (byte i = 0; i < 30; i++) {
					try {
						if(netAvaiable){
							break;
						}
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				msgHandler.sendEmptyMessage(2);
			}
		}.start();
	}
	
	/**
	 * 进入这个界面的时候先开启线程去查有没有公交车的路线
	 */
	private void searchBusLine(){
		startProgress("", "正在查询", 0);
		
		tvBusDetail.setVisibility(View.GONE);
		// Resets the uid list and cursor so a new keyword search starts from the first matching
		// line.
		busLineIDList.clear();
		busLineIndex = 0;
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
		
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(curCity)
				.keyword(busLine)
		);
	}
	
	/**
	 * 按下显示下一条线路
	 * @param v
	 */
	public void SearchNextBusline(View v) {
		// Wraps around: with three uids, successive calls query indexes 0, 1, 2, then 0 again.
		// With an empty list nothing is requested.
		if(busLineIndex >= busLineIDList.size()){
			busLineIndex = 0;
		}
		if(busLineIndex < 0 || busLineIndex >= busLineIDList.size() || busLineIDList.size() <= 0){
			
		} else{
			mBusSearch.searchBusLine((new BusLineSearchOption())
					.city(curCity)
					.uid(busLineIDList.get(busLineIndex)));
			// Advanced after the request so the next press queries the following uid.
			busLineIndex++;
		}
	}
	
	/**
	 * 按下显示下一个节点后会在地图上直接显示出来
	 * @param v
	 */
	public void nodeClick(View v) {
		// Ignores presses before a line is loaded, when nodeIndex is -2 or route is null.
		if(nodeIndex < -1 || route == null || nodeIndex >= route.getStations().size()){
			return;
		}
		TextView popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.map_popup);
		popupText.setTextColor(0xFF000000);

		// Pre and Next are clamped to the station range. With five stations, Next at index 4 stays
		// at 4 and shows the last station again. Pre at -1 stays at -1 and shows nothing.
		if (mBtnPre.equals(v) && nodeIndex > 0) {
			// 对节点序号进行递减，判断是否已经到了第一个节点
			nodeIndex--;
		}
		if (mBtnNext.equals(v) && nodeIndex < (route.getStations().size() - 1)) {
			// 对节点序号进行递增，判断是否已经到了最后一个节点					
			nodeIndex++;
		}
		if (nodeIndex >= 0) {
			// Centers the map on the selected station and opens an info window with its title at
			// the same point.
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(route.getStations().get(nodeIndex).getLocation()));
			popupText.setText(route.getStations().get(nodeIndex).getTitle());
			mBaiduMap.showInfoWindow(new InfoWindow(popupText, route.getStations().get(nodeIndex).getLocation(), 0));
		}
	}
	/**
	 * 点击我的位置将地图移动到已记录的位置
	 * @param v
	 */
	public void goto_my_location(View v){
		// Does nothing when no location was available when the screen was set up.
		if(location == null){
		} else{
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}
	/**
	 * 按任意点将会隐藏地图上的气泡
	 */
	@Override
	public void onMapClick(LatLng point) {  
		// Any tap on the map closes an open station info window.
		mBaiduMap.hideInfoWindow();  
	}
	
	/**
	 * 当点击图标时会有一个默认的气泡被显示
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {  
		return false;  
	}
	
	/**
	 * Shows a non-cancelable dialog and starts a watcher thread that checks isFinished every 400
	 * ms for up to 30 rounds. searchBusLine passes 0, the spinner style, and progress values are
	 * set only for the horizontal style.
	 */
	private void startProgress(String title, String message, int style){
		isFinished = false;
		progressStyle = style;
		progressBar = new ProgressDialog(this);
		if(title != null && title.length() > 0){
			progressBar.setTitle(title);
		}
		progressBar.setMessage(message);
		progressBar.setProgressStyle(style);
		progressBar.setCancelable(false);
		if(style == ProgressDialog.STYLE_HORIZONTAL){
			progressBar.setProgress(0);
			progressBar.setMax(100);
		}
		progressBar.show();
		new Thread(){
			@Override
			public void run() {
				byte i = 0;
				for (i = 0; i < 30; i++) {
					try {
						if(isFinished){
							if(progressStyle == ProgressDialog.STYLE_HORIZONTAL){
								progressBar.setProgress(100);
							}
							isFinished = true;
							break;
						}
						
						if(progressStyle == ProgressDialog.STYLE_HORIZONTAL){
							progressBar.setProgress(i);
						}
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// i reaches 30 only when the loop runs out without isFinished breaking it, which
				// sends the timeout message 1; a break sends 2.
				if(i == 30){
					msgHandler.sendEmptyMessage(1);
				} else{
					msgHandler.sendEmptyMessage(2);
				}
			}
			
		}.start();
	}
	
}
