// Stand-in for the Baidu map SDK (not the SDK): a point of interest tapped on the map.
package com.baidu.mapapi.map;

public class MapPoi {
}
