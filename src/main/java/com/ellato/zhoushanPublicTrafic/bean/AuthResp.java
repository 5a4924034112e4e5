/*
 * Reply that carries one token string on top of BaseResp.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class AuthResp extends BaseResp {

    private String token;

    public String getToken() {
        return token;
    }
}
