/*
 * Answers the ad SDK's privacy questions from the host's init config and device helpers. Each
 * permission switch maps to one config flag and returns false when no config was given, and the
 * Android ID switch reuses the phone-state flag. Identifier getters and the location provider read
 * from ADSuyiSdk each time they are called, and audio recording is refused outright.
 * userPrivacyConfig() builds a fresh map of extra switches on every call.
 */
package cn.zalretro.adsuyi.adapter.toutiao.d;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲SDK 隐私处理控制器。
 * 包括是否允许读取设备信息等信息
 */
final class PrivacyController extends TTCustomController {


    /**
     * 保存 init_config，方便读取对应的配置
     */
    final ADSuyiInitConfig config;

    PrivacyController(ADSuyiInitConfig config) {
        this.config = config;
    }

    /**
     * true：可以读取应用安装列表，false：禁止读取应用安装列表
     */
    @Override
    public boolean alist() {
        if (config != null) {
            return config.isCanReadInstallList();
        }
        return false;
    }

    /**
     * 是否允许sdk主动获取androidId，跟随读取手机状态的配置
     */
    @Override
    public boolean isCanUseAndroidId() {
        if (config != null) {
            return config.isCanUsePhoneState();
        }
        return false;
    }

    /**
     * true可以主动获取IMEI，设备唯一标识，false为禁止获取
     */
    @Override
    public boolean isCanUsePhoneState() {
        if (config != null) {
            return config.isCanUsePhoneState();
        }
        return false;
    }

    /**
     * true允许使用WIFI，若禁止使用为false。
     */
    @Override
    public boolean isCanUseWifiState() {
        if (config != null) {
            return config.isCanUseWifiState();
        }
        return false;
    }

    /**
     * true：允许，false:禁止使用存储权限
     */
    @Override
    public boolean isCanUseWriteExternal() {
        if (config != null) {
            return config.isCanUseReadWriteExternal();
        }
        return false;
    }

    /**
     * true允许读取地理位置信息，false为禁止读取地理位置信息
     */
    @Override
    public boolean isCanUseLocation() {
        if (config != null) {
            return config.isCanUseLocation();
        }
        return false;
    }

    /**
     * 返回可以获取的地理位置信息的对象
     */
    @Override
    public LocationProvider getTTLocation() {
        // A new adapter is built on every call; it reads location from ADSuyiSdk rather than from
        // config, so isCanUseLocation does not filter what the adapter returns.
        return new LocationProviderAdapter(this);
    }

    /**
     * 返回当前设备的mac地址
     */
    @Override
    public String getMacAddress() {
        // This getter and the identifier getters below pass through whatever ADSuyiSdk holds,
        // without consulting the config flags above.
        return ADSuyiSdk.getInstance().getMac();
    }

    /**
     * 返回当前设备的IMEI（设备唯一标识）
     */
    @Override
    public String getDevImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    /**
     * 返回当前设备的androidId
     */
    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    /**
     * 返回当前设备的oaid
     */
    @Override
    public String getDevOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    /**
     * 是否允许APP实现录音权限，不允许实现返回false。
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }


    /**
     * 可以传一些私有化api的开关设置数据，比如oaid相关配置
     */
    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> userPrivacyConfig = new HashMap<>();
        // A null config adds no sensor entry, unlike the switches above, which deny everything
        // when config is null; the returned map may be empty.
        if (config != null && !config.isCanUseSensor()) {
            // 不允许使用传感器信息
            userPrivacyConfig.put("motion_info", "0");
        }
        if (TTSYInitManager.getInstance().getThrottleOaidRetrieval()) {
            // 限制获取oaid
            userPrivacyConfig.put("mcod", "0");
        }
        return userPrivacyConfig;
    }

}
