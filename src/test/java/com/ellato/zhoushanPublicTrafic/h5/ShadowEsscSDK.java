package com.ellato.zhoushanPublicTrafic.h5;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * The host's part for the ESSC SDK's native library, which does not exist here: robolectric.properties instruments
 * the SDK so System.loadLibrary is a no-op, and its native pullCashierDesk would then do nothing (return nothing).
 * In its place the host pulls the cashier desk the way the library begins it: with the person's face check
 * (ESSCFaceDetectActivity) for the signed request the app passes.
 */
@Implements(EsscSDK.class)
public class ShadowEsscSDK {
    /**
     * Static and not cleared between tests; read right after the call that sets it.
     */
    static String lastSign;

    @Implementation
    protected void pullCashierDesk(Context context, String parms, ESSCCallBack esscCallBack) {
        // Kept for the test's checks on the sign the app passed.
        lastSign = parms;
        // The sign is quoted so any quotes or backslashes in it cannot break the info JSON.
        ESSCFaceDetectActivity.toNextActivity((Activity) context, "{\"faceTitle\":\"电子社保卡签发\",\"faceType\":\"1\",\"sign\":" + JSONObject.quote(parms) + "}", null);
    }
}
