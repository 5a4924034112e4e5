/*
 * Maps the rendered banner's interaction events onto the loader's callbacks: a click becomes
 * callClick, a show becomes callExpose and a dismissal becomes callClose.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class BannerInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final BannerAdLoader loader;

    BannerInteractionListener( BannerAdLoader loader ){
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        loader.callClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        loader.callExpose();
    }

    /**
     * Render results reach no loader callback; only show, click and dismiss do.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }

    @Override
    public void onAdDismiss() {
        loader.callClose();
    }
}
