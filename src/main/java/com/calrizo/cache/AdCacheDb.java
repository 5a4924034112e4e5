/*
 * Keeps a per-placement cache of ad bids in the "ad_cache_info" table through the AdDatabase
 * singleton, plus a version string in preferences that wipes the table whenever it changes.
 * insertAd stores new rows at state 0. markAllAsReady or markAdsLoss set state 1, and
 * loadCachedAds picks from unexpired state-1 rows, then sets the picked rows back to 0 and records
 * their ids in AdIdCache under the instance id. When supportCombine is set, clearExpiredAds and
 * trimAds first query state-1 rows and call reportLoss on each before deleting. Results come back
 * through listener callbacks.
 */
package com.calrizo.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.utils.AdListUtils;
import com.calrizo.biz.utils.PreferenceUtils;
import com.calrizo.biz.utils.TimeUtils2;
import com.calrizo.core.crypto.CryptoUtil;
import com.calrizo.core.db.AdDatabase;
import com.calrizo.core.db.model.AdCacheItem;
import com.calrizo.core.db.callback.AdCacheCallback;
import com.calrizo.core.db.callback.AdCallback;
import com.calrizo.core.db.callback.AdDataCallback;
import com.calrizo.core.db.callback.AdQueryListener;
import com.calrizo.core.db.callback.CursorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheDb {

    /**
     * Number of top-bid rows kept per placement. trimAds and trimOverflow use it as the OFFSET
     * past which rows are reported or deleted.
     */
    private static int maxCount = 100;

    /**
     * Preference key holding the last stored cache version, which updateVersion compares against.
     */
    private String versionKey = "KEY_AD_CATCH_VERSION";

    private static AdCacheDb instance;

    /**
     * Set on the first markAllAsReady call, so the table-wide state update runs once per instance.
     */
    private boolean stateMarked; // 标记是否全部已经更新

    private AdCacheDb() {
    }

    /**
     * Creates the single instance lazily, locking on the class only while none exists yet.
     */
    public static AdCacheDb getInstance() {
        if (instance == null) {
            synchronized (AdCacheDb.class) {
                if (instance == null) {
                    instance = new AdCacheDb();
                }
            }
        }
        return instance;
    }

    /**
     * 获取广告版本号
     */
    public String getVersion() {
        Context context = CalrizoSDK.getInstance().getContext();
        // Without an SDK context there is no preference store, so an empty version is returned.
        return context != null ? PreferenceUtils.getString(context, versionKey) : "";
    }

    /**
     * 更新广告版本号
     *
     * @param version 版本号
     */
    public void updateVersion(String version) {
        Context context = CalrizoSDK.getInstance().getContext();
        String oldVersion = getVersion();
        // A different version deletes every cached row before the new version is saved, so rows
        // from two versions never coexist. An equal version leaves the table as is. Because equals
        // is called on it, version must not be null.
        if (context != null && !version.equals(oldVersion)) {  // 版本不同则重置数据库
            clearAll();
            PreferenceUtils.putString(context, versionKey, version);
        }
    }

    private void clearAll() {
        // A null where clause deletes all rows of every placement.
        AdDatabase.getInstance().delete("ad_cache_info", null, null);
    }

    /**
     * 广告入库
     *
     * @param posId        广告位id
     * @param material     广告素材
     * @param adType       广告类型
     * @param expiresIn    过期时间
     * @param adId         广告id
     * @param tag          标签参数
     * @param bidPrice     广告竞价价格
     * @param adExtraInfo  广告拓展信息
     * @param lossUrl      竞败上报链接
     * @param supportCombine 是否可参与同ecpm竞价
     */
    public void insertAd(String posId, String material, String adType, long expiresIn, String adId, Map<String, String> tag, int bidPrice, String adExtraInfo, String lossUrl, boolean supportCombine) {
        List<ContentValues> contentValuesList = new ArrayList<>();
        // 创建插入数据对象
        ContentValues values = new ContentValues();
        values.put("pos_id", posId);  // 广告位id
        // 广告内容，加密后存储
        values.put("material", CryptoUtil.encrypt(material, "YOUR_16_CHAR_KEY"));
        values.put("ad_type", adType);  // 广告类型
        // Expiry is stored as an absolute second count. For example, 5,000,000 ms of server time
        // gives 5,000 s, and with expiresIn 600 expires_time becomes 5,600.
        long nowSecond = ServerTimeManager.getInstance().getCurrentTimeMillis() / 1000;  // 当前时间戳
        values.put("expires_time", nowSecond + expiresIn);  // 过期时间
        values.put("create_time", nowSecond);  // 创建时间
        values.put("ad_id", adId);  // 广告id
        values.put("loss_url", lossUrl);  // 竞败连接
        JSONObject tagJson = new JSONObject();
        try {
            // tag must not be null. If a JSONException is thrown, the entries added so far are
            // kept and the row is still inserted.
            for (Map.Entry<String, String> entry : tag.entrySet()) {
                tagJson.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("tag", tagJson.toString()); // 标签参数
        values.put("bid_price", bidPrice); // 竞价价格
        values.put("loss_price", 0); // 竞败上报价格
        values.put("ad_extra_info", adExtraInfo);  // 广告拓展信息
        // New rows start at state 0, so loadCachedAds, which wants state 1, skips them until
        // markAllAsReady or markAdsLoss sets state 1.
        values.put("state", 0); // 广告状态
        values.put("support_combine", supportCombine ? 1 : 0); // 是否可参与同ecpm竞价 0不能 1能
        contentValuesList.add(values);

        AdDatabase.getInstance().insert("ad_cache_info", contentValuesList);
    }

    public void deleteExpiredAds(String posId) {
        // Removes rows of this placement only whose expires_time is below the TimeUtils2 value,
        // whatever their state.
        long now = TimeUtils2.getCurrentTime();
        AdDatabase.getInstance().delete("ad_cache_info", "pos_id =? and expires_time <? ",
                new String[]{posId, String.valueOf(now)});
    }

    public void deleteAds(List<String> adIds) {
        if (adIds == null || adIds.isEmpty()) return;

        // 生成占位符
        String placeholders = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String selection = "ad_id IN (" + placeholders + ")";

        AdDatabase.getInstance().delete(
                "ad_cache_info",
                selection,
                adIds.toArray(new String[0])
        );
    }

    /**
     * loadCachedAds passes 0 here to take its picked ads out of the state-1 pool.
     */
    public void updateAdState(List<String> adIds, int state) {
        if (adIds == null || adIds.isEmpty()) return;

        // 生成占位符
        String placeholders = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String selection = "ad_id IN (" + placeholders + ")";

        ContentValues acRV = new ContentValues();
        acRV.put("state", state);

        AdDatabase.getInstance().update(
                "ad_cache_info",
                selection,
                adIds.toArray(new String[0]),
                acRV
        );
    }
    /**
     * Records the loss price and sets state 1. This makes the rows selectable by loadCachedAds
     * again and eligible for loss reporting in clearExpiredAds and trimAds.
     */
    public void markAdsLoss(List<String> adIds, int lossPrice) {
        if (adIds == null || adIds.isEmpty()) return;

        // 生成占位符
        String placeholders = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String selection = "ad_id IN (" + placeholders + ")";

        ContentValues acRV = new ContentValues();
        acRV.put("loss_price", lossPrice);
        acRV.put("state", 1);

        AdDatabase.getInstance().update(
                "ad_cache_info",
                selection,
                adIds.toArray(new String[0]),
                acRV
        );
    }

    /**
     * Sets state 1 on every row of every placement, and only on the first call.
     */
    public void markAllAsReady() {
        if (!stateMarked) {
            stateMarked = true; // 只更新一次
            ContentValues values = new ContentValues();
            values.put("state", 1);
            AdDatabase.getInstance().update("ad_cache_info", null, null, values);
        }
    }

    /**
     * Builds items with AdCacheItem.fromCursor and drops nulls. onSuccess fires only when at least
     * one item was collected; otherwise onFailure fires, so an empty result and a database error
     * look the same to the listener.
     */
    public void queryAds(String[] columns, String selection, String[] selectionArgs, String orderBy, AdQueryListener listener) {
        List<AdCacheItem> adCacheItems = new ArrayList<>();
        AdDatabase.getInstance().query("ad_cache_info", columns, selection, selectionArgs, orderBy, new CursorListener() {
            @Override
            public void onRow(Cursor cursor) {
                AdCacheItem item = AdCacheItem.fromCursor(cursor);
                if (adCacheItems != null && item != null) {
                    adCacheItems.add(item);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    if (adCacheItems != null && adCacheItems.size() > 0) {
                        listener.onSuccess(adCacheItems);
                    } else {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private void queryAdsWithCallback(String[] columns, String selection, String[] selectionArgs, String orderBy, AdCacheCallback adCacheCallback) {
        queryAds(columns, selection, selectionArgs, orderBy, new AdQueryListener() {
            @Override
            public void onFailure() {
                if (adCacheCallback != null) {
                    adCacheCallback.onFailure();
                }
            }

            @Override
            public void onSuccess(List<AdCacheItem> adCacheItems) {
                // Reports a loss for each item in order. A null item ends the loop, but onSuccess
                // is still sent.
                for (int i = 0; i < adCacheItems.size(); i++) {
                    AdCacheItem item = adCacheItems.get(i);
                    if (item == null) {
                        break;
                    }
                    item.reportLoss(); // 上报竞败
                }
                if (adCacheCallback != null) {
                    adCacheCallback.onSuccess();
                }
            }
        });
    }

    /**
     * 获取广告“卖”出去，并将其标记为已经“卖”出去
     */
    public void loadAds(String posId, boolean supportCombine, String instanceId, AdDataCallback callback) {
        // Without combine support this fails at once without touching the database. callback must
        // not be null here.
        if (!supportCombine) {
            callback.onFailure();
            return;
        }
        loadCachedAds(posId, instanceId, callback);
    }

    /**
     * 获取可缓存广告（不区分是否支持组合竞价）
     */
    public void loadCachedAds(String posId, String instanceId, AdDataCallback callback) {
        // The query below returns unexpired state-1 rows of this placement sorted by bid_price
        // descending, and AdListUtils.selectAds chooses the subset returned.
        long now = TimeUtils2.getCurrentTime();
        AdQueryListener listener = new AdQueryListener() {
            @Override
            public void onSuccess(List<AdCacheItem> adCacheItems) {
                List<AdCacheItem> adCacheItemList = AdListUtils.selectAds(adCacheItems);
                JSONArray materialsArray = new JSONArray();
                List<String> adIds = new ArrayList<>();
                try {
                    for (int i = 0; i < adCacheItemList.size(); i++) {
                        AdCacheItem item = adCacheItemList.get(i);
                        JSONObject materialObject = new JSONObject();
                        adIds.add(item.getAdId());
                        materialObject.put("adId", item.getAdId());
                        materialObject.put("adExtraInfo", item.getAdExtraInfo());
                        materialObject.put("bidPrice", item.getBidPrice());
                        // Every material object carries the current cache version.
                        materialObject.put("version", AdCacheDb.getInstance().getVersion());
                        materialsArray.put(materialObject);
                    }
                    // 将以上广告标记为 已经“卖”出去 状态
                    AdCacheDb.getInstance().updateAdState(adIds, 0);
                    // 将这次取出来的adId添加到缓存中
                    AdIdCache.getInstance().putIds(instanceId, adIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If a JSONException ends the loop early, the state update and AdIdCache step are
                // skipped, but the callback still gets the partial array.
                if (callback != null) {
                    callback.onSuccess(materialsArray);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
        queryAds(new String[]{
                        "ad_id",
                        "ad_extra_info",
                        "bid_price",
                        "tag",
                        "support_combine"
                },
                "pos_id=? and state=? and expires_time>? ",
                new String[]{
                        posId,
                        "1",
                        String.valueOf(now)
                }, "bid_price desc", listener);
    }

    /**
     * 清除所有过期广告，包括“卖”出去但未成功加载的广告
     */
    public void clearExpiredAds(String posId, boolean supportCombine, AdCallback callback) {
        // Without combine support, expired rows are deleted with no loss reporting.
        if (!supportCombine) {
            getInstance().deleteExpiredAds(posId);
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        long now = TimeUtils2.getCurrentTime();
        // 上报竞败并清除过期广告
        AdCacheCallback cacheCallback = new AdCacheCallback() {
            @Override
            public void onSuccess() {
                AdCacheDb.getInstance().deleteExpiredAds(posId);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure() {
                AdCacheDb.getInstance().deleteExpiredAds(posId);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        // Only expired state-1 rows with a non-empty loss_url are reported. Expired state-0 rows
        // are deleted without a report.
        queryAdsWithCallback(new String[]{"loss_price", "loss_url", "bid_price", "expires_time"},
                "pos_id=? AND state=? AND (loss_url IS NOT NULL AND loss_url <> '') AND expires_time<?",
                new String[]{posId, String.valueOf(1), String.valueOf(now)
                }, null, cacheCallback);

    }

    /**
     * 清除竞价排名在前 maxCount 以外的广告
     */
    public void trimAds(String posId,  boolean supportCombine, AdCallback callback) {
        // Without combine support, overflow rows are deleted with no loss reporting.
        if (!supportCombine) {
            getInstance().trimOverflow(posId);
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // In SQLite, LIMIT -1 means no cap and OFFSET skips the first maxCount rows by bid. With
        // 130 state-1 rows, the 30 lowest bids are reported.
        String ranking = "LIMIT -1 OFFSET " + maxCount;
        String order = "bid_price DESC " + ranking;
        // 上报竞败并清除超出数量的广告
        AdCacheCallback cacheCallback = new AdCacheCallback() {
            @Override
            public void onSuccess() {
                AdCacheDb.getInstance().trimOverflow(posId);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            // Failure also covers having no state-1 rows past the cutoff. In that case nothing is
            // trimmed.
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        queryAdsWithCallback(new String[]{"loss_price", "loss_url", "bid_price", "expires_time"},
                "pos_id = ? and state = ?",
                new String[]{posId, String.valueOf(1)
                }, order, cacheCallback);

    }

    /**
     * Deletes every row of the placement ranked past maxCount by bid_price, whatever its state.
     * The subquery picks the ad_ids and the outer DELETE removes them. With 130 rows, the 30
     * lowest bids go.
     */
    public void trimOverflow(String posId) {
        AdDatabase.getInstance().execSql(
                "DELETE FROM ad_cache_info WHERE ad_id IN (" +
                        "   SELECT ad_id FROM (" +
                        "       SELECT ad_id" +
                        "       FROM ad_cache_info" +
                        "       WHERE pos_id = ?" +
                        "       ORDER BY bid_price DESC" +
                        "       LIMIT -1 OFFSET ?" +
                        "   )" +
                        ")",
                new String[]{posId, String.valueOf(maxCount)}
        );
    }

    /**
     * True only for exactly "splash" or "interstitial". Because the literal is on the left, a null
     * posType gives false.
     */
    public boolean isFullScreenPos(String posType) {
        return "splash".equals(posType) || "interstitial".equals(posType);
    }
}
