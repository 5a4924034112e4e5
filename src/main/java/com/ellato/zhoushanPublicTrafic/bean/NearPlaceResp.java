/*
 * List of nearby places, each with a branch name, distance, address and lat/lng as Strings;
 * distance and coordinates must be parsed to numbers before they are sorted or placed on a map.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 附近网点
 */
public class NearPlaceResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String brch_name;
        private String distance;
        private String address;
        private String lat;
        private String lng;

        public String getBrch_name() {
            return brch_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
