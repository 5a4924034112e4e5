/*
 * A request that adds one text flag, no_secret_flag, to BaseReq; it is null until set and is kept
 * exactly as given.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class OpenNoSecretReq extends BaseReq {
    private String no_secret_flag;

    public String getNo_secret_flag() {
        return no_secret_flag;
    }

    public void setNo_secret_flag(String no_secret_flag) {
        this.no_secret_flag = no_secret_flag;
    }
}
