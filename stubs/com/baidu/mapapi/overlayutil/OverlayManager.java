// Stand-in for the Baidu map SDK's overlayutil (not the SDK): puts a set of markers on a BaiduMap and maps a
// marker tap back to its index.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private final List<Overlay> overlays = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions o : options) {
                overlays.add(mBaiduMap.addOverlay(o));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay o : overlays) {
            o.remove();
        }
        overlays.clear();
    }

    /** 地图不绘制，无需缩放 */
    public void zoomToSpan() {
    }

    /** 点击第 index 个标注，返回是否已处理 */
    protected boolean onOverlayClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = overlays.indexOf(marker);
        return index >= 0 && onOverlayClick(index);
    }
}
