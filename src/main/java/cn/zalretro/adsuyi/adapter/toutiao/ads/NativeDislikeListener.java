/*
 * Reports a native express ad as closed when the user picks an option in the SDK's dislike dialog;
 * showing or cancelling the dialog is ignored.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class NativeDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final NativeExpressAdapter adapter;

    NativeDislikeListener(NativeExpressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        adapter.callClose();
    }

    @Override
    public void onCancel() {

    }
}
