/*
 * Title bar built in code: a 48 dp row with a back icon on the left, a centered single-line title
 * and, on the right, either a text button or an image button, plus a 1 px divider below. The back
 * icon finishes the hosting activity unless setBackClickListener replaces that. setRightText and
 * setRightImageView each show their own right view and hide the other, since both sit in the same
 * right-aligned slot.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;

/**
 * 标题栏：返回图标、居中标题、右侧文字/图标、底部分割线
 */
public class NavigationBar extends LinearLayout {
    private ImageView ivBack, ivRight;
    private TextView tvTitle, tvRight;
    private View line;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // dp rounds to the nearest pixel: at density 2.75, 48 dp is 132 px and 12 dp is 33 px.
        int h = dp(48), pad = dp(12);
        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, h));

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.wd_fh);
        // Padding inside the square 48 dp box shrinks the drawn icon while the touch area stays
        // full size.
        ivBack.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(h, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(ivBack, lp);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins equal to the side buttons' width keep a long title from running under the back
        // icon before it ellipsizes.
        lp.leftMargin = lp.rightMargin = h;
        bar.addView(tvTitle, lp);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setPadding(pad, 0, pad, 0);
        tvRight.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(tvRight, lp);

        ivRight = new ImageView(context);
        ivRight.setPadding(pad, pad, pad, pad);
        ivRight.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(h, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(ivRight, lp);

        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The divider height of 1 is raw pixels, not dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        // 默认返回：关闭当前页面
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not an Activity, the back icon has no default action.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    public void setBackClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // Empty or null text hides the right text view; the right image is hidden in either case.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        ivRight.setVisibility(GONE);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * 右侧图标（网络图片地址）
     */
    public void setRightImageView(String url) {
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
        // Glide ties the load to the view's context, which must still be usable when this is
        // called.
        Glide.with(getContext()).load(url).into(ivRight);
    }

    public void setRightImgClickListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * 标题、文字颜色与背景色（如 "#333333"、"#ffffff"）
     */
    public void setTitleTextStyle(String title, String textColor, String backgroundColor) {
        tvTitle.setText(title);
        // The title text is set even if a color fails to parse. Both parses share one try, so a
        // bad text color also skips the background.
        try {
            if (!TextUtils.isEmpty(textColor)) {
                int c = Color.parseColor(textColor);
                tvTitle.setTextColor(c);
                tvRight.setTextColor(c);
            }
            if (!TextUtils.isEmpty(backgroundColor)) {
                setBackgroundColor(Color.parseColor(backgroundColor));
            }
        } catch (IllegalArgumentException e) {
            // 颜色格式不对时保持原样
        }
    }

    public void setLineVisable(boolean visible) {
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param dark true 深色返回图标（浅色背景），false 白色返回图标（深色背景）
     */
    public void setBackImg(boolean dark) {
        if (dark) {
            ivBack.clearColorFilter();
        } else {
            // A white color filter tints the back drawable for dark backgrounds; clearColorFilter
            // restores the drawable's own colors.
            ivBack.setColorFilter(Color.WHITE);
        }
    }
}
