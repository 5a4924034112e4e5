/*
 * Confirm dialog for leaving face recognition. The positive button calls the listener's restart
 * and the negative button calls exit. With no listener set, either button only closes the dialog.
 */
package hc.mhis.paic.com.essclibrary.dialog;

/**
 * 人脸识别中点返回：退出或重新识别
 */
public class FaceExitDialog extends EsscDialog {
    private onFaceExitListener mListener;

    public interface onFaceExitListener {
        void exit();

        void restart();
    }

    public void setOnExitClickListener(onFaceExitListener listener) {
        mListener = listener;
    }

    @Override
    protected String getMessage() {
        return "确定要退出人脸识别吗？";
    }

    @Override
    protected String getPositiveText() {
        return "继续识别";
    }

    @Override
    protected void onPositive() {
        if (mListener != null) {
            mListener.restart();
        }
    }

    @Override
    protected String getNegativeText() {
        return "退出";
    }

    @Override
    protected void onNegative() {
        if (mListener != null) {
            mListener.exit();
        }
    }
}
