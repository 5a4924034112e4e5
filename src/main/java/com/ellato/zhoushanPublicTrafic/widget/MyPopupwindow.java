/*
 * Focusable, outside-touchable PopupWindow with the given content view and size.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 底部弹出窗口（分享等）
 */
public class MyPopupwindow extends PopupWindow {

    public MyPopupwindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
