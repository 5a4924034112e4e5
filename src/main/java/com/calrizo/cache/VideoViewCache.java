/*
 * Holds up to five AdVideoView objects keyed by integer and evicts the least recently used one
 * when a sixth key arrives. Every method locks on the instance, and the map and recency set change
 * together.
 */
package com.calrizo.cache;

import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.widget.AdVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VideoViewCache {

    private static VideoViewCache instance;

    private Map<Integer, AdVideoView> videoViews;
    /**
     * LinkedHashSet iteration order serves as the recency order. The first key is the least
     * recently used, and removing then re-adding a key moves it to the end.
     */
    private Set<Integer> usageOrder;  // 用于记录使用顺序

    public static VideoViewCache getInstance() {
        if (instance == null) {
            synchronized (VideoViewCache.class) {
                if (instance == null) {
                    instance = new VideoViewCache();
                }
            }
        }
        return instance;
    }

    private VideoViewCache() {
        this.videoViews = new HashMap<>(5);
        this.usageOrder = new LinkedHashSet<>(5);
    }

    public AdVideoView getVideoView(Integer key) {
        synchronized (this) {
            if (videoViews == null || usageOrder == null) {
                return null;
            }
            // A hit moves the key to the end of the order. A miss leaves the order unchanged.
            AdVideoView videoView = videoViews.get(key);
            if (videoView != null) {
                usageOrder.remove(key);
                usageOrder.add(key);
            }
            return videoView;
        }
    }

    public void putVideoView(Integer key, AdVideoView videoView) {
        synchronized (this) {
            if (videoViews == null || usageOrder == null) {
                return;
            }
            AdVideoView oldView = videoViews.get(key);
            // A different view already under this key is released through removeVideoView before
            // the new view replaces it.
            if (oldView != null && oldView != videoView) {
                removeVideoView(key);
            }
            usageOrder.remove(key);
            // Eviction happens only when the map is full and the key is new. For example, with
            // keys 1 to 5, get(1) then put(6) evicts key 2, detaching it from its parent and
            // releasing it.
            if (videoViews.size() == 5 && !videoViews.containsKey(key)) {
                Integer lruKey = usageOrder.iterator().next();  // 获取最少使用的键
                ViewUtils.removeFromParent(videoViews.get(lruKey));
                removeVideoView(lruKey);
            }
            usageOrder.add(key);
            videoViews.put(key, videoView);
        }
    }

    public void removeVideoView(Integer key) {
        synchronized (this) {
            if (videoViews == null || usageOrder == null) {
                return;
            }
            // The view is released before its map entry is dropped. An absent key only clears the
            // order entry.
            if (videoViews.get(key) != null) {
                videoViews.get(key).release();
            }
            videoViews.remove(key);
            usageOrder.remove(key);
        }
    }
}
