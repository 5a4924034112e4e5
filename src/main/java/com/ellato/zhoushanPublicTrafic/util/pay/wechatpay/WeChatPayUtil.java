/*
 * Runs a WeChat payment through one shared instance. pay() stores the caller's callback, creates
 * and registers the SDK API with the request's appId the first time it is used, checks the
 * installed client, validates the PayReq fields and sends the request. The result arrives
 * separately through onResp(), which picks one callback method from the response code, shows a
 * toast and clears the stored callback. Because the callback field is overwritten, only the most
 * recent pay() call receives the result.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.wechatpay;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 微信提供支付工具类
 */
public class WeChatPayUtil {

    private static WeChatPayUtil singleTonInstance;

    private CommonPayCallBack payCallBack;

    private boolean initWeChat;

    private IWXAPI mWXApi;

    private Map<String, String> weChatPayStatusMap = new HashMap<>();

    private WeChatPayUtil() {
        weChatPayStatusMap.put("0", "支付成功");
        weChatPayStatusMap.put("-1", "支付失败");
        weChatPayStatusMap.put("-2", "支付取消");
    }

    /**
     * Double-checked creation: the unlocked null test avoids taking the lock once the instance
     * exists, and the second test inside the lock keeps two racing threads from both constructing
     * one.
     */
    public static WeChatPayUtil getInstance() {
        if (singleTonInstance == null) {
            synchronized (WeChatPayUtil.class) {
                if (singleTonInstance == null)
                    singleTonInstance = new WeChatPayUtil();
            }
        }
        return singleTonInstance;
    }

    /**
     * Stays null until the first pay() call has run initWXApi.
     */
    public IWXAPI getWXApi() {
        return mWXApi;
    }

    private void initWXApi(String appId) {
        mWXApi = WXAPIFactory.createWXAPI(App.getInstance(), appId);
        mWXApi.registerApp(appId);
        initWeChat = true;
    }

    public void pay(PayReq payReq, CommonPayCallBack payCallBack) {
        this.payCallBack = payCallBack;

        // initWeChat is never reset, so the API is built and registered once per process, with the
        // appId of the first request that gets here.
        if (!initWeChat) {
            initWXApi(payReq.appId);
        }

        // A missing or outdated client reports failure through the callback and sends nothing.
        if (!checkWeChat()) {
            Toast.makeText(App.getInstance(), "未安装微信或者微信版本太低", Toast.LENGTH_LONG).show();
            payCallBack.payResultFail();
            return;
        }

        // All seven fields must be non-empty. startSdkSuccess fires before sendReq, so the caller
        // learns the SDK was launched, while the final outcome only comes later through onResp.
        if (payReq != null && !TextUtils.isEmpty(payReq.appId) && !TextUtils.isEmpty(payReq.partnerId)
                && !TextUtils.isEmpty(payReq.prepayId) && !TextUtils.isEmpty(payReq.packageValue)
                && !TextUtils.isEmpty(payReq.nonceStr) && !TextUtils.isEmpty(payReq.timeStamp) && !TextUtils.isEmpty(payReq.sign)) {
            payCallBack.startSdkSuccess();
            mWXApi.sendReq(payReq);
        } else {
            Toast.makeText(App.getInstance(), "订单参数不合法", Toast.LENGTH_LONG).show();
            payCallBack.payResultFail();
        }
    }

    /**
     * Example: "0" gives payResultSuccess, "-2" gives payResultCancel, and "-1" or any other code
     * gives payResultFail. The callback is then cleared, so a second response for the same payment
     * stops at the null check.
     */
    public void onResp(String respCode) {
        if (payCallBack == null) return;
        if (TextUtils.equals(respCode, "0")) {
            payCallBack.payResultSuccess();
        } else if (TextUtils.equals(respCode, "-2")) {
            payCallBack.payResultCancel();
        } else {
            payCallBack.payResultFail();
        }
        Toast.makeText(App.getInstance(), weChatPayStatusMap.get(respCode), Toast.LENGTH_LONG).show();
        payCallBack = null;
    }

    // 已安装微信且微信版本支持支付
    private boolean checkWeChat() {
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

}
