/*
 * Offers re-detect or exit after face detection times out or is interrupted. The type is kept in
 * the fragment arguments and picks the message, and the two buttons forward to two separately set
 * listeners.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.os.Bundle;

/**
 * 检测超时（类型 0）或检测中断（类型 1）：退出或重新检测
 */
public class TimeOutDialog extends EsscDialog {
    private static final String KEY_TYPE = "dialogType";
    /**
     * The listeners live only in fields and are not in the arguments, so a fragment that the
     * framework recreates has none until the host sets them again.
     */
    private onExitClickListener mExitListener;
    private onReDetectClickListener mReDetectListener;

    public interface onExitClickListener {
        void onExitClick();
    }

    public interface onReDetectClickListener {
        void onReDetectClick();
    }

    /**
     * This constructor lets the framework recreate the fragment, which then reads its restored
     * arguments. Built directly this way it has no arguments and shows the timeout text.
     */
    public TimeOutDialog() {
    }

    public TimeOutDialog(int dialogType) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, dialogType);
        setArguments(args);
    }

    public void setOnExitClickListener(onExitClickListener listener) {
        mExitListener = listener;
    }

    public void setOnReDetectClickListener(onReDetectClickListener listener) {
        mReDetectListener = listener;
    }

    @Override
    protected String getMessage() {
        int type = getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE);
        // Any type other than 0 gives the interrupted text, not just 1. For example, type 2 shows
        // the interrupted message.
        return type == 0 ? "识别超时，请在规定时间内完成动作" : "检测中断，请正对屏幕重新检测";
    }

    @Override
    protected String getPositiveText() {
        return "重新检测";
    }

    @Override
    protected void onPositive() {
        if (mReDetectListener != null) {
            mReDetectListener.onReDetectClick();
        }
    }

    @Override
    protected String getNegativeText() {
        return "退出";
    }

    @Override
    protected void onNegative() {
        if (mExitListener != null) {
            mExitListener.onExitClick();
        }
    }
}
