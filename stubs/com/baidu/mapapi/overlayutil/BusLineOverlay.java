// Stand-in for the Baidu map SDK's overlayutil (not the SDK): a marker per station of a bus line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {
    private BusLineResult result;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.result = result;
    }

    /**
     * Only station markers are added; Baidu's overlay also draws the line's path.
     */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (result != null) {
            for (BusLineResult.BusStation s : result.getStations()) {
                list.add(new MarkerOptions().position(s.getLocation()));
            }
        }
        return list;
    }

    public boolean onBusStationClick(int index) {
        return false;
    }

    @Override
    protected boolean onOverlayClick(int index) {
        return onBusStationClick(index);
    }
}
