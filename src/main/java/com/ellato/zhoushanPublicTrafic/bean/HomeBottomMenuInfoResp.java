/*
 * Single bottom-menu entry returned at the top level of the reply. It does not extend
 * MenuItemBean, so it declares func_code, jump_url, vilidate and the um_ fields itself and has a
 * photo_url rather than an inherited img_url.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class HomeBottomMenuInfoResp extends BaseResp {

    private String id;
    private String func_code;
    private String jump_url;
    private String vilidate;
    private String photo_url;
    private String um_event_code;
    private String um_ad_id;

    public String getId() {
        return id;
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

    public String getPhoto_url() {
        return photo_url;
    }

    public String getUm_event_code() {
        return um_event_code;
    }

    public String getUm_ad_id() {
        return um_ad_id;
    }
}
