/*
 * Response that exposes one bind_id string through a read-only getter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class WriteResp extends BaseResp {

    private String bind_id;

    public String getBind_id() {
        return bind_id;
    }
}
