// Stand-in for the Baidu map SDK's overlayutil (not the SDK): markers at the start, the transfers and the end of
// a bus route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine route;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Only markers are added; Baidu's overlay also draws each step's path and step-type icons.
        List<OverlayOptions> list = new ArrayList<>();
        if (route == null || route.getAllStep().isEmpty()) {
            return list;
        }
        list.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(getStartMarker()));
        for (int i = 1; i < route.getAllStep().size(); i++) {
            list.add(new MarkerOptions().position(route.getAllStep().get(i).getEntrance().getLocation()));
        }
        list.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(getTerminalMarker()));
        return list;
    }

    /** 起点图标，null 用默认 */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** 终点图标，null 用默认 */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
