// Stand-in for the luozm slide-puzzle Captcha view (not served): drag the slider so the block fills the gap; not the real library.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {
    /** 允许的误差(滑块进度, 0-100) */
    private static final int TOLERANCE = 4;
    /**
     * The limit is fixed here; the luozm view lets the caller set it.
     */
    private static final int MAX_FAILED = 3;

    public interface CaptchaListener {
        /** 验证通过，time 为拖动用时(毫秒)，返回提示文字 */
        String onAccess(long time);

        /** 验证失败，failCount 为失败次数 */
        String onFailed(int failCount);

        /** 失败次数达到上限 */
        String onMaxFailed();
    }

    private final PuzzleView mPuzzle;
    private final SeekBar mSeekBar;
    private final TextView mHint;
    private final Random mRandom = new Random();
    private CaptchaListener mListener;
    private int mTarget;
    private int mFailCount;
    private long mStartTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        // Custom XML attributes are ignored here; the luozm view reads its image and settings from
        // them.
        super(context, attrs);
        setOrientation(VERTICAL);
        mPuzzle = new PuzzleView(context);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        mHint = new TextView(context);
        mHint.setGravity(Gravity.CENTER);
        mHint.setText("向右拖动滑块填充拼图");
        addView(mPuzzle, new LayoutParams(LayoutParams.MATCH_PARENT, 400));
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPuzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                verify(seekBar.getProgress());
            }
        });
        reset();
    }

    public void setBitmap(int drawableId) {
        mPuzzle.bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        reset();
    }

    public void setBitmap(Bitmap bitmap) {
        mPuzzle.bitmap = bitmap;
        reset();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        mListener = listener;
    }

    /** 重新生成缺口位置 */
    public void reset() {
        mTarget = 30 + mRandom.nextInt(61);
        mSeekBar.setProgress(0);
        mStartTime = System.currentTimeMillis();
        mPuzzle.invalidate();
    }

    /** 缺口位置(滑块进度, 0-100) */
    public int getTargetProgress() {
        return mTarget;
    }

    /** 以滑块停在 progress 处校验，返回是否通过 */
    public boolean verify(int progress) {
        mSeekBar.setProgress(progress);
        if (Math.abs(progress - mTarget) <= TOLERANCE) {
            mFailCount = 0;
            mSeekBar.setEnabled(false);
            String msg = mListener != null ? mListener.onAccess(System.currentTimeMillis() - mStartTime) : null;
            mHint.setText(msg != null ? msg : "验证通过");
            return true;
        }
        mFailCount++;
        String msg;
        if (mFailCount >= MAX_FAILED) {
            msg = mListener != null ? mListener.onMaxFailed() : null;
            mFailCount = 0;
        } else {
            msg = mListener != null ? mListener.onFailed(mFailCount) : null;
        }
        mHint.setText(msg != null ? msg : "验证失败");
        reset();
        return false;
    }

    /** 画图片、缺口(暗块)和随滑块移动的拼图块(亮块) */
    private class PuzzleView extends View {
        Bitmap bitmap;
        private final Paint paint = new Paint();

        PuzzleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
            }
            int size = h / 4;
            int top = (h - size) / 2;
            int range = w - size;
            // Only plain shaded rectangles are drawn; the luozm view cuts a jigsaw block out of
            // the image.
            paint.setColor(0x99000000);
            int gx = range * mTarget / 100;
            canvas.drawRect(gx, top, gx + size, top + size, paint);
            paint.setColor(0xCCFFFFFF);
            int bx = range * mSeekBar.getProgress() / 100;
            canvas.drawRect(bx, top, bx + size, top + size, paint);
        }
    }
}
