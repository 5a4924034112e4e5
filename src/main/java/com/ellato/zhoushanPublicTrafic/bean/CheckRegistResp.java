/*
 * Response bean that extends BaseResp and carries one user_state string through a getter and
 * setter, without validation.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class CheckRegistResp extends BaseResp {

    private String user_state;

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }
}
