// Stand-in for the Baidu location SDK (not served): a plain location device. start() reports one network fix
// (default: Dinghai, Zhoushan; the host may change it with setStandInLocation), or a failure if
// setAgreePrivacy(true) was not called (old 3.x BDLocationListener users predate that rule and always get the fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;
    private static double lat = 30.0167, lon = 122.1069;
    private static String district = "定海区";
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started, legacy;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /** 设定替身定位结果（百度经纬度） */
    public static void setStandInLocation(double latitude, double longitude, String districtName) {
        lat = latitude;
        lon = longitude;
        district = districtName;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
        legacy |= !(listener instanceof BDAbstractLocationListener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation loc = new BDLocation();
                if (agreePrivacy || legacy) {
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    loc.setRadius(30f);
                    loc.setDistrict(district);
                    loc.setCity("舟山市");
                    loc.setAddrStr("浙江省舟山市" + district);
                    loc.setLocType(BDLocation.TypeNetWorkLocation);
                }
                loc.setCoorType(option.coorType);
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(loc);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
