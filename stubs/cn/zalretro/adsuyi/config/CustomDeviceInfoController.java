// Stand-in for the ADSuyi ad SDK device-info hook (not served): the app may supply values; defaults are empty.
package cn.zalretro.adsuyi.config;

import android.location.Location;

public abstract class CustomDeviceInfoController {
    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getVaid() {
        return null;
    }
}
