/*
 * Shows a Baidu map of nearby recharge sites. It gets one location fix, then asks
 * RechargeSiteQueryTask for sites around that point and draws up to ten markers. Tapping a marker
 * shows the site's details. Panning the map more than 2000 m from the last query centre queries
 * again. Every wait shows a non-cancelable progress dialog and starts a watchdog thread. The
 * thread, the location listener and the query task all report to msgHandler: 0 carries results, 1
 * is a timeout, 2 starts a query and 255 marks a normal end.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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
import com.baidu.mapapi.utils.DistanceUtil;
import com.ellato.protocol.zs.biz.vo.RechargeSiteResp;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.RechargeSiteQueryTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.util.List;

/**
 * 
 * 附近充值网点查询
 *
 */
public class LoadSpotSearchActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener{

	/**
	 * Shows the resolved address or a status text; tapping it starts a new location request.
	 */
	private TextView tvLocation=null;
	
	private LocationClient baduduManager;
	/**
	 * True from the start of a location request until the first callback; msgHandler uses it to
	 * tell a location timeout from a query timeout.
	 */
	private boolean locating=false;
	
	private BaiduMap mBaiduMap;
	private MapView mMapView = null;
	
	private ProgressDialog progressBar;
	private int progressStyle;
	/**
	 * Set by the listener and the handler when work completes, and polled by the watchdog thread
	 * started in startProgress.
	 */
	private boolean isFinished=false;
	
	private TextView tvTitle;
	/**
	 * Last successful fix, or null before the first one; used for the distance text and for
	 * goto_my_location.
	 */
	private LatLng myLatLng;
	/**
	 * startLng is the centre of the last query and finishLng the map centre after the last pan;
	 * their distance decides whether to query again.
	 */
	private LatLng startLng,finishLng;
	
