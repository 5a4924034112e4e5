/*
 * Wraps a native express ad for the framework's draw video slot, forwarding the SDK's interaction
 * and video callbacks as the base class's click, expose and video events. The constructor
 * registers this object as both listeners. Given an Activity, it also registers a dislike callback
 * that closes the ad. getMediaView places the SDK view in a fixed-size layout built once, and
 * render asks the SDK to render it.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class DrawVodAdapter extends ADDrawVodInfo<TTNativeExpressAd> implements
        TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener {

    private RelativeLayout mediaLayout;

    private int width;
    private int height;
    public DrawVodAdapter(TTNativeExpressAd ad, Context context, int mWidth, int mHeight) {
        super(ad);
        this.width = mWidth;
        this.height = mHeight;

        ad.setExpressInteractionListener(this);
        ad.setVideoAdListener(this);
        // The dislike callback takes an Activity, so any other context gets no dislike handling.
        if(context != null && context instanceof Activity){
            ad.setDislikeCallback((Activity) context, new DrawDislikeListener(this));
        }
    }

    @Override
    public void render(ViewGroup container) {
        if(getAdInfo() != null)
            getAdInfo().render();
    }

    @Override
    public View getMediaView(ViewGroup container) {
        // Built once, on the first call with a non-null container. Later calls return the same
        // layout whatever container they pass, and a null container on the first call returns
        // null. The layout is width by height in pixels, as passed to the constructor.
        if(mediaLayout == null && container != null) {
            mediaLayout = new RelativeLayout(container.getContext());

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            mediaLayout.setLayoutParams(lp);
            mediaLayout.addView(getAdInfo().getExpressAdView());
        }
        return mediaLayout;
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
    public void onClickRetry() {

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
        // A render failure is reported through the video error event with the SDK's code and
        // message.
        callVideoError(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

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
