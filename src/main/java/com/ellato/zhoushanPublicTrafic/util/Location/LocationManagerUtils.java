/*
 * Requests one location fix from the device and reports it to up to two listeners: one gets raw
 * latitude and longitude, the other gets a JSON object holding a district name found by reverse
 * geocoding. The constructor checks permission and picks a provider, then registers a
 * single-update request on the main looper together with a 10-second timeout on a main-thread
 * handler. A fix cancels the timeout and unregisters the listener, while the timeout unregisters
 * the listener and reports failure. Every result is posted through the handler, and geocoding runs
 * on a worker thread.
 */
package com.ellato.zhoushanPublicTrafic.util.Location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own LocationListener, so removeUpdates(this) is what unregisters it; work
 * starts in the constructor, so constructing an instance is enough to start a request.
 */
public class LocationManagerUtils implements LocationListener {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private final LocationManagerCallBack2 mCallback2; // 定位结果回调用callback
    private final LocationManagerCallBack mCallback; // 定位结果回调用callback
    private final Handler mMainHandler;
    private static final long LOCATION_TIMEOUT_MS = 10000; // 定位超时时间10秒
    /**
     * A single Runnable instance is kept so that the reference posted by postDelayed is the same
     * one later passed to removeCallbacks.
     */
    private final Runnable mTimeoutRunnable = this::onLocationTimeout;

    public LocationManagerUtils(Context context, LocationManagerCallBack callback,LocationManagerCallBack2 callback2) {
        // Only the application context is held, so the instance does not keep the caller's context
        // alive.
        mContext = context.getApplicationContext();

        this.mCallback = callback;
        this.mCallback2 = callback2;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mMainHandler = new Handler(Looper.getMainLooper());

        // 初始即检查权限和提供器
        if (!hasLocationPermission()) {
            // Failures are posted to the handler, so callbacks run after the constructor has
            // returned, never during it.
            notifyFailure("位置权限未授予");
            return;
        }

        if (getBestProvider() == null) {
            notifyFailure("无可用定位提供器");
            return;
        }

        startLocationProcess();
    }

    /**
     * 启动定位流程：注册单次定位更新并启动超时检测
     */
    private void startLocationProcess() {
        // 二次权限检查
        if (!hasLocationPermission()) {
            notifyFailure("位置权限未授予");
            return;
        }

        String provider = getBestProvider();
        if (provider == null) {
            notifyFailure("无可用定位提供器");
            return;
        }

        try {
            // The request delivers at most one fix to onLocationChanged on the main looper. The
            // timeout is posted only after registration succeeds, so a SecurityException leaves no
            // timeout pending.
            mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            // 启动超时检测
            mMainHandler.postDelayed(mTimeoutRunnable, LOCATION_TIMEOUT_MS);
        } catch (SecurityException e) {
            notifyFailure("权限异常: " + e.getMessage());
        }
    }

    /**
     * 尝试获取最后已知位置（无需等待新定位）
     */
    private void fetchLastKnownLocation(String provider) {
        try {
            Location lastLocation = mLocationManager.getLastKnownLocation(provider);
            if (lastLocation != null && isLocationValid(lastLocation)) {
                notifySuccess(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        } catch (SecurityException ignored) {
            // 忽略权限异常
        }
    }

    /**
     * 验证位置时效性
     */
    private boolean isLocationValid(Location location) {
        return System.currentTimeMillis() - location.getTime() < 300_000_000L;
    }

    /**
     * 处理定位超时
     */
    private void onLocationTimeout() {
        // Unregistering first keeps a late fix from reporting success after this failure has been
        // sent.
        mLocationManager.removeUpdates(this); // 停止监听
        notifyFailure("定位超时");
    }

    /**
     * 检查定位权限
     */
    private boolean hasLocationPermission() {
        // Either permission is enough, so an app granted only coarse location passes.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 选择最佳定位提供器（网络优先）
     */
    private String getBestProvider() {
        // The network provider is preferred over GPS. If both are disabled, null is returned and
        // callers report failure.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * 坐标转地址，type指定地址级别
     */
    private String getAddressFromLocation(double latitude, double longitude, String type) {
        // The empty default is what is returned when the geocoder finds nothing or the type
        // matches no branch.
        String cityName = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            // getFromLocation is a blocking lookup, which is why notifySuccess calls this method
            // from a worker thread.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder cityNameBuilder = new StringBuilder();
                // At most one branch can match a given type. For example, "4" yields only the
                // sub-locality, while an unknown type or a null field yields "".
                if (type.equals("1") && address.getCountryName() != null) { // 国家级别
                    cityNameBuilder.append(address.getCountryName());
                }
                if (type.equals("2") && address.getAdminArea() != null) { // 省级别
                    cityNameBuilder.append(address.getAdminArea());
                }
                if (type.equals("3") && address.getLocality() != null) { // 市级别
                    cityNameBuilder.append(address.getLocality());
                }
                if (type.equals("4") && address.getSubLocality() != null) { // 县/区级别
                    cityNameBuilder.append(address.getSubLocality());
                }
                if (type.equals("5") && address.getThoroughfare() != null) { // 街道级别
                    cityNameBuilder.append(address.getThoroughfare());
                }
                if (type.equals("6") && address.getFeatureName() != null) { // 门牌号级别
                    cityNameBuilder.append(address.getFeatureName());
                }
                cityName = cityNameBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error text is returned as if it were the address, so callback2 receives it under
            // "district" instead of a failure call.
            cityName =  "地址解析失败: " + e.getMessage();
        }
        return cityName;
    }

    // LocationListener实现
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override
    public void onLocationChanged(Location location) {
        // 移除超时回调
        mMainHandler.removeCallbacks(mTimeoutRunnable);

        // 移除更新监听
        mLocationManager.removeUpdates(this);

        // 回调成功结果
        notifySuccess(location.getLatitude(), location.getLongitude());
    }
    @Override
    public void onProviderDisabled(String provider) {
        // 提供器被禁用时取消超时任务
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        // Reports failure at once instead of waiting for the timeout to fire.
        notifyFailure("定位提供器被禁用: " + provider);
    }

    // 在成功回调中包装为JSONObject
    private void notifySuccess(double lat, double lng) {
        // Posting keeps every callback on the main thread. The coordinate callback runs before
        // geocoding starts, so it always fires ahead of the JSON callback.
        mMainHandler.post(() -> {
            // 原始回调
            if (mCallback != null) mCallback.locationOnSuccess(lat, lng);
            // JSONObject回调

            if (mCallback2 != null) {
                // Geocoding runs off the main thread. If put throws, an empty JSON object is still
                // delivered.
                new Thread(() -> {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("district", getAddressFromLocation(lat, lng, "4"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The result is posted back so that callback2 runs on the main thread like the
                    // other callbacks.
                    mMainHandler.post(() -> mCallback2.locationOnSuccess(result));
                }).start();
            }
        });
    }

    private void notifyFailure(String msg) {
        // Each non-null callback receives the same message, in a fixed order: callback first, then
        // callback2.
        mMainHandler.post(() -> {
            if (mCallback != null) {

                mCallback.locationOnFailure(msg);}
            if (mCallback2 != null) mCallback2.locationOnFailure(msg);
        });
    }
}
