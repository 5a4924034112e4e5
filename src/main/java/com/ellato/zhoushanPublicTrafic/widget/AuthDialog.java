/*
 * Builds an authorization prompt on the app's dialog theme. The constructor inflates the layout
 * and looks up the allow and refuse buttons, two name labels and two logos once. Callers then
 * attach click handlers and fill the exposed views before showing it.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

public class AuthDialog extends Dialog {

    private TextView allowTv;
    private TextView refuseTv;
    private TextView AllowNameTv;
    private TextView UserNameTv;
    private ImageView logoIv,userLogoIv;

    public AuthDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_allow);
        findAllowView();
    }

    private void findAllowView() {
        allowTv = findViewById(R.id.tv_allow);
        refuseTv = findViewById(R.id.tv_refuse);
        UserNameTv = findViewById(R.id.tv_name);
        AllowNameTv = findViewById(R.id.tv_allow_name);
        logoIv = findViewById(R.id.iv_logo);
        userLogoIv = findViewById(R.id.iv_user_logo);
    }

    /**
     * The dialog never dismisses itself from either button. The supplied listener decides what
     * happens next, including whether to close it.
     */
    public void setCancelRefuse(View.OnClickListener clickListener) {
        refuseTv.setOnClickListener(clickListener);
    }

    public void setClickAllow(View.OnClickListener listener) {
        allowTv.setOnClickListener(listener);
    }

    /**
     * Returned as a plain View, so callers cast it to TextView or ImageView before setting text or
     * images.
     */
    public View getBizNameTv() {
        return AllowNameTv;
    }

    public View getUserNameTv() {
        return UserNameTv;
    }
    public View getLogoIv(){return logoIv;}
    public View getUserLogoIv(){return userLogoIv;}

}
