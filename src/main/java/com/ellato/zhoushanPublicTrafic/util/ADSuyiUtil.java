/*
 * Holds the ad settings shared across the app as public static fields: app ID, splash and banner
 * position IDs, banner refresh interval and display-mode numbers. initADSuyi turns on OAID
 * throttling in the Toutiao adapter, builds an init config with device-data access turned off, and
 * passes it with the Context to the SDK. The throttling call runs before the SDK init call.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.config.CustomDeviceInfoController;

public class ADSuyiUtil {
    public static final String TAG = "ADSuyiDemoLog";

    /**
     * Private, and read only by initADSuyi when it builds the config.
     */
    private static String APPID = "YOUR_ADSUYI_APP_ID";
    public static String SPLASH_AD_ONLY_SUPPORT_PLATFORM;
    public static boolean ISSENSOR = false;
    public static final String SPLASH_AD_POS_ID1 = "YOUR_SPLASH_AD_POS_ID";
    /**
     * Starts equal to the final SPLASH_AD_POS_ID1 but is not final, so code can reassign it while
     * the constant keeps the first value.
     */
    public static String SPLASH_AD_POS_ID = SPLASH_AD_POS_ID1;
    public static String BANNER_AD_ONLY_SUPPORT_PLATFORM;

    public static String BANNER_AD_SCENE_ID = "";
    public static int BANNER_AD_AUTO_REFRESH_INTERVAL = 30;//秒
    public static boolean SPLASH_AD_CUSTOM_SKIP_VIEW = false;
    public static final String MAIN_BANNER_AD_POS_ID1 = "YOUR_MAIN_BANNER_AD_POS_ID";
    public static String MAIN_BANNER_AD_POS_ID = MAIN_BANNER_AD_POS_ID1;

    public static final String CITIZEN_BANNER_AD_POS_ID1 = "YOUR_CITIZEN_BANNER_AD_POS_ID";
    public static String CITIZEN_BANNER_AD_POS_ID = CITIZEN_BANNER_AD_POS_ID1;

    /**
     * FULL_SCREEN and LOAD_ONLY are both 1, and IMMERSIVE_AND_FULLSCREEN and LOAD_AND_SHOW are
     * both 0, so a bare int only has meaning with the setting it is passed to.
     */
    public static int FULL_SCREEN = 1;
    /**
     * 仅加载
     */
    public static int LOAD_ONLY = 1;

    /**
     * 半屏
     */
    public static int HALF_SCREEN = 2;
    
    /**
     * 沉浸+全面屏 灵活尺寸以适配
     */
    public static int IMMERSIVE_AND_FULLSCREEN = 0;
    
    public static int LOAD_AND_SHOW = 0;
    
    public static void initADSuyi(Context context){
		// 启用穿山甲OAID获取限流
		TTSYInitManager.getInstance().setThrottleOaidRetrieval(true);
        // All four isCanUse/isCanRead flags are false, so the SDK is told not to use Wi-Fi state,
        // location, phone state or the installed-app list, and debug mode is off.
        ADSuyiInitConfig config = new ADSuyiInitConfig.Builder()
                .appId(APPID)
                .debug(false)
                .isCanUseWifiState(false)
                .isCanUseLocation(false)
                .isCanUsePhoneState(false)
                .isCanReadInstallList(false)
                .setCustomDeviceInfoController(new CustomDeviceInfoController() {
                    // Each override returns the superclass value. Changing one return changes only
                    // that field of the device info the SDK receives.
                    @Override
                    public String getImei() {
                        return super.getImei();
                    }

                    @Override
                    public String getAndroidId() {
                        return super.getAndroidId();
                    }

                    @Override
                    public Location getLocation() {
                        return super.getLocation();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public String getOaid() {
                        return super.getOaid();
                    }

                    @Override
                    public String getVaid() {
                        return super.getVaid();
                    }
                })
                .build();
        // A new config is built on every call, so each call passes the SDK a fresh config.
        ADSuyiSdk.getInstance().init(context,config);
    }
}
