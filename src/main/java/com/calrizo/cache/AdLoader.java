/*
 * Loads cached ads from AdCacheDb by id and turns each stored row into an AdInfo. It builds a
 * parameterised IN query over the material and expires_time columns and parses each row's material
 * JSON. Each parsed ad is marked as cached with its stored expiry. The result is reported to the
 * listener through an AdQueryListener callback.
 */
package com.calrizo.cache;

import android.text.TextUtils;

import com.calrizo.biz.utils.AdJsonParser;
import com.calrizo.core.db.model.AdCacheItem;
import com.calrizo.core.db.callback.AdLoadListener;
import com.calrizo.core.db.callback.AdQueryListener;
import com.calrizo.core.entity.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AdLoader {

    private static AdLoader instance;

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    private AdLoader() {
    }


    /**
     * On a null or empty id list it fails at once without querying, and here listener is called
     * without a null check.
     */
    public void loadAds(List<String> adIds, AdLoadListener listener) {
        if (adIds == null || adIds.size() == 0) {
            listener.onFailure();
            return;
        }
        // 构建占位符字符串（例如："?,?,?"）
        String placeholders = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        // Three ids give "ad_id IN (?,?,?)"; the ids are bound through selectionArgs in the same
        // order rather than joined into the SQL text.
        String selection = "ad_id IN (" + placeholders + ")";
        // 将广告id转换成数组
        String[] selectionArgs = adIds.toArray(new String[0]);

        AdCacheDb adCacheDb = AdCacheDb.getInstance();
        AdQueryListener adQueryListener = new AdQueryListener() {
            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess(List<AdCacheItem> orderAdList) {
                List<AdInfo> orderAds = new ArrayList<>();
                // A row whose material fails to parse is logged and skipped, so the other rows are
                // still returned.
                for (int i = 0; i < orderAdList.size(); i++) {
                    AdCacheItem item = orderAdList.get(i);
                    try {
                        JSONObject object = new JSONObject(item.getMaterial());
                        AdInfo mAd = AdJsonParser.parseAdInfo(object);
                        // Expiry comes from the expires_time column, not from the material JSON.
                        mAd.setCached(true);
                        mAd.setExpiresTime(item.getExpiresTime());
                        orderAds.add(mAd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    // Succeeds only if at least one row parsed; no rows, or only unparseable rows,
                    // end in onFailure.
                    if (orderAds.size() > 0) {
                        listener.onSuccess(orderAds); // 广告加载成功
                    } else {
                        listener.onFailure(); // 广告加载失败
                    }
                }
            }
        };
        adCacheDb.queryAds(new String[]{
                        "material",
                        "expires_time"
                }, selection, selectionArgs, null, adQueryListener);
    }
}
