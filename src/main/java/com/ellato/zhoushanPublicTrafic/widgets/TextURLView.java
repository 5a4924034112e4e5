/*
 * TextView drawn as a link: the constructor adds underlining, sets a link color and makes the view
 * clickable.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 链接样式的文字（带下划线，可点击）
 */
public class TextURLView extends TextView {

    public TextURLView(Context context) {
        this(context, null);
    }

    public TextURLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The OR keeps flags already on the paint while adding the underline.
        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTextColor(Color.parseColor("#1E88E5"));
        setClickable(true);
    }
}
