/*
 * Builds a two-entry SparseArray for each full-screen ad event and passes it to the stored
 * Function, such as a FullScreenAdEventAdapter, which switches on the code under -99999987. Each
 * notify method puts its own event code under that key and Void.class under -99999985. The value
 * the function returns is ignored.
 */
package com.bytedance.sdk.openadsdk.yt.fullscreen.sender;

import android.util.SparseArray;

import com.bykv.k.k.k.k.k;

import java.util.function.Function;

public class FullScreenAdEventSender {

    private final Function<SparseArray<Object>, Object> function;

    public FullScreenAdEventSender(Function<SparseArray<Object>, Object> function) {
        // When given null, the constructor stores k.p instead, so the notify methods call k.p.
        this.function = function == null ? k.p : function;
    }

    public void notifyAdShow() {
        //广告展示
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 131101);
        // Every notify method sets this same Void.class entry. The adapter shown reads only the
        // code key.
        array.put(-99999985, Void.class);
        function.apply(array);
    }

    public void notifyVideoBarClick() {
        //视频广告条被点击
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 131102);
        array.put(-99999985, Void.class);
        function.apply(array);
    }

    public void notifyAdClose() {
        //广告关闭
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 131103);
        array.put(-99999985, Void.class);
        function.apply(array);
    }

    public void notifyVideoComplete() {
        //视频播放完成
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 131104);
        array.put(-99999985, Void.class);
        function.apply(array);
    }

    /**
     * Code 131105 is the one the adapter maps to onSkippedVideo.
     */
    public void notifySkipVideo(){
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 131105);
        array.put(-99999985, Void.class);
        function.apply(array);
    }
}
