// Stand-in for the Baidu map SDK (not the SDK): searches the stand-in's Zhoushan bus data and answers on the
// main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BusData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** 城市内检索：相符的线路在前，站点在后 */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> list = new ArrayList<>();
        if (BusData.inCity(option.city)) {
            for (int j = 0; j < BusData.LINES.length; j++) {
                if (BusData.matches(option.keyword, BusData.LINES[j], true)) {
                    list.add(BusData.line(j));
                }
            }
            for (int i = 0; i < BusData.STATIONS.length; i++) {
                if (BusData.matches(option.keyword, BusData.STATIONS[i], false)) {
                    list.add(BusData.station(i));
                }
            }
        }
        answer(list, 0, option.pageCapacity);
        return true;
    }

    /** 周边检索：半径内相符的站点，由近及远 */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PoiInfo> list = new ArrayList<>();
        for (int i = 0; center != null && i < BusData.STATIONS.length; i++) {
            if (BusData.matches(option.keyword, BusData.STATIONS[i], false)
                    && DistanceUtil.getDistance(center, BusData.latLng(i)) <= option.radius) {
                list.add(BusData.station(i));
            }
        }
        Collections.sort(list, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location),
                        DistanceUtil.getDistance(center, b.location));
            }
        });
        answer(list, option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        int i = option.uid == null || !option.uid.startsWith("st") ? -1 : BusData.stationIndex(option.uid);
        final PoiDetailResult result = new PoiDetailResult(i < 0 ? null : BusData.station(i));
        BusData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void answer(List<PoiInfo> list, int pageNum, int pageCapacity) {
        int from = Math.min(list.size(), Math.max(0, pageNum) * pageCapacity);
        final PoiResult result = new PoiResult(
                new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageCapacity))));
        BusData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
