/*
 * Row of round page dots with one blue and the rest grey. setIndicatorCount rebuilds the dots and
 * reapplies the remembered current position; setCurrentIndicator recolors every dot.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 翻页指示器：一排圆点，当前页高亮
 */
public class IndicatorView extends LinearLayout {
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // 6 dp rounded to pixels, with half a dot of margin on each side: at density 3 each dot is
        // 18 px with 9 px margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        // With zero or one page the row is hidden.
        setVisibility(count > 1 ? VISIBLE : GONE);
        setCurrentIndicator(current);
    }

    public void setCurrentIndicator(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // A position outside 0..count-1 leaves every dot grey.
            d.setColor(i == position ? Color.parseColor("#338AFB") : Color.parseColor("#D8D8D8"));
            getChildAt(i).setBackground(d);
        }
    }
}
