/*
 * Request bean that extends BaseReq and holds a login_name and a specials string, both set and
 * read through plain accessors.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class FunReq extends BaseReq {
    private String login_name;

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

    /**
     * Declared below its accessors; field position does not matter to Java.
     */
    private String specials;
}
