/*
 * Shows the activity_cancel_account_result layout with no presenter and no data setup, and its one
 * button opens MainActivity.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;

public class CancelAccountResultActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.btn_back_home)
    public void onViewClicked() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing after starting MainActivity takes this screen off the back stack, so Back from
        // MainActivity does not return here.
        finish();
    }
}
