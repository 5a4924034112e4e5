/*
 * Receives a location result as latitude and longitude, or a failure message.
 */
package com.ellato.zhoushanPublicTrafic.util.Location;

public interface LocationManagerCallBack {
    void locationOnSuccess(double latitude, double longitude);
    void locationOnFailure(String failMsg);
}
