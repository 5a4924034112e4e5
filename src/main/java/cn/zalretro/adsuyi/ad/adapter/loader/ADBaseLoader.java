/*
 * Holds the state and routing shared by the ad-type loaders. A request arrives through bidding
 * (init then bid), parallel preloading (parallelLoad) or a normal load (loadAd). Whether
 * bidCallback or parallelCallback is non-null decides where callSuccess and callFailed report,
 * with bidding checked first, then parallel, then the plain listener. Subclasses supply the
 * listener, ad info and requestAd through hooks. The adapterLoadAd, adapterCanLoad, adapterRelease
 * and adapterBiddingResult hooks do nothing or return defaults here.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.internal.util.LogUtil;
import cn.zalretro.adsuyi.internal.util.PriceUtil;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;

/**
 * 描述：广告基类
 */
public class ADBaseLoader<R extends ADSuyiAd, T extends ADSuyiAdListener, SB extends ADBaseListener, G extends ADBaseInfo> implements ADSuyiAdapterLoader<R, T>, ADSuyiBidManager, ParallelAdLoadController {

    public R mADSSPAd;//广告实例

    protected ADSuyiAdapterParams adapterParams;//广告参数

    protected ADSuyiBidAdapterCallback bidCallback;//竞价回调

    protected ADSuyiParallelCallback parallelCallback;//并行化回调

    protected SB adListener;//广告监听回调

    protected G adInfo;//广告数据实体

    /**
     * Set by applyEcpm during bidding or directly through setEcpmYuan; sendBidResult reports it as
     * the bid price.
     */
    protected double ecpmYuan;//真实上报的价格，单位为元

    /**
     * Filled lazily by getPosId from adapterParams and not cleared by release.
     */
    private String posId;//平台广告位id

    private String posName;//平台名称

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    /**
     * Gates checkAdapterBid, checkAdapterLoad and checkAdapterParallelLoad together; the default
     * allows every mode.
     */
    public boolean adapterCanLoad() {
        return true;
    }

    public void adapterRelease() {

    }

    public void adapterBiddingResult(int lostCode, ArrayList<Double> prices) {

    }

    /**
     * Subclass requestAd methods call this with the ad's context or activity and the hyphen-free
     * slot id.
     */
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {

    }

    public boolean hasExpired() {
        return false;
    }

    /**
     * Converts the fen price with PriceUtil and copies it onto adInfo when it exists. callSuccess
     * builds adInfo first so the copy lands.
     */
    protected void applyEcpm(int ecpm) {
        this.ecpmYuan = PriceUtil.fenToYuan(ecpm);
        if (adInfo != null) {
            adInfo.setBidECPMYuan(ecpmYuan);
        }
    }

    protected final boolean hasParallelCallback() {
        return parallelCallback != null;
    }

    /**
     * Setting bidCallback before requestAd switches the later callSuccess and callFailed onto the
     * bidding path. init must run first, otherwise subclass requestAd finds no listener and
     * returns early.
     */
    @Override
    public final void bid(ADSuyiBidAdapterCallback callback) {
        this.bidCallback = callback;
        requestAd();
    }

    public final void callClick() {
        if (adListener != null) {
            adListener.onAdClick(adInfo);
        }
    }

    public final void callClose() {
        if (adListener != null) {
            adListener.onAdClose(adInfo);
        }
    }

    public final void callExpose() {
        if (adListener != null) {
            adListener.onAdExpose(adInfo);
        }
    }

    /**
     * Only one target is told. A bid loader never reaches the parallel callback or the listener,
     * even if they are set.
     */
    public void callFailed(int errorCode, String errorMsg) {
        if (isBid()) {//竞价失败回调
            bidCallback.onFailed(getPosId(), getPosName(), new ADSuyiError(errorCode, errorMsg).toString());
        } else if (hasParallelCallback()) {
            parallelCallback.onFailed(getPosName(), new ADSuyiError(errorCode, errorMsg).toString());
        } else if (adListener != null) {//普通流程失败回调
            adListener.onAdFailed(errorCode, errorMsg);
        }
    }

    public final void callSuccess() {
        callSuccess(0);
    }

    @Override
    public final boolean checkAdapterBid() {
        return adapterCanLoad();
    }

    @Override
    public final boolean checkAdapterLoad() {
        return adapterCanLoad();
    }

    @Override
    public boolean checkAdapterParallelLoad() {
        return adapterCanLoad();
    }

