/*
 * Answers the ad SDK's device-data permission questions from the ADSuyiInitConfig given at init,
 * and hands over the OAID and Android ID held by the ADSuyiSdk singleton.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.TTCustomController;

class PrivacyController extends TTCustomController {
    final ADSuyiInitConfig config;

    final ADSuyiIniter initer;

    PrivacyController(ADSuyiIniter initer , ADSuyiInitConfig config ){
        this.initer = initer;
        this.config = config;
    }

    @Override
    public boolean isCanUseWifiState() {
        // A null config allows every permission check in this class; otherwise each answer comes
        // from a config flag.
        return config==null||config.isCanUseWifiState();
    }

    /**
     * The identifier comes from the global SDK instance and does not depend on config.
     */
    @Override
    public String getDevOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return config==null || config.isCanUseReadWriteExternal();
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return config==null || config.isCanUsePhoneState();
    }

    @Override
    public boolean alist() {
        return config==null || config.isCanReadInstallList();
    }

    @Override
    public boolean isCanUseLocation() {
        return config==null || config.isCanUseLocation();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return config==null || config.isCanUsePhoneState();
    }
}
