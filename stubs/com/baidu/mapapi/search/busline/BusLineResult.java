// Stand-in for the Baidu map SDK (not the SDK): one bus line with its stations.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {
    public static class BusStation extends RouteNode {
        public BusStation(String title, LatLng location) {
            super(title, location);
        }
    }

    String busLineName, busCompany;
    Date startTime, endTime;
    final List<BusStation> stations = new ArrayList<>();

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }
}
