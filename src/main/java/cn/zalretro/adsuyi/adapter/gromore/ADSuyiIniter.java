/*
 * Starts the ad SDK with mediation on. init builds a TTAdConfig from the app ID and the
 * multiprocess flag, and registers a PrivacyController built from the same config. It then
 * initialises the SDK and starts it with InitCallback, which only logs the result.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appID, String appKey, ADSuyiInitConfig config) {
        PrivacyController privacyController = new PrivacyController(this,config);
        // config.isMultiprocess() is called directly, so config must be non-null here, even though
        // PrivacyController treats a null config as allowing everything.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(appID)
                .useMediation(true)
                .supportMultiProcess(config.isMultiprocess())
                .customController(privacyController)
                .build();
        TTAdSdk.init(context,ttAdConfig);

        TTAdSdk.start(new InitCallback(this) );
    }

    @Override
    public String getAdapterVersion() {
        return "7.0.1.2.08222";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }
}
