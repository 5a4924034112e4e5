/*
 * Shows the result screen after no-secret payment has been turned off or on. The "no_secret_flag"
 * intent extra picks the tip text and title, and the same flag is written onto the user info bean
 * from SharePerfUtils. The back button only closes the screen.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

/**
 * 免密支付开通/关闭结果
 */
public class NoSecretPayStatusActivity extends XActivity {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.bt_back)
    Button btBack;
    //1:关闭免密，0:开通免密
    private String mNo_secret_flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_pay_status;
    }

    @Override
    public Object newP() {
        // Returns null because this screen has no presenter, and nothing here calls getP().
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mNo_secret_flag = getIntent().getStringExtra("no_secret_flag");
        // TextUtils.equals accepts null, so only the exact string "1" means closed; "0", a missing
        // extra (null) or any other value takes the else branch and reports payment as turned on.
        if (TextUtils.equals("1", mNo_secret_flag)) {
            tvTips.setText("您已经成功关闭免密支付功能");
            toolbar.setTitleText("关闭成功");
            // Copies the shown result onto the cached user info bean with the same 1/0 meaning as
            // the field, so other readers of that bean see the new state.
            SharePerfUtils.getUserInforBean(context).setNo_secret_flag("1");
        }else {
            tvTips.setText("您已经成功开启免密支付功能");
            toolbar.setTitleText("开通成功");
            SharePerfUtils.getUserInforBean(context).setNo_secret_flag("0");
        }
    }


    @OnClick(R.id.bt_back)
    public void onClick() {
        finish();
    }
}
