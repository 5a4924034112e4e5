/*
 * Receives a location result as a JSON object, or a failure message.
 */
package com.ellato.zhoushanPublicTrafic.util.Location;

import org.json.JSONObject;

public interface LocationManagerCallBack2 {
    void locationOnSuccess(JSONObject result);
    void locationOnFailure(String failMsg);
}
