// Stand-in for the voice-announcement library (not served): logs the text instead of speaking it.
package com.android.qzs.voiceannouncementlibrary;

import android.content.Context;
import android.util.Log;

public class VoiceUtils {
    private static final VoiceUtils INSTANCE = new VoiceUtils();

    public static VoiceUtils with(Context context) {
        return INSTANCE;
    }

    public boolean GetIsPlay() {
        return false;
    }

    public void Play(String text, boolean money) {
        Log.i("VoiceUtils", "语音播报：" + text);
    }
}
