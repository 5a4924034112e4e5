// Stand-in for the Baidu map SDK (not the SDK): plans bus routes over the stand-in's Zhoushan bus data (direct
// lines first, else one transfer at a shared station) and answers on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.BusData;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        List<TransitRouteLine> lines = new ArrayList<>();
        int s = -1, t = -1;
        if (option.from != null && option.to != null && BusData.inCity(option.city)) {
            s = BusData.stationIndex(option.from.name);
            t = BusData.stationIndex(option.to.name);
        }
        if (s >= 0 && t >= 0 && s != t) {
            for (int j = 0; j < BusData.LINES.length; j++) {
                if (BusData.pos(j, s) >= 0 && BusData.pos(j, t) >= 0) {
                    lines.add(route(new int[]{j, s, t}));
                }
            }
            for (int j = 0; lines.isEmpty() && j < BusData.LINES.length; j++) {
                for (int k = 0; BusData.pos(j, s) >= 0 && k < BusData.LINES.length; k++) {
                    if (k == j || BusData.pos(k, t) < 0) {
                        continue;
                    }
                    for (int x : BusData.STOPS[j]) {
                        if (x != s && x != t && BusData.pos(k, x) >= 0) {
                            lines.add(route(new int[]{j, s, x, k, x, t}));
                        }
                    }
                }
            }
        }
        final TransitRouteResult result = new TransitRouteResult(lines);
        BusData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** legs：每三项为 线路、上车站、下车站 */
    private static TransitRouteLine route(int[] legs) {
        TransitRouteLine line = new TransitRouteLine();
        for (int i = 0; i < legs.length; i += 3) {
            int j = legs[i], from = legs[i + 1], to = legs[i + 2];
            int stops = Math.abs(BusData.pos(j, to) - BusData.pos(j, from));
            int distance = BusData.distance(j, from, to);
            String name = BusData.LINES[j];
            line.addStep(new TransitRouteLine.TransitStep(new VehicleInfo(name, stops, BusData.PRICE),
                    new RouteNode(BusData.STATIONS[from], BusData.latLng(from)),
                    new RouteNode(BusData.STATIONS[to], BusData.latLng(to)),
                    "在" + BusData.STATIONS[from] + "乘坐" + name + "，经过" + stops + "站，到达" + BusData.STATIONS[to],
                    distance, distance / 5 + 60 * stops));
        }
        return line;
    }
}
