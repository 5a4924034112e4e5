/*
 * Static wrapper over ButterKnife binding, with an unbind that accepts null and skips
 * Unbinder.EMPTY.
 */
package com.ellato.zhoushanPublicTrafic.module.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定的封装
 */
public class KnifeKit {

    public static Unbinder bind(Activity target) {
        return ButterKnife.bind(target);
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    public static void unbind(Unbinder unbinder) {
        // The guard lets callers pass whatever bind returned, or null after teardown, without
        // checking it first.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
