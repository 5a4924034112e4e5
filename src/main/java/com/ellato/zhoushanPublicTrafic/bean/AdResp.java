/*
 * Describes an ad reply: one primary ad (thumbnail, ad URL, show time, object type and id,
 * thi_sdk) plus a list of extra entries that carry only an id and type. All fields are Strings
 * with getters only, so show_time must be parsed before it is used as a duration.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;
import java.io.Serializable;

/**
 * 广告（启动页/第三方广告位）
 */
public class AdResp extends BaseResp {

    private String thumb_url;
    private String thi_sdk;
    private String show_time;
    private String ad_url;
    private String obj_type;
    private String ad_id;
    private List<ListBean> list;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getThi_sdk() {
        return thi_sdk;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getObj_type() {
        return obj_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean implements Serializable, so its entries can go through Java serialization on their
     * own; it carries only ad_id and obj_type, not the image or link fields.
     */
    public static class ListBean implements Serializable {

        private String ad_id;
        private String obj_type;

        public String getAd_id() {
            return ad_id;
        }

        public String getObj_type() {
            return obj_type;
        }
    }
}