	/**
	 * Result of the last query, read by onMarkerClick to find the tapped site.
	 */
	private List<RechargeSiteResp> bsList;
	/**
	 * Ten marker icons; show_load_spot_marker picks one by the site's index, and onDestroy
	 * recycles them all.
	 */
	BitmapDescriptor[] bdArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK must be initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_bicycle_rent_spot_search);
		
		// Icons and views must exist before location starts, because the callback writes to
		// tvLocation and mBaiduMap.
		initial_bitMap();
		initial_ui();
		startBaiduLocation();
	}

	private void initial_bitMap()
	{
		bdArray = new BitmapDescriptor[]{
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marka),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markb),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markc),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markd),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marke),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markf),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markg),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markh),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marki),
				BitmapDescriptorFactory.fromResource(R.drawable.icon_markj)
		        };
	}
	
	private void initial_ui() {
		
		tvLocation=(TextView)findViewById(R.id.textview_location);
		tvLocation.setText("正在定位中...");
		tvLocation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				tvLocation.setText("重新定位中，请稍候...");
				startBaiduLocation();
			}});
		
		tvTitle=(TextView)findViewById(R.id.textview_head_title);
		tvTitle.setText("充值网点查询");
		
		mMapView = (MapView)findViewById(R.id.bmapview_bicycle_rent_search);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Starts at zoom level 16; later moves only recentre the map.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));
		// Without the location layer, the data passed to setMyLocationData would not be drawn.
		mBaiduMap.setMyLocationEnabled(true);
		
		// The marker click listener is registered later, in show_load_spot_marker, once markers
		// exist.
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 停止定位
		if(baduduManager!=null&&baduduManager.isStarted())
			baduduManager.stop();
		baduduManager=null;
		
		// Releases the map view and then the icon bitmaps; the map is destroyed first, and bdArray
		// is not used after this.
		mMapView.onDestroy();
        mMapView = null;
        for(int i=0;i<bdArray.length;i++)
        	bdArray[i].recycle();
	}
	
	/**
	 * 设置baidu定位参数
	 */
	private void prepareBaiduLocation()
	{
		// Created once, so repeated relocation reuses the same client and registers the listener
		// only once.
		if(baduduManager==null){
			baduduManager=new LocationClient(this);
			LocationClientOption locationOption = new LocationClientOption();
			locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// bd09ll coordinates match the map's own, so a fix can become a LatLng directly.
			locationOption.setCoorType("bd09ll");
			locationOption.setScanSpan(1000);
			// Address lookup is needed for getAddrStr in the listener.
			locationOption.setIsNeedAddress(true);
			baduduManager.setLocOption(locationOption);
			baduduManager.registerLocationListener(mBdLocationListener); 
		}
	}
	
	/**
	 * 开始定位
	 */
	private void startBaiduLocation()
	{
		prepareBaiduLocation();
		// Stopping a running client first makes start() begin a fresh request.
		if(baduduManager.isStarted())
			baduduManager.stop();
		
		locating=true;
		// The dialog starts before the client, so the watchdog also covers a location that never
		// arrives.
		startProgress("","正在定位，请稍候...", ProgressDialog.STYLE_SPINNER);
		baduduManager.start();
	}
	
	/**
	 * 显示进度
	 * @param title
	 * @param msg
	 * @param style
	 */
	private void startProgress(String title,String msg,int style)
	{
		isFinished=false;
		progressStyle=style;
		
		progressBar=new ProgressDialog(this);
        if(title!=null&&title.length()>0)
        	progressBar.setTitle(title);
        progressBar.setMessage(msg);
        progressBar.setProgressStyle(style);
        // Not cancelable, so only msgHandler dismisses it.
        progressBar.setCancelable(false);
        if(style==ProgressDialog.STYLE_HORIZONTAL){
            progressBar.setProgress(0);
            progressBar.setMax(100);
        }
        progressBar.show();
        // The watchdog checks isFinished up to 30 times, 400 ms apart, about 12 s in all. If
        // isFinished turns true after 1 s, the check at i=3 (1200 ms) breaks and sends 255. If it
        // never turns true, i reaches 30 and sends 1.
        new Thread(){
        	@Override
        	public void run() {
        		int i=0;
        		for(;i<30;i++){
        			try{
	        			if(isFinished){
	        				if(progressStyle==ProgressDialog.STYLE_HORIZONTAL)
	        					progressBar.setProgress(100);
	        				isFinished=true;
	        				break;
	        			}else{
	        				if(progressStyle==ProgressDialog.STYLE_HORIZONTAL)
	        					progressBar.setProgress(i);
	        				Thread.sleep(400);
	        			}
        			}catch(InterruptedException e){e.printStackTrace();}
        		}
        		if(i==30)     //timeout
        			msgHandler.sendEmptyMessage(1);
        		else 		  //正常
        			msgHandler.sendEmptyMessage(255);
        	}
        }.start();
	}
	
	/**
	 * 接收baidu定位事件
	 */
	private BDLocationListener mBdLocationListener= new BDLocationListener(){
		@Override
		public void onReceiveLocation(BDLocation location) {
			isFinished=true;
			locating=false;
			
			// A null location becomes type 0, which matches none of the four accepted types and
			// counts as a failure.
			int locType=location==null?0:location.getLocType();
			if(locType!=BDLocation.TypeGpsLocation&&locType!=BDLocation.TypeNetWorkLocation
					&&locType!=BDLocation.TypeOffLineLocation&&locType!=BDLocation.TypeCacheLocation){
				//定位失败
				if(baduduManager!=null&&baduduManager.isStarted())
					baduduManager.stop();
				ToastUtil.showToast(LoadSpotSearchActivity.this,"定位失败，请稍候再试!");
				return;
			}
			
			tvLocation.setText(location.getAddrStr());
			myLatLng=new LatLng(location.getLatitude(),location.getLongitude());
			// Resets the pan reference, so later distances are measured from this fix.
			startLng=myLatLng;
			
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
            mBaiduMap.animateMapStatus(u);
            
			MyLocationData locData = new MyLocationData.Builder()
				                                       .accuracy(location.getRadius())
				                                       .direction(100).latitude(location.getLatitude())
				                                       .longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			
			// 停止定位
			if(baduduManager!=null&&baduduManager.isStarted())
				baduduManager.stop();
			
			//开始查询附近充值网点
			msgHandler.sendEmptyMessage(2);
		}
	};
	
	private void bicycleRentSearch(LatLng ll)
	{
	}
	
	/**
	 * 显示附件公交充值网点
	 */
	private void show_load_spot_marker(List<RechargeSiteResp> list)
	{
		// Removes the previous markers and any open info window before drawing new ones.
		mBaiduMap.clear();
		
        mBaiduMap.setOnMarkerClickListener(this);
        //循环打点
        for(byte i=0;i<10 && i<list.size();i++){
	        RechargeSiteResp bsr=list.get(i);
	        OverlayOptions oo = new MarkerOptions()
	        .position(new LatLng(bsr.getLat(),bsr.getLng()))
	        .icon(bdArray[i])
	        .zIndex(9)
	        .draggable(false);
	        mBaiduMap.addOverlay(oo);
        }
	}
	
	/**
	 * 回到用户位置
	 * @param v
	 */
	public void goto_my_location(View v)
	{
		// Before the first successful fix, the button does nothing.
		if(myLatLng!=null){
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
            mBaiduMap.animateMapStatus(u);
		}
	}
	
	private Handler msgHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message first closes any open dialog, whether it reports success, timeout or a
			// new query.
			if(progressBar!=null&&progressBar.isShowing())
	            progressBar.dismiss();
			
			int what=msg.what;
			if(msg.what==0){
				isFinished=true;
				// The query task delivers the site list in msg.obj.
				bsList=(List<RechargeSiteResp>)msg.obj;
				show_load_spot_marker(bsList);
			}else if(msg.what==1){
				// A timeout with locating still true means the fix never arrived; otherwise the
				// query timed out.
				if(locating){	//定位失败
					locating=false;
					if(baduduManager!=null&&baduduManager.isStarted())
						baduduManager.stop();
					ToastUtil.showToast(LoadSpotSearchActivity.this,"定位失败，请稍候再试!");
				}else {			//查询失败
					ToastUtil.showToast(LoadSpotSearchActivity.this,"查询失败，请稍候再试!");
				}
			}else if(msg.what==2){
				//开始进度条,并开始任务
				startProgress("","正在查询附近公交充值网点...", ProgressDialog.STYLE_SPINNER);
				RechargeSiteQueryTask bsqt=new RechargeSiteQueryTask(LoadSpotSearchActivity.this);
				// The task gets the handler to report to and the point to search around.
				bsqt.execute(msgHandler,myLatLng.latitude,myLatLng.longitude);
			}
			
		}
	};

	@Override
	public void onMapStatusChange(MapStatus arg0) {
		
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes any open site details.
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		TextView locationmsg = new TextView(this);
		locationmsg.setBackgroundResource(R.drawable.map_popup);
		locationmsg.setTextColor(0xff000000);
		// Centres the map on the tapped marker before building its details.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));

		// Finds the site by exact coordinate equality. The markers were built from the same getLat
		// and getLng values, so they match. If two sites share coordinates, the first wins.
		for(byte i=0;i<10 && i<bsList.size();i++){
			RechargeSiteResp bsr=bsList.get(i);
			if(marker.getPosition().latitude==bsr.getLat()&&
					marker.getPosition().longitude==bsr.getLng()){
				StringBuilder detail=new StringBuilder();
				detail.append(bsr.getName());
				if(bsr.getAddress()!=null&&bsr.getAddress().length()>0)
					detail.append("\n地址："+bsr.getAddress());
				if(bsr.getTel()!=null&&bsr.getTel().length()>0)
					detail.append("\n电话："+bsr.getTel());
				if(myLatLng!=null){
					Double distance=DistanceUtil.getDistance(myLatLng, new LatLng(bsr.getLat(),bsr.getLng()));
					detail.append("\n距离：");
					// Below 1000 m the distance is shown in metres, for example 850.456 m rounded
					// to two places. Otherwise it is divided by 1000 and shown in kilometres, so
					// 2345 m becomes 2.345 before rounding.
					if(distance<1000){
						distance = StringUtil.doubleRound(distance,2,5);//转换成double型(保留2位小数，四舍五入)
						detail.append(distance+"米");
					}else{
						distance = StringUtil.doubleRound(distance/1000,2,5);
						detail.append(distance+"公里");
					}
				}
				if(bsr.getDesc()!=null&&bsr.getDesc().length()>0)
					detail.append("\n营业时间："+bsr.getDesc());
				
				locationmsg.setText(detail.toString());
				InfoWindow mInfoWindow = new InfoWindow(locationmsg, marker.getPosition(), 0);
				mBaiduMap.showInfoWindow(mInfoWindow);
				break;
			}
		}
		
		// Returning true marks the click as handled.
		return true;
	}
	
	
	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		finishLng=arg0.target;
		// Until a fix exists there is no reference point, so panning never queries.
		if(startLng==null)	//尚未定位成功
			return;
		//判断x,y，偏移量是否符合查询
		if((startLng.latitude!=finishLng.latitude||
			startLng.longitude!=finishLng.longitude)){
			// Pans are not summed. Moving 1500 m does not query, but a further 1000 m in the same
			// direction is 2500 m from startLng and does.
			if(DistanceUtil.getDistance(startLng,finishLng)>2000l){//仅在改变至另一个矩形框的时候，进行查询
				System.err.println("status change finish!!!");
				
				//开始进度条,并开始任务
				startProgress("","正在查询附近公交充值网点...", ProgressDialog.STYLE_SPINNER);
				RechargeSiteQueryTask bsqt=new RechargeSiteQueryTask(LoadSpotSearchActivity.this);
				bsqt.execute(msgHandler,finishLng.latitude,finishLng.longitude);
				
				// The new centre becomes the reference, so the next query needs another move of
				// more than 2000 m from here.
				startLng=finishLng;//设置上一次
			}
		}
	}

	

}
