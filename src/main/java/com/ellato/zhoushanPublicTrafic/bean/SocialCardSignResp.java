/*
 * Reply that adds one ess_sign String to BaseResp, read back through its getter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SocialCardSignResp extends BaseResp {

    private String ess_sign;

    public String getEss_sign() {
        return ess_sign;
    }
}
