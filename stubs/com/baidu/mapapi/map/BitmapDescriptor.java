// Stand-in for the Baidu map SDK (not the SDK): a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
