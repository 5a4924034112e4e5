/*
 * Shows a centred alert as a DialogFragment whose type, title and bottom-button text come from the
 * arguments Bundle that newInstance builds. onCreateView sizes the dialog window, reads the three
 * arguments, picks which controls are visible from the type string, and attaches the stored
 * listeners to the text views. setOnClickListener must be called before the view is created,
 * because onCreateView copies whatever the listener fields hold at that moment.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ellato.zhoushanPublicTrafic.R;

public class AlertDialogs extends DialogFragment {


    /**
     * Handler for the bottom text. It is read only inside onCreateView, so setting it after the
     * view exists does not reach the visible button.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onCancleListener;
    private View.OnClickListener onRefreshListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Dims the screen behind the dialog by half, on a scale where 0 means no dimming and 1
            // means fully dark.
            p.dimAmount = 0.5f;
            // 设置宽高属性
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_200));
            // 设置dialog的位置居中
            window.setGravity(Gravity.CENTER);
        }


        //接收参数
        String title = getArguments().getString("title");
        String buttomStr = getArguments().getString("buttomStr");
        String atype = getArguments().getString("type");

        LinearLayout ll_tui_could = (LinearLayout) view.findViewById(R.id.ll_none);
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        TextView text_bottom = (TextView) view.findViewById(R.id.text_bottom);
        TextView text_cancle = (TextView) view.findViewById(R.id.text_cancle);
        TextView text_refresh = (TextView) view.findViewById(R.id.text_refresh);
        // The type picks the variant: "灰卡处理" shows only the bottom text, and "未响应" shows the
        // ll_none row instead. Any other value, including a missing argument, leaves both views as
        // the layout defines them.
        if("灰卡处理".equals(atype)){
            ll_tui_could.setVisibility(View.GONE);
            text_bottom.setVisibility(View.VISIBLE);

        }else if ("未响应".equals(atype)){
            ll_tui_could.setVisibility(View.VISIBLE);
            text_bottom.setVisibility(View.GONE);

        }
        text_title.setText(title);
        text_bottom.setText(buttomStr);

        text_bottom.setOnClickListener(onClickListener);
        text_cancle.setOnClickListener(onCancleListener);
        text_refresh.setOnClickListener(onRefreshListener);
        return view;
    }


    /**
     * The arguments go into a Bundle rather than fields so that they are available again when the
     * system recreates the fragment. onCreateView reads them back under the same three keys.
     */
    public static AlertDialogs newInstance(String type,String title, String buttomStr) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("buttomStr", buttomStr);
        AlertDialogs examLoadingDialog = new AlertDialogs();
        examLoadingDialog.setArguments(bundle);
        return examLoadingDialog;
    }
}
