/*
 * Tracks an AdState per ad id in a map behind a holder-class singleton. setStatus creates the
 * state on first use and overwrites its value afterwards. isReady checks for state 2, and isMarked
 * reads the state's own flag. Null or empty ids are ignored by every method, and the queries
 * return false for them.
 */
package com.calrizo.cache;

import android.text.TextUtils;

import com.calrizo.core.entity.AdState;

import java.util.HashMap;
import java.util.Map;

public class AdStatusCache {

    private Map<String, AdState> statusMap;

    private AdStatusCache() {
        statusMap = new HashMap<>();
    }

    public static AdStatusCache getInstance() {
        return SingletonHolder.instance;
    }

    public void removeStatus(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            statusMap.remove(adId);
        }
    }

    /**
     * For example, setStatus("x", 2) makes isReady("x") true, and a later setStatus("x", 1) makes
     * it false again.
     */
    public void setStatus(String adId, int status) {
        if (!TextUtils.isEmpty(adId)) {
            AdState state = statusMap.get(adId);
            if (state == null) {
                state = new AdState();
                statusMap.put(adId, state);
            }
            state.setState(status);
        }
    }

    public boolean isReady(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            AdState state = statusMap.get(adId);
            if (state != null) {
                if (state.getState() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false for ids that never had a status set.
     */
    public boolean isMarked(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            AdState state = statusMap.get(adId);
            if (state != null) {
                return state.isMarked();
            }
        }
        return false;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation builds the instance exactly once.
     */
    private static final class SingletonHolder {
        private static AdStatusCache instance = new AdStatusCache();
    }
}
