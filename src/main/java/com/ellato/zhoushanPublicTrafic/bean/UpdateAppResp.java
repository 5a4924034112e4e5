/*
 * Response that describes an available app update: version number, description text, force-update
 * flag and file URL. All four are strings with getters only, so nothing here interprets the flag
 * or the version.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * 版本更新
 */
public class UpdateAppResp extends BaseResp {

    private String ver_no;
    private String description;
    private String force_update;
    private String file_url;

    public String getVer_no() {
        return ver_no;
    }

    public String getDescription() {
        return description;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getFile_url() {
        return file_url;
    }
}
