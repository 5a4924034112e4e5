// Stand-in for the Baidu map SDK (not the SDK): the bus taken on one step of a route.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private final String title;
    private final int passStationNum, totalPrice;

    public VehicleInfo(String title, int passStationNum, int totalPrice) {
        this.title = title;
        this.passStationNum = passStationNum;
        this.totalPrice = totalPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    /** 票价（分） */
    public int getTotalPrice() {
        return totalPrice;
    }
}
