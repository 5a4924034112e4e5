// Stand-in for the Baidu map SDK (not the SDK): a map controller that draws nothing; it keeps its overlays and the
// shown info window, and the host may tap a marker (tapMarker) as a person would.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMarkerClickListener markerListener;
    private InfoWindow infoWindow;

    BaiduMap() {
    }

    /** 替身：地图上的覆盖物，按加入的顺序 */
    public List<Overlay> getStandInOverlays() {
        return overlays;
    }

    /** 替身：点按第 index 个覆盖物（须为标注） */
    public boolean tapMarker(int index) {
        return markerListener != null && markerListener.onMarkerClick((Marker) overlays.get(index));
    }

    /** 替身：正在显示的信息窗口的视图，无则 null */
    public View getStandInInfoWindowView() {
        return infoWindow == null ? null : infoWindow.view;
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        overlays.add(o);
        return o;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }
}
