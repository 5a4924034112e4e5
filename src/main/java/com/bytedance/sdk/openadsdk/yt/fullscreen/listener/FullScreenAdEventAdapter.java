/*
 * Turns an event array into a call on a full-screen video interaction listener. apply forwards to
 * dispatchEvent, which reads an integer event code from the array and calls the listener method
 * that matches it. The codes 131101 to 131105 are the same ones that FullScreenAdEventSender puts
 * into its arrays, so the two classes form a pair. Every path returns null.
 */
package com.bytedance.sdk.openadsdk.yt.fullscreen.listener;

import android.util.SparseArray;

import com.bykv.k.k.k.k.q;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.function.Function;

public class FullScreenAdEventAdapter implements Function<SparseArray<Object>, Object> {

    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    private ValueSet valueSet;

    public FullScreenAdEventAdapter(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = q.k;
    }

    @Override
    public Object apply(SparseArray<Object> objectSparseArray) {
        return dispatchEvent(objectSparseArray);
    }


    /**
     * With no listener the method does nothing. An unknown code falls through the empty default
     * branch with no error, so a new event needs a case both here and in the sender.
     */
    public Object dispatchEvent(SparseArray<Object> objectSparseArray) {
        if (listener == null) {
            return null;
        }

        //事件类型存放在 -99999987 键下
        final int type = q.k(objectSparseArray).p().intValue(-99999987);

        // For example, an array from notifyAdClose carries 131103, so only onAdClose runs and the
        // method then returns null.
        switch (type) {
            case 131101:
                listener.onAdShow();
                break;
            case 131102:
                listener.onAdVideoBarClick();
                break;
            case 131103:
                listener.onAdClose();
                break;
            case 131104:
                listener.onVideoComplete();
                break;
            case 131105:
                listener.onSkippedVideo();
                break;
            default:
        }

        return null;
    }
}
