/*
 * Wraps one banner entry as a type tag plus an untyped payload, so a single list can mix home
 * hot-list items, citizen-card menu items and native ads. Callers test the kind with the is
 * methods and then fetch the payload through the matching getter, which casts it.
 */
package com.ellato.zhoushanPublicTrafic.app.home.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;

/**
 * Banner项目类，用于区分主页内容、市民卡内容和广告内容
 */
public class AdBannerItem {
    public static final int TYPE_HOME = 0;
    public static final int TYPE_CITIZEN = 1;
    public static final int TYPE_AD = 2;
    
    private int type;
    private Object data;
    
    public AdBannerItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
    
    public int getType() {
        return type;
    }
    
    public Object getData() {
        return data;
    }
    
    public boolean isHome() {
        return type == TYPE_HOME;
    }
    
    public boolean isCitizen() {
        return type == TYPE_CITIZEN;
    }
    
    public boolean isAd() {
        return type == TYPE_AD;
    }
    
    /**
     * Returns null when the tag is another kind. If the tag is TYPE_HOME but the payload is of
     * another class, the cast throws ClassCastException. The two getters below work the same way.
     */
    public HomeDataResp.HotListBean getHomeData() {
        return isHome() ? (HomeDataResp.HotListBean) data : null;
    }
    
    public SmkMenuResp.ChiListBean getCitizenData() {
        return isCitizen() ? (SmkMenuResp.ChiListBean) data : null;
    }
    
    public ADSuyiNativeAdInfo getAdData() {
        return isAd() ? (ADSuyiNativeAdInfo) data : null;
    }
}
