// Stand-in for the Baidu map SDK's overlayutil (not the SDK): a marker per point of a search answer.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
    private PoiResult result;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult result) {
        this.result = result;
    }

    public PoiResult getPoiResult() {
        return result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (result != null && result.getAllPoi() != null) {
            // There is no cap of ten markers and no numbered icons, unlike Baidu's PoiOverlay.
            for (PoiInfo p : result.getAllPoi()) {
                list.add(new MarkerOptions().position(p.location));
            }
        }
        return list;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    protected boolean onOverlayClick(int index) {
        return onPoiClick(index);
    }
}
