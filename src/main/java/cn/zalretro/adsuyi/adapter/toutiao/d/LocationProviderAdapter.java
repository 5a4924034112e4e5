/*
 * Gives the ad SDK the host's current location on request, reading it again from ADSuyiSdk for
 * each coordinate. When no location is known, each getter returns 0.
 */
package cn.zalretro.adsuyi.adapter.toutiao.d;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.bytedance.sdk.openadsdk.LocationProvider;

class LocationProviderAdapter implements LocationProvider {

    final PrivacyController owner;

    LocationProviderAdapter(PrivacyController owner) {
        this.owner = owner;
    }

    @Override
    public double getLatitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        return location != null ? location.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        return location != null ? location.getLongitude() : 0;
    }

}
