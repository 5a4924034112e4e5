/*
 * Presenter base that holds its view through a WeakReference, so a presenter that outlives its
 * screen does not keep that screen alive. getV throws once the view has been detached or
 * collected, so hasV is the check to make before calling it from asynchronous callbacks.
 */
package com.ellato.zhoushanPublicTrafic.module.base;

import java.lang.ref.WeakReference;

/**
 * P 的基类：弱引用持有 V，界面销毁后不再持有
 */
public class XPresent<V> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    protected V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }

    public boolean hasV() {
        return v != null && v.get() != null;
    }
}
