/*
 * Sends analytics events through MobclickAgent, either as a bare event or with one key-value
 * attribute.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    public static void setPoint(Context context, String umEvent, String keyEvent, String event) {
        // A null or empty value sends the event without attributes, so keyEvent is then unused.
        if (TextUtils.isEmpty(event)) {
           MobclickAgent.onEvent(context,umEvent);
        } else {
           Map<String, Object> map = new HashMap<>();
           map.put(keyEvent, event);
           MobclickAgent.onEventObject(context, umEvent, map);
        }
    }

    /**
     * 友盟埋点
     *
     * @param event 统计事件常量
     */
    public static void setPoint(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
