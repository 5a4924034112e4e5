// Stand-in for the ADSuyi ad SDK template (express) native ad item (not served).
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

public class ADSuyiNativeExpressAdInfo extends ADSuyiNativeAdInfo {
    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /** 模板广告视图；替身SDK没有广告内容，返回 null */
    public View getNativeExpressAdView(ViewGroup container) {
        return null;
    }

    public void render(ViewGroup container) {
    }
}
