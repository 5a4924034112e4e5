/*
 * Adds a login name and a specials string to what BaseReq holds; both are plain strings, null
 * until set, with no checks in the accessors.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

/**
 * 服务插件列表请求
 */

public class ServiceMenuReq extends BaseReq {
    private String login_name;
    private String specials;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }
}
