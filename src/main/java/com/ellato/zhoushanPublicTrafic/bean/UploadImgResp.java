/*
 * Response that exposes one pic_url string through a read-only getter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class UploadImgResp extends BaseResp {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
