// Stand-in for the Baidu map SDK (not the SDK): a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    public final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
