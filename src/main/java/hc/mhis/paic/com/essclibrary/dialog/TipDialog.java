/*
 * First-time guidance dialog with one acknowledge button that calls the close listener if one is
 * set. No negative button appears because getNegativeText keeps the base value null.
 */
package hc.mhis.paic.com.essclibrary.dialog;

/**
 * 首次人脸识别的操作指引
 */
public class TipDialog extends EsscDialog {
    private OnCloseClickListener mListener;

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mListener = listener;
    }

    @Override
    protected String getMessage() {
        return "请正对手机，保持光线充足，人脸置于框内，并按提示完成动作";
    }

    @Override
    protected String getPositiveText() {
        return "我知道了";
    }

    @Override
    protected void onPositive() {
        if (mListener != null) {
            mListener.onCloseClick();
        }
    }
}
