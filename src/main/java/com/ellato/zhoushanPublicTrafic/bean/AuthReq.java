/*
 * Holder for one platform_code string; unlike most request beans here, it does not extend BaseReq.
 */
package com.ellato.zhoushanPublicTrafic.bean;

public class AuthReq {
    private String platform_code;

    public String getPlatform_code() {
        return platform_code;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }
}
