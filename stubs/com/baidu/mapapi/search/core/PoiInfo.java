// Stand-in for the Baidu map SDK (not the SDK): one point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String name, uid, address, city;
    public LatLng location;
    public POITYPE type = POITYPE.POINT;
}