    protected void createListener(T baseAdListener) {

    }

    protected void initListener(T baseAdListener) {

    }

    protected void initParallelListener(T baseAdListener) {

    }

    protected void createAdInfo() {

    }

    /**
     * Called only on the bidding path, since bidCallback is used without a null check. getCPM
     * reads ecpmYuan each time, so a later setEcpmYuan changes the reported price.
     */
    protected final void sendBidResult() {
        bidCallback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public double getCPM() {
                return ecpmYuan;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendLossNotice(int lossReason, ArrayList<Double> ecpmList) {
                        LogUtil.debug("平台=" + getPosName() + ", 广告位=" + getPosId() + ", 价格 ecpm=" + ecpmYuan
                                + ", 失败原因=" + lossReason + ", 价格列表=" + ecpmList.toString());
                        adapterBiddingResult(lossReason, ecpmList);
                    }

                    @Override
                    public void sendWinNotice(ArrayList<Double> ecpmList) {
                        adapterBiddingResult(99, ecpmList);
                    }
                };
            }

            @Override
            public String getPlatform() {
                return getPosName();
            }

            @Override
            public String getPlatformPosId() {
                return getPosId();
            }

            @Override
            public String getToken() {
                return "";
            }
        });
    }

    public final R getADSSPAd() {
        return mADSSPAd;
    }

    public final SB getAdListener() {
        return adListener;
    }

    /**
     * Reads adapterParams only while the cache is empty, so the first non-empty id sticks even if
     * the params change. Without params it returns whatever is cached, possibly null.
     */
    public final String getPosId() {
        if (TextUtils.isEmpty(posId) && adapterParams != null && adapterParams.getPlatformPosId() != null) {
            posId = adapterParams.getPlatformPosId().getPlatformPosId();
        }
        return posId;
    }

    public final String getPosName() {
        if (TextUtils.isEmpty(posName) && adapterParams != null && adapterParams.getPlatform() != null) {
            posName = adapterParams.getPlatform().getPlatform();
        }
        return posName;
    }

    /**
     * Bidding setup stores the ad and params and wraps the listener without requesting. The
     * unchecked casts assume the bid params carry matching ad and listener types.
     */
    @Override
    public final void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams params) {
        this.mADSSPAd = (R) params.getSuyiAd();
        this.adapterParams = params.getAdapterParams();
        initListener((T) params.getListener());
    }

    public final boolean isBid() {
        return bidCallback != null;
    }

    /**
     * If bidding or parallel loading already fetched the ad, this only delivers the stored adInfo
     * to the listener made earlier, and the listener passed here goes unused. Otherwise it wraps
     * that listener and starts a normal request.
     */
    @Override
    public final void loadAd(R suyiAd, ADSuyiAdapterParams adapterParams, T adSuyiAdListener) {
        mADSSPAd = suyiAd;
        this.adapterParams = adapterParams;
        if (isBid() || hasParallelCallback()) {
            notifyAdReceived();
        } else {
            createListener(adSuyiAdListener);
            requestAd();
        }
    }

    @Override
    public final void parallelLoad(ADSuyiPreLoadParams preLoadParams, String placeId, ADSuyiParallelCallback parallelCallback) {
        mADSSPAd = (R) preLoadParams.getSuyiAd();
        this.adapterParams = preLoadParams.getAdapterParams();
        this.parallelCallback = parallelCallback;
        initParallelListener((T) preLoadParams.getListener());
        requestAd();
    }

    protected void notifyAdReceived() {

    }

    protected void requestAd() {

    }

    /**
     * Clears the callbacks, params and listener. mADSSPAd, adInfo, ecpmYuan and the cached ids
     * keep their values.
     */
    @Override
    public void release() {
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }

    public final void setEcpmYuan(double ecpmYuan) {
        this.ecpmYuan = ecpmYuan;
    }

    /**
     * Builds adInfo before routing, so every path sees the new info; the price argument is used
     * only on the bidding path. In normal mode this ends in notifyAdReceived, while with a
     * bidCallback the listener hears nothing until loadAd.
     */
    public final void callSuccess(int ecpmFen) {
        createAdInfo();
        if (isBid()) {//处理竞价广告流程成功回调
            applyEcpm(ecpmFen);
            sendBidResult();
        } else if (hasParallelCallback()) {
            parallelCallback.onSuccess();
        } else {//普通流程成功回调
            notifyAdReceived();
        }
    }
}
