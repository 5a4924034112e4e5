/*
 * Base class whose eleven String fields are inherited by the banner, menu, hot-list and other item
 * types, giving them one set of getters for routing, tracking and images.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 首页、服务页的菜单与广告项共有的字段：类型、功能码、跳转地址、图片与友盟统计。
 */
public class MenuItemBean {

    private String obj_type;
    private String func_code;
    private String jump_url;
    private String vilidate;
    private String ad_url;
    private String um_event_code;
    private String um_ad_id;
    private String type_flag;
    private String appid;
    private String path;
    private String img_url;

    public String getObj_type() {
        return obj_type;
    }

    public String getFunc_code() {
        return func_code;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getVilidate() {
        return vilidate;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getUm_event_code() {
        return um_event_code;
    }

    public String getUm_ad_id() {
        return um_ad_id;
    }

    public String getType_flag() {
        return type_flag;
    }

    public String getAppid() {
        return appid;
    }

    public String getPath() {
        return path;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * img_url is the only field here with a setter, so it is the one shared value code can replace
     * after the object exists, for example to swap in a different image address.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
