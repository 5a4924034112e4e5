/*
 * Runs the point-to-point search form: city, start and end station fields, a swap button and a
 * search button, above a list of bus stations near the user. The city and position are copied from
 * PublicTraficMainActivity.curLocation when the view is created. When a position is known, each
 * onResume starts a nearby POI search, and the listener keeps only bus-station results, records
 * each one's distance from the user and refills stationList through the adapter. Tapping a station
 * field opens AutoCompleteTextViewActivity with request code 1 or 2, and onActivityResult writes
 * the returned name into the matching field. The search button checks the fields and passes them
 * to ListTransferSolutionActivity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.StationAdapter;
import com.ellato.zhoushanPublicTrafic.model.Station;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Point2PontSearchFragment extends Fragment implements
		android.view.View.OnClickListener {

	/** 被搜索站点的列表 */
	private ListView listView;
	private Button bt_search;
	/** 起始站点 */
	private EditText et_station_from;
	/** 终点站点 */
	private EditText et_station_to;
	/** 当前城市 */
	private EditText et_city;
	private StationAdapter adapter;
	/**
	 * The same list object is handed to the adapter, cleared and refilled by the POI listener, and
	 * indexed by item clicks, so all three stay in step.
	 */
	private List<Station> stationList = new ArrayList<Station>();
	/** 周边公交站点搜索 */
	private PoiSearch mPoiSearch;
	private OnGetPoiSearchResultListener poiListener;
	/** 当前坐标 */
	private LatLng curLocLatLng;
	/** 没有周边公交站点提示 */
	private TextView tvNoList;
	/** 交换起始和终点站点 */
	private ImageView imgview_exchange;

	private BDLocation curLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_point2_pont_search_fragment, container, false);

		et_city = (EditText) v.findViewById(R.id.cur_city);
		et_station_from = (EditText) v.findViewById(R.id.bus_station_from);
		et_station_from.setOnClickListener(this);

		et_station_to = (EditText) v.findViewById(R.id.bus_station_to);
		et_station_to.setOnClickListener(this);

		bt_search = (Button) v.findViewById(R.id.button_search);
		bt_search.setOnClickListener(this);

		imgview_exchange = (ImageView) v.findViewById(R.id.imageview_exchange);
		imgview_exchange.setOnClickListener(this);

		// The position is a snapshot taken at view creation, so later fixes in the main activity
		// are not seen here until the view is created again.
		if (PublicTraficMainActivity.curLocation != null) {
			curLocation = PublicTraficMainActivity.curLocation;
			curLocLatLng = new LatLng(
					PublicTraficMainActivity.curLocation.getLatitude(),
					PublicTraficMainActivity.curLocation.getLongitude());
		}

		mPoiSearch = PoiSearch.newInstance();
		poiListener = new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				// A null or failed result returns early and leaves the previous list showing.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				stationList.clear();
				List<PoiInfo> list = result.getAllPoi();
				for (PoiInfo poi : list) {
					// Only POIs of type BUS_STATION are kept, even though the keyword search can
					// return other kinds of places.
					if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
						Station station = new Station();
						station.setStatonPoi(poi);
						// Straight-line distance between the user's snapshot position and the
						// station, which the nearby-type adapter can show.
						station.setDistance(DistanceUtil.getDistance(
								curLocLatLng, poi.location));
						stationList.add(station);
					}
				}
				// setList is followed by notifyDataSetChanged so the ListView redraws with the new
				// contents.
				adapter.setList(stationList);
				adapter.notifyDataSetChanged();
				return;
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					// A successful detail result only shows a toast with fixed text.
					ToastUtil.showToast(
							Point2PontSearchFragment.this.getActivity(),
							"onGetPoiDetailResult");
				}
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

		tvNoList = (TextView) v.findViewById(R.id.textView_no_record);
		listView = (ListView) v.findViewById(R.id.listView_nearby_stations);
		// tvNoList is shown in place of the list whenever the adapter is empty, for example before
		// the first result arrives or when nothing is found.
		listView.setEmptyView(tvNoList);
		adapter = new StationAdapter(getActivity(), stationList,
				StationAdapter.STATION_DAPTER_TYPE_NEARBY);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String stationName = stationList.get(position).getStatonPoi().name;
				// A tapped station goes into whichever station field has focus; if neither has
				// focus, it fills the start field.
				if (!et_station_from.isFocused() && !et_station_to.isFocused()) {
					et_station_from.setText(stationName);
				} else {
					if (et_station_from.isFocused()) {
						et_station_from.setText(stationName);
					} else if (et_station_to.isFocused()) {
						et_station_to.setText(stationName);
					}
				}

			}

		});

		if (PublicTraficMainActivity.curLocation != null) {
			// Pre-fills the city from the last fix; the user can still edit it.
			et_city.setText(PublicTraficMainActivity.curLocation.getCity());
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (curLocLatLng != null) {
			// Asks for places matching "公交" within radius 1000 of the user, first page only, with
			// at most 20 results.
			PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
			nearbySearchOption.location(curLocLatLng);
			nearbySearchOption.keyword("公交");
			nearbySearchOption.radius(1000);
			nearbySearchOption.pageNum(0);
			nearbySearchOption.pageCapacity(20);
			mPoiSearch.searchNearby(nearbySearchOption);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the POI search created in onCreateView.
		mPoiSearch.destroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bus_station_from
				|| view.getId() == R.id.bus_station_to) {

			Intent mIntent = new Intent();
			// The trimmed city is passed on so the autocomplete screen can limit its suggestions.
			mIntent.putExtra("current_city", et_city.getText().toString()
					.trim());
			mIntent.setClass(getActivity(),
					AutoCompleteTextViewActivity.class);

			// Request code 1 marks the start field and 2 the end field; onActivityResult uses the
			// same codes.
			if (view.getId() == R.id.bus_station_from) {
				// 输入起始站点
				startActivityForResult(mIntent, 1);
			} else {
				// 输入终点
				startActivityForResult(mIntent, 2);
			}
		} else if (view.getId() == R.id.imageview_exchange) {
			// 交换起始、终点地址
			String tempStr = et_station_to.getText().toString().trim();
			// Swaps the two fields through tempStr and trims both values along the way.
			et_station_to
					.setText(et_station_from.getText().toString().trim());
			et_station_from.setText(tempStr);
		} else if (view.getId() == R.id.button_search) {
			// 确认搜索
			String curCity = et_city.getText().toString().trim();
			String stationFrom = et_station_from.getText().toString().trim();
			String stationTo = et_station_to.getText().toString().trim();
			// All three values must be non-empty after trimming, so a field holding only spaces
			// counts as empty.
			if (curCity.length() == 0 || stationFrom.length() == 0
					|| stationTo.length() == 0) {
				ToastUtil.showToast(getActivity(), "搜索条件不能为空！");
			} else {
				// Start and end are compared as exact strings after trimming, so names that differ
				// only in case are treated as different stations.
				if (stationFrom.equals(stationTo)) {
					ToastUtil.showToast(getActivity(), "起始结束站点不能一致!");
				} else {
					Intent mIntent = new Intent();
					mIntent.putExtra("current_city", curCity);
					mIntent.putExtra("station_from", stationFrom);
					mIntent.putExtra("station_to", stationTo);
					mIntent.setClass(getActivity(),
							ListTransferSolutionActivity.class);
					startActivity(mIntent);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with a non-null Intent is used; the name is read from the
		// "current_bus_station" extra.
		if (resultCode == 0 && data != null) {
			String station = data.getStringExtra("current_bus_station");
			if (requestCode == 1) {
				et_station_from.setText(station);
			} else if (requestCode == 2) {
				et_station_to.setText(station);
			}
		}
	}

}
