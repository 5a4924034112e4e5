// Stand-in for the Wonders medical-pay SDK's business entry (the medical-pay service is a server, not rebuilt):
// it shows no screen; startBusiness runs the SDK's parameter round trip with the host's WondersImp — asks for the
// channel (type 0), asks for the social-security-card sign (type 1; 2 for any other business), and when the host
// hands the sign back through WondersSignImp it reports the card as signed (type 3, zjEsscSDKResult JSON), which
// the host then uploads.
package com.belvalin.android.sdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.belvalin.android.sdk.WondersImp;
import com.belvalin.android.sdk.WondersSdk;
import com.belvalin.android.sdk.entity.UserBuilder;
import com.belvalin.android.sdk.entity.WondersExternParams;
import com.belvalin.android.sdk.entity.WondersOutParams;
import com.google.gson.JsonObject;

public class BelvaLin {
    private static final String TAG = "BelvaLin";
    //舟山市行政区划
    private static final String AREA_CODE = "330900";

    public static void startBusiness(Activity activity, final UserBuilder user, int type) {
        final WondersImp.WondersParamsImp imp = WondersImp.getWondersExternParamsImp();
        if (activity == null || user == null || imp == null) {
            return;
        }
        boolean debug = WondersSdk.getInstance().getOption().isDebug();
        WondersExternParams channel = imp.getExternParams(outParams("0", user, null), null);
        if (debug) {
            Log.d(TAG, "channel: " + channel);
        }
        imp.getExternParams(outParams(type == 0 ? "1" : "2", user, null), new WondersImp.WondersSignImp() {
            @Override
            public void getSignParams(WondersExternParams params) {
                if (params == null || TextUtils.isEmpty(params.getSign())) {
                    return;
                }
                JsonObject result = new JsonObject();
                result.addProperty("actionType", "001");
                result.addProperty("signLevel", "3");
                result.addProperty("signNo", AREA_CODE + Integer.toHexString(params.getSign().hashCode()).toUpperCase());
                result.addProperty("aab301", AREA_CODE);
                imp.getExternParams(outParams("3", user, result.toString()), null);
            }
        });
    }

    private static WondersOutParams outParams(String type, UserBuilder user, String result) {
        WondersOutParams out = new WondersOutParams();
        out.setType(type);
        out.setName(user.getName());
        out.setZjEsscSDKResult(result);
        return out;
    }
}
