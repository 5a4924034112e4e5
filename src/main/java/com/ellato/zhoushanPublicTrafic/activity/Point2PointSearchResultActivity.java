/*
 * Shows one transit route, chosen in the transfer-solution list, on a Baidu map, with a numbered
 * text list of its steps and previous/next buttons that step through the route's nodes. It reads
 * the route from the static ListTransferSolutionActivity.curTRL, which is used without a null
 * check, and the user's position from PublicTraficMainActivity.curLocation, which may be null.
 * init_ui builds the views, fills the step text, places the location marker and then draws the
 * route overlay. nodeClick moves nodeIndex, centres the map on that step's entrance and shows a
 * popup, which onMapClick hides again.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.ellato.zhoushanPublicTrafic.R;

import java.util.List;

public class Point2PointSearchResultActivity extends BaseActivity implements
		BaiduMap.OnMapClickListener {

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private TextView tvLocation = null;
	Button mBtnPre = null;// 上一个节点
	Button mBtnNext = null;// 下一个节点
	/**
	 * -1 means no node has been shown yet, so the first "next" tap goes to index 0 and a "pre" tap
	 * does nothing until a node has been visited.
	 */
	int nodeIndex = -1;// 节点索引,供浏览节点时使用
	TransitRouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * With this left false, both marker getters in MyTransitRouteOverlay return null instead of
	 * the icon_st and icon_en images.
	 */
	boolean useDefaultIcon = false;
	private TextView popupText = null;// 泡泡view
	private TextView tv_route_detail;// 路径文字描述
	private TextView tv_title;
	private TextView tv_route_titile;// 路径标题
	private BDLocation location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView because the layout inflates a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_point2_point_search_result);
		init_ui();
	}

	private void init_ui() {
		Intent intent = getIntent();
		String activityTitle = intent.getStringExtra("ActivityTitle");
		// Zero-based index of the chosen plan, used only for the heading; for example, 0 gives
		// "方案1".
		int routId = intent.getIntExtra("IntValue", 0);

		tv_title = (TextView) findViewById(R.id.textview_head_title);
		tv_title.setText(activityTitle);
		tvLocation = (TextView) findViewById(R.id.textview_location);

		mBtnPre = (Button) findViewById(R.id.pre);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);

		tv_route_detail = (TextView) findViewById(R.id.textview_route_detail);
		tv_route_titile = (TextView) findViewById(R.id.textview_route_title);
		tv_route_titile.setText("方案" + String.valueOf(routId + 1) + "详情：");
		// This runs before the map is set up, and it throws if curTRL is null because the step
		// list is read straight from it.
		show_rout_text_detail(routId);

		mMapView = (MapView) findViewById(R.id.bmapview_public_traffic_search);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 对地图的不同位置的触摸事件进行处理。
		mBaiduMap.setOnMapClickListener(this);

		// 获取主页上的定位信息
		location = PublicTraficMainActivity.curLocation;
		// When the main screen has no fix, no location marker is drawn and the label below shows
		// "定位失败".
		if (location != null) {
			// 以下添加当前位置的定位光标
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()) // 纬度
					.longitude(location.getLongitude()) // 经度
					.build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
		}
		// 更新当前定位地址文本
		tvLocation
				.setText(location == null ? "定位失败" : location.getAddrStr());

		// 加载方案路径的相关内容
		nodeIndex = -1;
		mBtnPre.setVisibility(View.VISIBLE);
		mBtnNext.setVisibility(View.VISIBLE);
		// This is the same route object that show_rout_text_detail has already listed, so the text
		// and the overlay describe one plan.
		route = ListTransferSolutionActivity.curTRL;
		// 在地图上绘制方案路径
		TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
		// Marker taps on the map are routed to the overlay.
		mBaiduMap.setOnMarkerClickListener(overlay);
		routeOverlay = overlay;
		overlay.setData(route);
		overlay.addToMap();
		// Moves and zooms the camera so the whole route fits on screen.
		overlay.zoomToSpan();
	}

	/**
	 * Builds one line per step as "index. instruction". For example, two steps give "1. A\n2.
	 * B\n", and an empty step list leaves the text empty; position only changes the heading.
	 */
	private void show_rout_text_detail(int position) {
		tv_route_titile.setText("方案" + String.valueOf(position + 1) + "详情");

		TransitRouteLine trl = ListTransferSolutionActivity.curTRL;
		StringBuilder sb = new StringBuilder();
		List<TransitRouteLine.TransitStep> stepList = trl.getAllStep();

		for (int i = 0; i < stepList.size(); i++) {
			sb.append(String.valueOf((i + 1)) + ". ");
			TransitRouteLine.TransitStep step = stepList.get(i);
			sb.append(step.getInstructions() + "\n");
		}
		tv_route_detail.setText(sb.toString());
	}

	// 节点浏览
	public void nodeClick(View v) {
		// Guards the buttons against a missing route or step list.
		if (route == null || route.getAllStep() == null) {
			return;
		}
		if (nodeIndex == -1 && v.getId() == R.id.pre) {
			return;
		}

		// 设置节点索引
		if (v.getId() == R.id.next) {
			// "next" stops at the last step (size - 1) and "pre" stops at 0, so nodeIndex always
			// stays a valid index once it has left -1.
			if (nodeIndex < route.getAllStep().size() - 1) {
				nodeIndex++;
			} else {
				return;
			}
		} else if (v.getId() == R.id.pre) {
			if (nodeIndex > 0) {
				nodeIndex--;
			} else {
				return;
			}
		}
		// 获取节结果信息
		LatLng nodeLocation = null;
		String nodeTitle = null;
		// The step is read as Object, and its entrance location and instruction are pulled out by
		// checking which step type it is.
		Object step = route.getAllStep().get(nodeIndex);
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance()
					.getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance()
					.getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance()
					.getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		// If a step has no location or instruction, nodeIndex has still moved but the map and
		// popup stay as they were.
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		// 移动节点至中心
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		// show popup
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.popup);
		popupText.setTextColor(Color.BLACK);
		popupText.setText(nodeTitle);
		// Y offset 0 anchors the popup at the node's entrance point.
		mBaiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));

	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * 转到我的位置
	 */
	public void goto_my_location(View v) {
		// Uses the position captured in init_ui; without a fix the button does nothing.
		if (location != null) {
			LatLng LatLng1 = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(LatLng1);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView has to follow the activity lifecycle, so each callback is forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the map closes the node popup opened by nodeClick.
		mBaiduMap.hideInfoWindow();// 隐藏泡泡
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
}
