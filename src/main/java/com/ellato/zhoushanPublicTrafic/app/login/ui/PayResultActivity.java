/*
 * Shows a payment result screen and decides where the user goes on leaving it. initData stores the
 * Intent extra "url". A btn_back click and the first down press of the hardware back key run the
 * same branch. With a url, it opens that url through ACTION_VIEW and closes. Without one, it
 * returns RESULT_OK with payResult "0" to the caller and closes.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.PayResulPresent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class PayResultActivity extends XActivity<PayResulPresent> {


    @BindView(R.id.nav_bar)
    public NavigationBar navBar;
    @BindView(R.id.btn_back)
    public Button btnBack;
    String url;

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");


    }

    @Override
    public PayResulPresent newP() {
        return new PayResulPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @OnClick(R.id.btn_back)
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (!TextUtils.isEmpty(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        showToast("返回商户失败，请手动返回");
                    }
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("payResult", "0"));
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击了，回退键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()
                && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    finish();
                } catch (Exception e) {
                    showToast("返回商户失败，请手动返回");
                }
            } else {
                setResult(RESULT_OK, new Intent().putExtra("payResult", "0"));
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
