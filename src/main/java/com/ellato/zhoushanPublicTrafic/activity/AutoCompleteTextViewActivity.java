/*
 * Lets the user type a place name and pick a bus station from Baidu POI search results in the
 * current city, then hands the choice back to the calling screen. Each change to the text starts a
 * city search for the typed text plus a bus-station suffix. The result listener keeps only
 * bus-station POIs, refills the shared stationList and refreshes the list. Tapping a row or the
 * confirm button returns the text and POI uid with result code 0. Pressing back sets result code 1
 * instead.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.StationAdapter;
import com.ellato.zhoushanPublicTrafic.model.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：自动补全页面
 */
public class AutoCompleteTextViewActivity extends Activity implements View.OnClickListener {

    /**
     * The adapter is built with this same list object, and the search listener clears and refills
     * it, so row positions in onItemClick index directly into it.
     */
    private List<Station> stationList = new ArrayList<Station>();
    private StationAdapter adapter;
    private ListView listView;
    private EditText editText;
    private Button bt_ensure;

    private PoiSearch mPoiSearch;
    private OnGetPoiSearchResultListener poiListener;
    /**
     * Default city, used unless the caller passes a non-empty "current_city" extra.
     */
    private String curCity = "舟山市";
    /**
     * Set only when a row is tapped, so confirming typed text with the button returns an empty
     * uid.
     */
    private String poiUidStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_complete_text_view);
        String city = getIntent().getStringExtra("current_city");
        if (city != null && city.length() > 0) {
            curCity = city;
        }
        initial_ui();
        mPoiSearch = PoiSearch.newInstance();
        poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                //获取POI检索结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // The list is cleared only after a successful search. A null or failed result
                // returns early and leaves the previous rows visible, while a successful search
                // with no bus stations empties the list.
                stationList.clear();
                for (PoiInfo poi : result.getAllPoi()) {
                    // Only bus-station POIs become rows. Distance is fixed at 0.0 because no
                    // location is used on this screen.
                    if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
                        Station station = new Station();
                        station.setStatonPoi(poi);
                        station.setDistance(0.0);
                        stationList.add(station);
                    }
                }
                adapter.setList(stationList);
                // Makes the ListView redraw from the refilled stationList.
                adapter.notifyDataSetChanged();
            }

            // Detail results are not used here; the method only checks the result for errors.
            public void onGetPoiDetailResult(PoiDetailResult result) {
                //获取Place详情页检索结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    private void initial_ui() {
        bt_ensure = (Button) findViewById(R.id.btn_sure);
        bt_ensure.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.autotext);
        editText.addTextChangedListener(fieldValidatorTextWatcher);
        //获取条目列表
        listView = (ListView) findViewById(R.id.listView_stations);
        //生成adapter，将数据和View进行绑定
        adapter = new StationAdapter(this, stationList, StationAdapter.STATION_DAPTER_TYPE_RELEVANT);
        //将ListView和adapter进行绑定
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the TextWatcher, so one more search is started just before the
                // activity finishes.
                editText.setText(stationList.get(position).getStatonPoi().name);
                poiUidStr = stationList.get(position).getStatonPoi().uid;
                return_result_and_finish();
            }
        });

    }

    /**
     * 输入变化时在当前城市检索公交站
     */
    TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A new search is sent on every edit, asking for up to 100 results. For example,
            // typing "东港" searches "东港 公交站" in curCity. The text is trimmed before the suffix is
            // added, so an empty field searches " 公交站".
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .city(curCity)
                    .pageCapacity(100)
                    .keyword(s.toString().trim() + " 公交站"));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void return_result_and_finish() {
        Intent mIntent = new Intent();
        // Returns the trimmed field text, which may be typed by hand rather than picked from the
        // list, together with the uid of the last tapped row.
        mIntent.putExtra("current_bus_station", editText.getText().toString().trim());
        mIntent.putExtra("biadu_poi_uid", poiUidStr);
        setResult(0, mIntent);
        finish();//关闭 Activity
    }

    @Override
    public void onClick(View view) {
        // The confirm button returns whatever text is in the field, even if no row was picked.
        return_result_and_finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back sets result code 1, with an empty intent. The event still goes
        // to super, so the normal back handling closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent mIntent = new Intent();
            setResult(1, mIntent);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PoiSearch instance created in onCreate.
        mPoiSearch.destroy();
    }

}
