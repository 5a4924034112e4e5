/*
 * Shows a success screen with a back action on the navigation bar and an optional charge button.
 * The charge button appears only when the launching intent sets the boolean extra "charge".
 * Pressing it opens ReadNfcActivity with flag 2 and closes this screen.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class OpenUnicomSuccessActivity extends XActivity {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.btn_charge)
    Button btnCharge;
    private boolean isCharge = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra counts as false, so the button stays hidden unless the caller asks for
        // it.
        isCharge = getIntent().getBooleanExtra("charge", false);
        if (isCharge) btnCharge.setVisibility(View.VISIBLE);
        else btnCharge.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_success;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.btn_charge)
    public void onClick() {
        startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag", 2));
        // Finishing keeps the success screen from coming back when the user leaves the NFC screen.
        finish();
    }
}
