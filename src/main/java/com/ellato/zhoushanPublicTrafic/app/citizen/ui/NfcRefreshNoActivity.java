/*
 * Offers two choices: refresh returns Activity.RESULT_OK (-1) with an empty intent to the caller
 * and closes. Every way back, including the text button, the toolbar back arrow and the hardware
 * back key, starts MainActivity and finishes. There is no presenter.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class NfcRefreshNoActivity extends XActivity {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_refresh_no;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.text_refresh, R.id.text_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_refresh:
                setResult(-1,new Intent());
                finish();
                break;
            case R.id.text_back:
                startActivity(new Intent(context,MainActivity.class));
                finish();
                break;
        }
    }
    /**
     * Returns true for every key, so all key events are consumed here, and back always leads to
     * MainActivity instead of the previous screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(context,MainActivity.class));
            finish();
        }
        return true;
    }

}
