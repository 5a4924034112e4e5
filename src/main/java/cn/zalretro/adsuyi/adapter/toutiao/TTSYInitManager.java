/*
 * Holds process-wide settings for SDK initialization in a lazily created singleton. The settings
 * are a custom controller, a flag that turns on once a caller supplies its own controller, an init
 * skip count and an OAID retrieval throttle flag. The class only stores these values for other
 * code to read.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTSYInitManager {

    private TTCustomController customController;
    private boolean use;

    private boolean throttleOaidRetrieval;

    private static TTSYInitManager instance;

    private int skipInitCount;

    public TTSYInitManager(){
        throttleOaidRetrieval = false;
        // Until setCustomController is called, a DefaultCustomController built with this manager
        // is used and isUse stays false.
        customController = new DefaultCustomController(this);
    }

    public static TTSYInitManager getInstance(){
        // Double-checked creation: the unsynchronized check skips locking once the instance
        // exists.
        if(instance == null){
            synchronized (TTSYInitManager.class){
                if(instance == null)
                    instance = new TTSYInitManager();
            }
        }

        return instance;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public int getSkipInitCount() {
        return skipInitCount;
    }

    public boolean getThrottleOaidRetrieval() {
        return throttleOaidRetrieval;
    }

    public boolean isUse() {
        return use;
    }

    public void setCustomController(TTCustomController customController) {
        // use only ever becomes true, and it does so even when null is passed.
        this.use = true;
        this.customController = customController;
    }

    public void setSkipInitCount(int skipInitCount) {
        this.skipInitCount = skipInitCount;
    }

    public void setThrottleOaidRetrieval(boolean throttleOaidRetrieval) {
        this.throttleOaidRetrieval = throttleOaidRetrieval;
    }
}
