/*
 * EditText that shows a clear icon in its right compound-drawable slot while it is focused and not
 * empty, and empties itself when that icon area is tapped. updateClearIcon reruns on every text
 * change and focus change, and onTouchEvent checks that slot to decide whether a tap hit the icon.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击清空
 */
public class ClearableEditText extends EditText {
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size (text of 30 px gives 36 px). setBounds is needed
        // because setCompoundDrawables does not size drawables itself.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] ds = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Keeps the left, top and bottom drawables the caller set and swaps only the right one.
        setCompoundDrawables(ds[0], ds[1], show ? clearDrawable : null, ds[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width plus right padding at the view's right edge; other
        // touches go to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
