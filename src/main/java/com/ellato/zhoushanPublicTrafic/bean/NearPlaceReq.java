/*
 * Paged request for places near a position. Latitude, longitude and coord_type are Strings, so the
 * caller formats coordinates as text before setting them.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class NearPlaceReq extends BaseReq {

    private String page_size;
    private String page_num;
    private String lat;
    private String lng;
    private String coord_type;

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCoord_type(String coord_type) {
        this.coord_type = coord_type;
    }
}
