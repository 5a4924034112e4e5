/*
 * Shows the outcome of a face or name verification step chosen by the integer "flag" extra, then
 * reports the user's choice back to the caller through setResult before finishing. initData fills
 * the title bar, image, result text and buttons once for each flag, and onViewClicked later reads
 * the button labels set there to pick the result code, so a label and its result code must change
 * together. Every exit path first closes LiveActivity if it is still in the activity stack.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cloudwalk.libproject.LiveActivity;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

public class CheckResultActivity extends XActivity {

    /**
     * Public and not final, so other code may reassign these; GOTOCHECKCODE is the result code
     * returned when the SMS option is tapped.
     */
    public static int CHECKRESULTCODE = 1002;
    public static int GOTOCHECKCODE = 2;

    @BindView(R.id.toolbar)
    NavigationBar titleBar;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.tv_fail_msg)
    TextView tvFailMsg;
    @BindView(R.id.ll_remember_tips)
    LinearLayout llRememberTips;
    @BindView(R.id.block_view)
    View blockView;
    @BindView(R.id.btn0)
    Button btn0;
    /**
     * Which outcome to display, read once in initData; any value outside 2 to 7 matches no branch
     * and leaves the layout's default views as they are.
     */
    private int flag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_check_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, which matches no branch below.
        flag = getIntent().getIntExtra("flag",0);
        if (flag == 2) {
            titleBar.setTitleText("人脸认证成功");
            imgResult.setImageResource(R.drawable.register_success);
            tvResult.setText("人脸认证成功");
            btn1.setText("完成");
        } else if (flag == 3) {
            // Failure reason from the "msg" extra; if that extra is absent it is null, and string
            // concatenation shows "失败原因：null".
            String msg = getIntent().getStringExtra("msg");
            titleBar.setTitleText("认证失败");
            imgResult.setImageResource(R.drawable.register_fail);
            tvResult.setText("实名认证失败");
            tvFailMsg.setText("失败原因：" + msg);
            tvFailMsg.setVisibility(View.VISIBLE);
            btn1.setText("重试");
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("返回首页");
        }else if(flag == 4){

            // Unlike flag 3, the message is followed by a prompt (msg "X" becomes "X，请前往"), and
            // the remember-tips row and btn0 are revealed so the user can open a tips dialog or
            // RememberNameActivity; blockView is hidden.
            String msg = getIntent().getStringExtra("msg");
            titleBar.setTitleText("认证失败");
            imgResult.setImageResource(R.drawable.register_fail);
            tvResult.setText("实名认证失败");
            tvFailMsg.setText(msg + "，请前往");
            tvFailMsg.setVisibility(View.VISIBLE);
            llRememberTips.setVisibility(View.VISIBLE);
            btn0.setVisibility(View.VISIBLE);
            blockView.setVisibility(View.GONE);
            btn1.setText("重试");
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("返回首页");
        }else if(flag == 5){
            titleBar.setTitleText("认证成功");
            imgResult.setImageResource(R.drawable.register_success);
            tvResult.setText("记名认证成功");
            btn1.setText("完成");
        }else if(flag == 6){
            titleBar.setTitleText("认证成功");
            imgResult.setImageResource(R.drawable.register_success);
            tvResult.setText("您已完成记名认证");
            tvFailMsg.setText("可申请开通公交乘车等市民码应用");
            tvFailMsg.setVisibility(View.VISIBLE);
            // This label matches neither "重试" nor "完成", so tapping btn1 here finishes without
            // setting a result.
            btn1.setText("前往实名认证");
        }else if(flag ==7){ //人脸认证失败
            String msg = getIntent().getStringExtra("msg");
            titleBar.setTitleText("人脸认证失败");
            titleBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckResultActivity.this.setResult(0);
                    CheckResultActivity.this.finish();
                }
            });
            imgResult.setImageResource(R.drawable.register_fail);
            tvResult.setText("人脸认证失败");
            tvFailMsg.setText(msg);
            tvFailMsg.setVisibility(View.VISIBLE);
            llRememberTips.setVisibility(View.GONE);
            btn0.setVisibility(View.GONE);
            blockView.setVisibility(View.GONE);
            btn1.setText("重试");
            btn2.setVisibility(View.VISIBLE);
            // The "短信认证" label is the text onViewClicked checks to return GOTOCHECKCODE.
            btn2.setText("短信认证");
        }
        // Applied after every branch, so this is the title bar's back action: it closes
        // LiveActivity if present and finishes without calling setResult.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isActivityExistsInStack(LiveActivity.class)) {
                    ActivityUtils.finishActivity(LiveActivity.class);
                }
                CheckResultActivity.this.finish();
            }
        });
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    /**
     * Returns true for every key, so all key events stop here; only the back key closes
     * LiveActivity if present and finishes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityUtils.isActivityExistsInStack(LiveActivity.class)) {
                ActivityUtils.finishActivity(LiveActivity.class);
            }
            finish();
        }
        return true;
    }

    @OnClick({R.id.btn0,R.id.btn1, R.id.btn2,R.id.ll_remember_tips})
    public void onViewClicked(View view) {
        String resultTitle = tvResult.getText().toString();
        // LiveActivity is closed on every click, including the tips row, even though that click
        // does not finish this screen.
        if (ActivityUtils.isActivityExistsInStack(LiveActivity.class)) {
            ActivityUtils.finishActivity(LiveActivity.class);
        }
        switch (view.getId()) {
            case R.id.btn1:
                // The result depends on the label set in initData: "重试" (retry) gives 1, and "完成"
                // (done) gives -1, the value of Activity.RESULT_OK; any other label sets no
                // result.
                if (btn1.getText().toString().equals("重试")) { //人脸识别失败 --> 重新去认证
                    setResult(1);
                } else if (btn1.getText().toString().equals("完成")) { //人脸成功 --> 关闭本界面
                    setResult(-1);
                }
                break;
            case R.id.btn2:
                String text = btn2.getText().toString();
                // Only the flag 7 label returns GOTOCHECKCODE; "返回首页" just finishes.
                if (text.equals("短信认证")) {
                    setResult(GOTOCHECKCODE);
                }
                break;
            case R.id.ll_remember_tips:
                showTipsDialog();
                // Returns instead of breaking, so the screen stays open behind the dialog rather
                // than reaching the finish call below.
                return;
            case R.id.btn0:
                // Opens RememberNameActivity, then this screen is closed by the shared finish call
                // after the switch.
                startActivity(new Intent(context,RememberNameActivity.class));
                break;
        }
        finish();
    }

    private void showTipsDialog(){
        // The dialog cannot be cancelled, so it closes only through the "知道了" button, whose click
        // dismisses it.
        final CommonDialog dialog = new CommonDialog(context, "记名认证", "完成记名认证，可申请开通公交乘车等市民码应用。", 1);
        dialog.setCancelable(false);
        dialog.setPositiveText("知道了");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
