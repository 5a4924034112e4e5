// Stand-in for the Baidu map SDK (not the SDK): what to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
