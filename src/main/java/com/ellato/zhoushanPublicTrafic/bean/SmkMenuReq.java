/*
 * Request holding flag, login_name and menu_type as Strings with plain accessors.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SmkMenuReq extends BaseReq {

    private String flag;

    private String login_name;
    private String menu_type;

    /**
     * The no-arg constructor leaves all three fields null, and the one-arg form sets only flag;
     * new SmkMenuReq("1") gives flag "1" with login_name and menu_type still null until their
     * setters run.
     */
    public SmkMenuReq() {
    }

    public SmkMenuReq(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }
}
