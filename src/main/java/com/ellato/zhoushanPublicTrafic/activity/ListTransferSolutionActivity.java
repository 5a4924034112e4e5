/*
 * Searches the Baidu transit route planner for routes between two named places in one city and
 * lists the routes it returns. onCreate reads the city and both place names from the launching
 * intent. init_ui builds the title and list, shows a progress dialog and registers this activity
 * for route results, and onCreate then starts the search. onGetTransitRouteResult stores the
 * returned routes and reports to the dialog, whose handler, on code 0, shows the route count and
 * loads trList into the adapter. A tapped route is published in the static curTRL, and the details
 * screen opens with the title and position.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.TransitSolutionAdapter;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @name ListTransferSolutionActivity.java
 * 公交换乘方案列表Activity
 */
public class ListTransferSolutionActivity extends Activity implements OnGetRoutePlanResultListener {
	
	private TextView tv_infor;
	private TextView tv_title;
	private ListView listview;
	
	/**
	 * This default is overwritten in onCreate by the intent extra, which is null if the extra is
	 * absent.
	 */
	private String curCity = "舟山";
	/**
	 * Static; it is set to the tapped route just before the details screen starts.
	 */
	public static TransitRouteLine curTRL;
	private String stationFrom;
	private String stationTo;
	String activityTitle = "";
	
	private List<TransitRouteLine> trList;
	private TransitSolutionAdapter adapter;
	
	private MyProgressDialog progressBar;
	RoutePlanSearch mSearch;

	
	/**
	 * Codes 253 and 255 only close the dialog, 254 reports a timeout in a toast and in the info
	 * text, 0 shows the route count and loads trList, and 101 shows msg.obj without closing the
	 * dialog.
	 */
	private Handler msgHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (progressBar!=null&&msg.what!=101) {
				progressBar.dismss();
			}
			if (msg.what==253) {
			}else if (msg.what==254) {
				ToastUtil.showToast(ListTransferSolutionActivity.this, "搜索超时，请稍候重试！");
				tv_infor.setText("搜索超时，请稍候重试！");
			}else if (msg.what==255) {
			}else if (msg.what==0) {
				// trList is read here after onGetTransitRouteResult may have replaced it, so the
				// adapter is pointed at the newest list each time.
				tv_infor.setText("共搜索到"+trList.size()+"条换乘线路");
				adapter.setList(trList);
				adapter.notifyDataSetChanged();
			}else if (msg.what==101) {
				ToastUtil.showToast(ListTransferSolutionActivity.this, msg.obj.toString());
			}
			if (msg.what!=101) {
				progressBar.setFinishAndNoNeedReport();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_transfer_solution);
		
		Intent intent = getIntent();
		curCity = intent.getStringExtra("current_city");
		stationFrom = intent.getStringExtra("station_from");
		stationTo = intent.getStringExtra("station_to");
		
		trList = new ArrayList<TransitRouteLine>();
		
		init_ui();
		
		start_point2point_search();
	}
	
	private void init_ui() {
		tv_title = (TextView)findViewById(R.id.textview_head_title);
		String point_from = stationFrom;
		String point_to = stationTo;
		// Names are shortened only when their combined length is 14 or more, and then each name
		// longer than 7 characters is cut to 7 plus an ellipsis. For names of 10 and 5 characters
		// the total is 15, so only the first is cut, to its first 7 characters followed by "...".
		if (stationFrom.length()+stationTo.length()<14) {
			
		}else {
			if (stationFrom.length()>7) {
				point_from = stationFrom.substring(0, 7)+"...";
			}
			if (stationTo.length()>7) {
				point_to = stationTo.substring(0, 7)+"...";
			}
		}
		activityTitle = point_from+" -> "+point_to;
		tv_title.setText(activityTitle);
		
		tv_infor = (TextView)findViewById(R.id.textview_transfer_solution);
		tv_infor.setText("正在查询两地的换乘方案...");
		listview = (ListView)findViewById(R.id.listView_transfer_solution);
		
		//显示进度条
		progressBar = new MyProgressDialog(this, "", "请稍候", 0, msgHandler);
		progressBar.show();
		//初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		// Results come back through the listener methods below, so registration must come before
		// transitSearch.
		mSearch.setOnGetRoutePlanResultListener(this);
		
		adapter = new TransitSolutionAdapter(this, trList);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The route is taken from trList at tap time, so it matches whatever list the
				// adapter last received.
				curTRL = trList.get(position);
				Intent intent = new Intent(ListTransferSolutionActivity.this, Point2PointSearchResultActivity.class);
				//传递标题过去
				intent.putExtra("ActivityTitle", activityTitle);
				intent.putExtra("IntValue", position);
				startActivity(intent);
			}
		});
	}
	
	private void start_point2point_search() {
		PlanNode stNode = PlanNode.withCityNameAndPlaceName(curCity, stationFrom);
		PlanNode enNode = PlanNode.withCityNameAndPlaceName(curCity, stationTo);
		// Both endpoints are looked up by place name within the same city, which is also set as
		// the search city.
		mSearch.transitSearch(new TransitRoutePlanOption()
		.from(stNode)
		.city(curCity)
		.to(enNode));
	}

	@Override
	protected void onDestroy() {
		// The null check covers an activity destroyed before init_ui created the search object.
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Only transitSearch is issued here, so driving results need no handling.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// A null result or any error code ends here with a toast and the dialog marked finished,
		// leaving trList as it was.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			progressBar.setFinish(true);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// This replaces the list reference, and the adapter keeps the old list until the
			// handler's code 0 branch calls setList.
			trList = result.getRouteLines();
			progressBar.setFinish(true);
		}
	}

	/**
	 * Walking routes are never requested, so this callback does nothing.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	
	}

}
