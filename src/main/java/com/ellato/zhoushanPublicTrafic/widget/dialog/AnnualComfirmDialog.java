/*
 * Shows a plain confirmation dialog with a title, a message and cancel and submit texts. The
 * constructor inflates the layout and binds the views at once, so every setter can be used right
 * after construction and before show(). Cancel dismisses the dialog until setNegativeClick
 * replaces that handler, and submit does nothing until setSumbitClick is called.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellato.zhoushanPublicTrafic.R;

public class AnnualComfirmDialog extends Dialog {
    private Context mContext;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_submit;
    private TextView tv_dialog_content;
    private TextView tv_dialog_title;
    private String title;
    private String content;

    public AnnualComfirmDialog(@NonNull Context context,String title,String content) {
        super(context);
        setContentView(R.layout.dialog_annual_confirm);
        // Outside touches do not close the dialog, but the back key still can, because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.content = content;
        this.title = title;
        findView();

    }

    private void findView() {
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tv_dialog_submit = (TextView) findViewById(R.id.tv_dialog_submit);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the default cancel action. setNegativeClick overwrites it, and after
                // that dismissal is up to the new listener.
                AnnualComfirmDialog.this.dismiss();
            }
        });

        // A null or empty title hides the title view completely, so no blank line is left.
        if (!TextUtils.isEmpty(title)){
            tv_dialog_title.setText(title);
        }else {
            noTitle();
        }
        // content must not be null, because it is dereferenced here before any check.
        if (content.toString().trim()!=""){
            tv_dialog_content.setText(content.toString().trim());
        }

    }
    public void setSumbitClick(View.OnClickListener listener){
        tv_dialog_submit.setOnClickListener(listener);
    }
    public void setNegativeClick(View.OnClickListener listener){
        tv_dialog_cancel.setOnClickListener(listener);
    }
    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context's
     * resources.
     */
    public void setNegativeColor(int tvColor){
        tv_dialog_cancel.setTextColor(mContext.getResources().getColor(tvColor));
    }
    public void setPositiveColor(int tvColor){
        tv_dialog_submit.setTextColor(mContext.getResources().getColor(tvColor));
    }
    public void setPositiveText(String text){
        // A null text keeps the label that the layout defines.
        if (text!=null){
            tv_dialog_submit.setText(text);
        }
    }
    public void setNegativeText(String text){
        if (text!=null){
            tv_dialog_cancel.setText(text);
        }
    }
    public void noTitle(){
        tv_dialog_title.setVisibility(View.GONE);
    }

}
