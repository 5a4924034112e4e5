/*
 * Lets the user choose a bus station and opens a list of the bus lines serving it. onCreateView
 * copies the location held in PublicTraficMainActivity, fills the city field and wires a PoiSearch
 * listener. onResume then starts a nearby search around that location. The listener keeps only
 * bus-station results, with each one's distance, in stationList, which the adapter shares. A
 * tapped row or the autocomplete activity's result sets the station name and poiUidStr, and
 * search_busline_for_station passes city, uid and name to ListBuslineForStationActivity.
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

public class StationSearchFragment extends Fragment implements View.OnClickListener
{
	private EditText et_city;
	private EditText et_stationName;
	private Button bt_search;
	/**
	 * Starts empty and is sent as an extra even when no station was picked; only a row tap or
	 * onActivityResult sets it.
	 */
	private String poiUidStr = "";

	private PoiSearch mPoiSearch;
	private OnGetPoiSearchResultListener poiListener;

	private BDLocation curLocation;
	private LatLng curLocLatLng;
	/**
	 * Set only when a nearby row is tapped; a station typed in or chosen by autocomplete leaves
	 * the previous value.
	 */
	public static LatLng stationLatLng;
	private ListView listView;
	private StationAdapter adapter;
	private TextView tvNoList;

	private List<Station> stationList = new ArrayList<Station>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.activity_station_search_fragment, container, false);
		et_city = (EditText) v.findViewById(R.id.cur_city);
		et_stationName = (EditText) v.findViewById(R.id.bus_station);
		et_stationName.setOnClickListener(this);

		bt_search = (Button) v.findViewById(R.id.button_search);
		bt_search.setOnClickListener(this);

		// If no location is known yet, curLocLatLng stays null, onResume skips the nearby search
		// and the city field stays blank.
		if (PublicTraficMainActivity.curLocation != null)
		{
			curLocation = PublicTraficMainActivity.curLocation;
			curLocLatLng = new LatLng(PublicTraficMainActivity.curLocation.getLatitude(),
					PublicTraficMainActivity.curLocation.getLongitude());
		}

		// 初始化POI
		mPoiSearch = PoiSearch.newInstance();
		poiListener = new OnGetPoiSearchResultListener()
		{
			@Override
			public void onGetPoiResult(PoiResult result)
			{
				// A failed or null search returns without touching stationList, so the previous
				// stations stay on screen.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
				{
					return;
				}
				// 获取POI列表，筛选出公交站点

				stationList.clear();
				for (PoiInfo poi : result.getAllPoi())
				{
					if (poi.type == PoiInfo.POITYPE.BUS_STATION)
					{
						Station station = new Station();
						station.setStatonPoi(poi);
						// curLocLatLng is non-null here because the nearby search is only started
						// when it is set.
						station.setDistance(DistanceUtil.getDistance(curLocLatLng, poi.location));
						stationList.add(station);
					}
				}
				adapter.setList(stationList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result)
			{
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
				{
					return;
				} else
				{
					ToastUtil.showToast(getActivity(), "onGetPoiDetailResult");
				}
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

		tvNoList = (TextView) v.findViewById(R.id.textView_no_record);
		listView = (ListView) v.findViewById(R.id.listView_nearby_stations);
		// While the adapter's list is empty, tvNoList is shown instead of the rows.
		listView.setEmptyView(tvNoList);

		adapter = new StationAdapter(this.getActivity(), stationList, StationAdapter.STATION_DAPTER_TYPE_NEARBY);
		listView.setAdapter(adapter);

		// item点击事件监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes stationList directly, which works because the adapter was given
				// this same list.
				et_stationName.setText(stationList.get(position).getStatonPoi().name);
				poiUidStr = stationList.get(position).getStatonPoi().uid;
				stationLatLng = stationList.get(position).getStatonPoi().location;
				// A row tap searches at once, unlike the autocomplete path, which only fills the
				// fields.
				search_busline_for_station();
			}
		});

		if (curLocation != null)
		{
			et_city.setText(curLocation.getCity());
		}
		return v;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (curLocLatLng != null)
		{
			PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
			nearbySearchOption.location(curLocLatLng);
			// Keyword "公交", 1000 m radius, first page of at most 20 POIs; stations beyond those 20
			// are never listed.
			nearbySearchOption.keyword("公交");
			nearbySearchOption.radius(1000);
			nearbySearchOption.pageNum(0);
			nearbySearchOption.pageCapacity(20);
			mPoiSearch.searchNearby(nearbySearchOption); // 发起附近检索请求
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// 释放检索对象
		mPoiSearch.destroy();
	}

	/* 
	 * 开始搜索公交车信息
	 */
	private void search_busline_for_station()
	{
		String city = et_city.getText().toString().trim();
		String busStation = et_stationName.getText().toString().trim();
		// Both fields are trimmed and must be non-empty, otherwise a toast is shown and nothing
		// opens; poiUidStr is not checked and may still be empty.
		if (city.length() == 0 || busStation.length() == 0)
		{
			ToastUtil.showToast(this.getActivity(), "搜索条件不能为空！");
			return;
		}
		Intent mIntent = new Intent();
		mIntent.putExtra("current_city", city);
		mIntent.putExtra("biadu_poi_uid", poiUidStr);
		mIntent.putExtra("current_bus_station", busStation);

		mIntent.setClass(getActivity(), ListBuslineForStationActivity.class);
		startActivity(mIntent);
	}

	/*
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View v)
	{

		if (v.getId() == R.id.bus_station)
		{
			String city = et_city.getText().toString().trim();
			Intent mIntent = new Intent();
			mIntent.putExtra("current_city", city);
			mIntent.setClass(getActivity(), AutoCompleteTextViewActivity.class);
			// Request code 1 is the one onActivityResult matches.
			startActivityForResult(mIntent, 1);
		} else if (v.getId() == R.id.button_search)
		{
			// 开始搜索公交车信息
			search_busline_for_station();
		}
	}

	/**
	 * 活动回调事件
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 with result code 0 and non-null data is taken; the name and uid
		// replace the current ones, but the user must still press search.
		if (requestCode == 1 && resultCode == 0 && data != null)
		{
			String station = data.getStringExtra("current_bus_station");
			poiUidStr = data.getStringExtra("biadu_poi_uid");
			et_stationName.setText(station);
		}
	}
}
