/*
 * Adds a login name and one menuIds string to BaseReq; any grouping of several ids into that
 * string is built by the caller, and nothing here splits or checks it.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

/**
 * 保存调试菜单请求
 */

public class ServiceSaveReq extends BaseReq {
    private String login_name;
    private String menuIds;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(String menuIds) {
        this.menuIds = menuIds;
    }
}
