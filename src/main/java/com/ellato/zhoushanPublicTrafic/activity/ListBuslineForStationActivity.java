/*
 * Lists the bus lines that pass stations near a named stop, using a chain of Baidu map searches
 * that run one at a time. A city POI search picks the first bus-station result for the named stop.
 * A nearby search then collects the bus stations around it. A transit route search runs from the
 * named stop to each nearby station in turn, and each result triggers the next search. Every
 * route's first bus line is added to buslineList unless a line with the same title is already
 * there. When the stations run out or a search fails, the progress dialog is finished. msgHandler,
 * which is handed to that dialog, shows the collected lines on message 0.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.BuslineAdapter;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ListBuslineForStationActivity extends Activity implements
		OnGetRoutePlanResultListener {
	private TextView textview_title;
	private TextView textview_buslines_info;
	private BuslineAdapter adapter;
	private ListView listview;
	String curStation;
	private PoiSearch mPoiSearchBusStation;
	private OnGetPoiSearchResultListener poiListenerBusStation;
	private PoiSearch mPoiSearchNearbyBusStation;
	private OnGetPoiSearchResultListener poiListenerNearbyBusStation;
	private RoutePlanSearch mRoutPlanSearch;
	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is absent.
	 */
	String curCity = "舟山";
	private PoiInfo curBusStation;
	private List<PoiInfo> busStationNearbyList = new ArrayList<PoiInfo>();
	private List<VehicleInfo> buslineList = new ArrayList<VehicleInfo>();
	/**
	 * Index into busStationNearbyList of the next destination. It is reset to 0 for each new
	 * nearby list and advanced before the matching transit result arrives.
	 */
	private int searchIndex = 0;
	private MyProgressDialog progressBar;

	/**
	 * Every message except 101 dismisses the dialog, shows its text or the list, and then marks
	 * the dialog finished. 101 only toasts msg.obj and leaves the dialog running.
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 0:
				show_busline_info();
				break;
			case 101:
				ToastUtil.showToast(ListBuslineForStationActivity.this, msg
						.obj.toString());
				break;
			case 254:
				ToastUtil.showToast(ListBuslineForStationActivity.this,
						"连接超时，请稍候再试！");
				break;
			case 255:
				ToastUtil.showToast(ListBuslineForStationActivity.this,
						"未知异常");
				break;
			default:
				break;
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_busline_for_station);
		Intent intent = getIntent();
		curCity = intent.getStringExtra("current_city");
		curStation = intent.getStringExtra("current_bus_station");
		initial_ui();
		mRoutPlanSearch = RoutePlanSearch.newInstance();
		// The listener must be set before current_bus_station_search starts the chain, because
		// every transit result comes back to this activity.
		mRoutPlanSearch.setOnGetRoutePlanResultListener(this);
		current_bus_station_search();
	}

	private void initial_ui() {
		textview_title = (TextView) findViewById(R.id.textview_head_title);
		textview_title.setText(curStation);
		textview_buslines_info = (TextView) findViewById(R.id.textview_buslines_for_station);
		adapter = new BuslineAdapter(this, buslineList);
		listview = (ListView) findViewById(R.id.listView_buslines_for_station);
		listview.setAdapter(adapter);
		// position indexes buslineList, the same list the adapter shows, and the line title is
		// what the next screen searches for.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ListBuslineForStationActivity.this,
						BuslineSearchResultActivity.class);
				intent.putExtra("current_city", curCity);
				intent.putExtra("bus_line", buslineList.get(position)
						.getTitle());
				startActivity(intent);
			}
		});
	}

	/**
	 * 当前公交站点搜索
	 */
	private void current_bus_station_search() {
		// 调用百度地图检索类
		progressBar = new MyProgressDialog(this, "请稍候", "正在搜索经过" + curStation
				+ "的公交车", 0, msgHandler);
		progressBar.setMaxSteps(150);
		progressBar.show();
		mPoiSearchBusStation = PoiSearch.newInstance();
		poiListenerBusStation = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					progressBar.setFinish(true);
					return;
				}
				// Only the first bus-station POI among up to 20 results is kept. If there is none,
				// curBusStation stays null and the chain ends here.
				for (PoiInfo poi : result.getAllPoi()) {
					// 公交车站
					if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
						curBusStation = poi; // PoiInfo
						break;
					}
				}
				if (curBusStation != null) {
					nearbySearchBusStation();
				} else {
					progressBar.setFinish(true);
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {

				}
			}
		};
		mPoiSearchBusStation.setOnGetPoiSearchResultListener(poiListenerBusStation);
		mPoiSearchBusStation.searchInCity((new PoiCitySearchOption())
				.city(curCity).keyword(curStation).pageCapacity(20));
	}

	/**
	 * Called from msgHandler on message 0 once the searches are done. The count is the number of
	 * distinct line titles collected.
	 */
	private void show_busline_info() {
		textview_buslines_info.setText("经过上述站点附近的公交总条数为："
				+ String.valueOf(buslineList.size()));
		adapter.setList(buslineList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts at most one transit search per call; the next call comes from
	 * onGetTransitRouteResult. Nearby stations whose name equals curStation are skipped by
	 * recursion. For example, with names [curStation, B], index 0 is skipped, the search goes to
	 * B, and searchIndex ends at 2.
	 */
	private void start_point2point_search() {
		if (searchIndex < busStationNearbyList.size()) {
			if (!curStation.equals(busStationNearbyList.get(searchIndex).name)) {
				PlanNode stNode = PlanNode.withCityNameAndPlaceName(curCity,
						curStation);
				PlanNode enNode = PlanNode.withCityNameAndPlaceName(curCity,
						busStationNearbyList.get(searchIndex).name);
				mRoutPlanSearch.transitSearch((new TransitRoutePlanOption())
						.from(stNode)
						.city(curCity)
						.policy(TransitRoutePlanOption.TransitPolicy.EBUS_NO_SUBWAY)
						.to(enNode));
				searchIndex++;
			} else {
				searchIndex++;
				start_point2point_search();
			}
		} else {
			// No stations are left, so the chain ends and the dialog is finished.
			progressBar.setFinish(true);
		}
	}

	public void nearbySearchBusStation() {
		// 调用百度地图检索类
		mPoiSearchNearbyBusStation = PoiSearch.newInstance();
		poiListenerNearbyBusStation = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					progressBar.setFinish(true);
					return;
				} else {
					// Cleared so a repeated nearby result cannot add the same stations twice.
					busStationNearbyList.clear();
					for (PoiInfo poi : result.getAllPoi()) {
						if (poi.type == PoiInfo.POITYPE.BUS_STATION) { // 公交车站
							busStationNearbyList.add(poi); // PoiInfo
						}
					}
					if (busStationNearbyList.size() != 0) {
						searchIndex = 0;
						start_point2point_search();
					} else {
						progressBar.setFinish(true);
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {

				}
			}
		};
		mPoiSearchNearbyBusStation.setOnGetPoiSearchResultListener(poiListenerNearbyBusStation);
		// 当前经纬度附近的搜索结果
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		// curBusStation is non-null here, because this method is only called after the city search
		// found one.
		nearbySearchOption.location(curBusStation.location);
		nearbySearchOption.keyword("公交");
		// The radius is in metres, so bus POIs within 1000 m of the stop are searched, up to 30 on
		// the first page.
		nearbySearchOption.radius(1000);
		nearbySearchOption.pageNum(0);
		nearbySearchOption.pageCapacity(30);
		mPoiSearchNearbyBusStation.searchNearby(nearbySearchOption);
	}

	@Override
	public void onDestroy() {
		// Each searcher created during the chain is released, and the null checks cover searches
		// that never started.
		super.onDestroy();
		if (mPoiSearchBusStation != null) {
			mPoiSearchBusStation.destroy();
		}
		if (mPoiSearchNearbyBusStation != null) {
			mPoiSearchNearbyBusStation.destroy();
		}
		if (mRoutPlanSearch != null) {
			mRoutPlanSearch.destroy();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		if (transitRouteResult != null) {
			if (!(transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR)) {

			}
			if (!(transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {

			}
		}
		// Only error-free results add lines. Failed or ambiguous routes contribute nothing but
		// still advance the chain below.
		if (transitRouteResult != null
				&& transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			List<TransitRouteLine> trlist = transitRouteResult.getRouteLines();
			for (int i = 0; i < trlist.size(); i++) {
				TransitRouteLine trl = trlist.get(i);
				List<TransitRouteLine.TransitStep> tslist = trl.getAllStep();
				for (int j = 0; j < tslist.size(); j++) {
					TransitRouteLine.TransitStep ts = tslist.get(j);
					// Only the first BUSLINE step of each route is used, and the break leaves the
					// step loop after it.
					if (ts.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE) {
						VehicleInfo vi = ts.getVehicleInfo();
						int k = 0;
						// This linear scan by title leaves k equal to the list size only when no
						// line with the same title exists.
						for (k = 0; k < buslineList.size()
								&& !vi.getTitle().equals(
										buslineList.get(k).getTitle()); k++) {
						}
						if (k == buslineList.size()) {
							buslineList.add(vi);
						}
						break;
					}
				}
			}
		}
		// Runs for every result, including failures, so a single failed route does not stop the
		// remaining searches.
		start_point2point_search();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}
}
