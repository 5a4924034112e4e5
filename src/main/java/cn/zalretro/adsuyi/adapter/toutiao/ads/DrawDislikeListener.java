/*
 * Reports a draw video ad as closed when the user picks an option in the SDK's dislike dialog;
 * showing or cancelling the dialog is ignored.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DrawDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final DrawVodAdapter adapter;

    DrawDislikeListener(DrawVodAdapter adapter) {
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
