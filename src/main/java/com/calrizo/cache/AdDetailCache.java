/*
 * Keeps parsed ad details in memory, keyed by ad id, behind one lazily created shared instance.
 * Callers put, read and remove entries by id, and each put or remove is written to the info log.
 */
package com.calrizo.cache;

import com.calrizo.biz.utils.LogUtils2;
import com.calrizo.core.entity.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdDetailCache {

    private Map<String, AdInfo> details = new HashMap<>();

    private static AdDetailCache instance;

    public static AdDetailCache getInstance() {
        if (instance == null) {
            synchronized (AdDetailCache.class) {
                if (instance == null) {
                    instance = new AdDetailCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when the id was never stored and when null was stored under it.
     */
    public AdInfo getDetail(String adId) {
        if (details != null && details.containsKey(adId)) {
            return details.get(adId);
        }
        return null;
    }

    public void putDetail(String adId, AdInfo detail) {
        // Recreates the map if it is null, so a put always has a map to write into.
        if (details == null) {
            details = new HashMap<>();
        }
        details.put(adId, detail);
        LogUtils2.log("CalrizoInfoLog", "put ad detail cache : " + adId);
    }

    public void removeDetail(String adId) {
        if (details != null) {
            details.remove(adId);
        }
        // Logs even when the id was not in the map.
        LogUtils2.log("CalrizoInfoLog", "remove ad detail cache : " + adId);
    }
}
