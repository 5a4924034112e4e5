/*
 * Request bean that extends BaseReq and holds two strings, pub_id and chose_state, through getters
 * and setters. There are no checks, so null or any text passes through unchanged.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class AdSuspendedReq extends BaseReq {

    private String pub_id;
    private String chose_state;

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getChose_state() {
        return chose_state;
    }

    public void setChose_state(String chose_state) {
        this.chose_state = chose_state;
    }
}
