/*
 * Base for the SDK's alert dialogs. Subclasses supply the message, the button labels and the click
 * actions, and onCreateDialog builds a framework AlertDialog from those hooks. The constructor
 * turns off cancelling, so the back key and touches outside the dialog do not close it, and the
 * user leaves through a button.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * SDK 弹窗基类：不可取消的提示框，按钮文字与点击由子类给出
 */
public abstract class EsscDialog extends DialogFragment {

    public EsscDialog() {
        setCancelable(false);
    }

    protected abstract String getMessage();

    protected abstract String getPositiveText();

    protected abstract void onPositive();

    //null 时不显示
    protected String getNegativeText() {
        return null;
    }

    protected void onNegative() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getMessage())
                .setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive();
                    }
                });
        // getNegativeText is called twice, once for this test and once for the label, so an
        // override must return the same value both times.
        if (getNegativeText() != null) {
            builder.setNegativeButton(getNegativeText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNegative();
                }
            });
        }
        return builder.create();
    }

    //未显示或已移除时不做处理
    @Override
    public void dismiss() {
        // dismissAllowingStateLoss is used so that dismissing after the host activity has saved
        // its state does not throw, as a plain state-checked commit would.
        if (getFragmentManager() != null && isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }
}
