/*
 * Response model implementing IModel and Serializable, with public fields trcode, msg, result and
 * qrcode. The IModel methods map msg to getErrorMsg and result to getResultCode.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.module.net.IModel;

import java.io.Serializable;

public class EmployResp implements IModel, Serializable {
    public String trcode;
    public String msg;
    public String result;
    /**
     * qrcode starts as an empty string, so getQrcode returns non-null until something stores null
     * into it.
     */
    public String qrcode = "";

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }



    /**
     * Returns false even when every field is null, so an isNull check never rejects this model.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String getResultCode() {
        return result;
    }
}
