/*
 * Forwards the banner's dislike dialog result to its loader: picking a reason and cancelling both
 * report a close, while the dialog being shown reports nothing.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final BannerAdLoader loader;

    BannerDislikeListener(BannerAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        loader.callClose();
    }

    @Override
    public void onCancel() {
        loader.callClose();
    }
}
