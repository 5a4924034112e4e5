/*
 * Records, per request instance id, the list of ad ids fetched for that request. When the request
 * is done, removeAds finds which of those ids were not used, asks AdCacheDb to set their state to
 * 1 in one batch, and then drops the record.
 */
package com.calrizo.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdIdCache {

    /**
     * 按请求实例缓存当次取出来的adId
     */
    private Map<String, List<String>> adIdMap;

    private static AdIdCache instance;

    public static AdIdCache getInstance() {
        if (instance == null) {
            synchronized (AdIdCache.class) {
                if (instance == null) {
                    instance = new AdIdCache();
                }
            }
        }
        return instance;
    }

    private AdIdCache() {
        this.adIdMap = new HashMap<>();
    }

    public void removeIds(String instanceId) {
        if (adIdMap != null && adIdMap.containsKey(instanceId)) {
            adIdMap.remove(instanceId);
        }
    }

    /**
     * Replaces any earlier list stored under the same instance id.
     */
    public void putIds(String instanceId, List<String> adIds) {
        if (adIdMap != null) {
            adIdMap.put(instanceId, adIds);
        }
    }

    /**
     * Unknown instance ids do nothing, with no database call. For example, stored ids [a, b, c]
     * with used [b] give unusedIds [a, c], which are set to state 1.
     */
    public void removeAds(String instanceId, List<String> skuUsedAdIds) {
        if (adIdMap != null && adIdMap.containsKey(instanceId)) {
            List<String> adIds = adIdMap.get(instanceId);

            // A set makes each lookup in the loop constant time; a null skuUsedAdIds throws here.
            Set<String> usedSet = new HashSet<>(skuUsedAdIds);

            // 构建未使用的ids
            List<String> unusedIds = new ArrayList<>();
            for (int i = 0; i < adIds.size(); i++) {
                if (!usedSet.contains(adIds.get(i))) {
                    unusedIds.add(adIds.get(i));
                }
            }

            // 批量更新状态
            AdCacheDb.getInstance().updateAdState(unusedIds, 1);
            // 移除缓存记录
            removeIds(instanceId);
        }
    }
}
