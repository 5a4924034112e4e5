// Stand-in for the CloudWalk face SDK liveness launcher (not served): keeps the callback for LiveActivity.
package cn.cloudwalk.libproject;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;

public class Builder {
    public static String publicFilePath = "/sdcard/cloudwalk/";
    /** 当前一次活体检测的回调，由 LiveActivity 读取 */
    static FrontDetectCallback frontDetectCallback;

    public Builder setLicence(String licence) {
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        frontDetectCallback = callback;
        return this;
    }

    public Builder isFrontHack(boolean b) {
        return this;
    }

    public Builder isServerLive(boolean b) {
        return this;
    }

    public Builder isResultPage(boolean b) {
        return this;
    }

    public Builder setPublicFilePath(String path) {
        publicFilePath = path;
        return this;
    }

    public Builder setLives(ArrayList<Integer> actions, int count, boolean random) {
        return this;
    }

    public Builder setLiveTime(int seconds) {
        return this;
    }

    public Builder setPrepareTime(int seconds) {
        return this;
    }

    public Builder setAllowMask(boolean allow) {
        return this;
    }

    public void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
