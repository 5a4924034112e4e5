/*
 * Builds the ad SDK's TTAdConfig from the host SDK's settings. Both builders fill the same fields:
 * the app name falls back to the one from ADSuyiPackageUtil when empty, debug and multi-process
 * flags come from the host, and the download network list comes from the download-tip setting.
 * They differ only in the custom controller, which is either a PrivacyController over the host
 * config or the one supplied by TTSYInitManager. The public static error code and message are what
 * SdkInitializer reports on devices below Android 7.0.
 */
package cn.zalretro.adsuyi.adapter.toutiao.d;

import android.os.Build;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import com.bytedance.sdk.openadsdk.TTAdConfig;

public class TTAdConfigFactory {

    //异常码
    public static int errorCode = -1;
    //错误信息
    public static String errorMessage = "设备系统小于7.0，跳过初始化";


    /**
     * Build.VERSION_CODES.N is API 24 (Android 7.0); initialize() checks this before anything
     * else.
     */
    public static boolean isBelowAndroidN() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }


    public static TTAdConfig buildConfig(String appId, String appName) {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        boolean isMultiProcess = false;
        // Any exception here, including one from a null config, only logs an error and leaves
        // multi-process support off.
        try {
            isMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前聚合版本不支持设置多进程");
        }
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                //允许直接下载的网络状态
                .directDownloadNetworkType(getDirectDownloadNetworkType())
                .supportMultiProcess(isMultiProcess)
                .customController(new PrivacyController(config))
                .build();
    }

    /**
     * 带自定义隐私控制器的TTAdConfig
     *
     * @param appId   媒体id
     * @param appName 应用名称
     * @return TTAdConfig
     */
    public static TTAdConfig buildConfigWithController(String appId, String appName) {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        boolean isMultiProcess = false;
        try {
            isMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前聚合版本不支持设置多进程");
        }
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                //允许直接下载的网络状态
                .directDownloadNetworkType(getDirectDownloadNetworkType())
                .supportMultiProcess(isMultiProcess)
                .customController(TTSYInitManager.getInstance().getCustomController())
                .build();
    }


    public static int[] getDirectDownloadNetworkType() {
        int[] directDownloadNetworkType;
        // Download tips 0 and 2 both give an empty array; every other value, including unknown
        // ones, gives a one-element array holding 4.
        switch (ADSuyiSdk.getInstance().getDownloadTip()) {
            case 0:
                directDownloadNetworkType = new int[]{};
                break;
            case 2:
                directDownloadNetworkType = new int[0];
                break;
            default:
                directDownloadNetworkType = new int[]{4};
                break;
        }
        return directDownloadNetworkType;
    }
}
