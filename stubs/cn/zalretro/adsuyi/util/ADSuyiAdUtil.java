// Stand-in for the ADSuyi ad SDK helper (not served).
package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

public class ADSuyiAdUtil {
    /** 广告对象为空或已释放 */
    public static boolean adInfoIsRelease(ADSuyiNativeAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }
}
