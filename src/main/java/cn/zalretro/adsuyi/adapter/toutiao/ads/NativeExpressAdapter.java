/*
 * Adapts an SDK native express ad to the framework's native express model. The constructor sets
 * the video flag and registers this object for interaction and video callbacks, plus a dislike
 * callback when given an Activity. Those callbacks become framework click, expose, render success
 * and video events. The framework takes the ad view from getNativeExpressAdView, wrapped once in a
 * sized frame, and starts SDK rendering through render.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 头条信息流模版广告Adapter
 *
 */
public class NativeExpressAdapter extends ADNativeExpressInfo<TTNativeExpressAd> implements
        TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener{

    private FrameLayout container;

    private int width;
    private int height;
    public NativeExpressAdapter(TTNativeExpressAd ad, Context context, int mWidth, int mHeight) {
        super(ad);
        this.width = mWidth;
        this.height = mHeight;
        // A null ad returns before any listener is attached, so no events are forwarded for it.
        if(ad == null)
            return;

        // 5、15为视频类图片模式
        setIsVideo(5 == ad.getImageMode()
                || 15 == ad.getImageMode());

        ad.setExpressInteractionListener(this);
        ad.setVideoAdListener(this);
        // Dislike handling takes an Activity; other contexts skip it.
        if(context != null && context instanceof Activity){
            ad.setDislikeCallback((Activity) context, new NativeDislikeListener(this));
        }
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public View getNativeExpressAdView(ViewGroup adContainer) {
        //释放容器上的点击触摸监听
        ADSuyiViewUtil.releaseClickTouchListener(adContainer);

        // The frame is built once. If the SDK has no express view yet, it stays null and the next
        // call tries again.
        if(container == null && getAdInfo() != null){
            View expressAdView = getAdInfo().getExpressAdView();

            if(expressAdView != null){
                container = new FrameLayout(expressAdView.getContext());

                // Non-positive sizes fall back to MATCH_PARENT width and WRAP_CONTENT height. For
                // example, width 0 and height 400 give a full-width frame 400 px tall.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
                container.setLayoutParams(layoutParams);
                container.addView(expressAdView);
            }
        }

        return container;
    }

    @Override
    public void render(ViewGroup adContainer) {
        // Only the SDK's render is triggered; adContainer is not used, since the view is placed
        // through getNativeExpressAdView.
        if(getAdInfo() != null)
            getAdInfo().render();
    }

    @Override
    public boolean hasExpired() {
        // Expired unless the SDK's mediation manager exists and reports ready.
        return !(getAdInfo() != null && getAdInfo().getMediationManager() != null && getAdInfo().getMediationManager().isReady());
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null)
            getAdInfo().destroy();
    }

    @Override
    public void onAdClicked(View view, int type) {
        callClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        callExpose();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures go out as video errors with the SDK's code and message.
        callVideoError(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        callRenderSuccess();
    }

    //以下为视频回调
    @Override
    public void onVideoAdStartPlay() {
        callVideoStart();
    }

    @Override
    public void onVideoAdPaused() {
        callVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoLoad() {
        callVideoLoad();
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        callVideoError(errorCode, "extraCode : " + extraCode);
    }

    @Override
    public void onVideoAdComplete() {
        callVideoFinish();
    }
}
