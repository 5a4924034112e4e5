/*
 * Receives the result of ReadNfcPresent.queryCardBind: the GrayRecordResp, or the error message.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;

public interface QueryCardBindCallBack {
    void queryCardBindSuccess( GrayRecordResp grayRecordResp);

    void queryCardBindFail(String msg);
}
