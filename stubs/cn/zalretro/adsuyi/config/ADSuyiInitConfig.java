// Stand-in for the ADSuyi ad SDK init config (not served).
package cn.zalretro.adsuyi.config;

public class ADSuyiInitConfig {
    private String appId;
    private boolean debug, canUseWifiState, canUseLocation, canUsePhoneState, canReadInstallList;
    private CustomDeviceInfoController customDeviceInfoController;

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanReadInstallList() {
        return canReadInstallList;
    }

    public CustomDeviceInfoController getCustomDeviceInfoController() {
        return customDeviceInfoController;
    }

    public static class Builder {
        private final ADSuyiInitConfig c = new ADSuyiInitConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder isCanUseWifiState(boolean b) {
            c.canUseWifiState = b;
            return this;
        }

        public Builder isCanUseLocation(boolean b) {
            c.canUseLocation = b;
            return this;
        }

        public Builder isCanUsePhoneState(boolean b) {
            c.canUsePhoneState = b;
            return this;
        }

        public Builder isCanReadInstallList(boolean b) {
            c.canReadInstallList = b;
            return this;
        }

        public Builder setCustomDeviceInfoController(CustomDeviceInfoController controller) {
            c.customDeviceInfoController = controller;
            return this;
        }

        public ADSuyiInitConfig build() {
            return c;
        }
    }
}
