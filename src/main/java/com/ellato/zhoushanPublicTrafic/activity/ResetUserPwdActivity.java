/*
 * Lets a user set a new password for the account named in the intent. The "updateUserInfoType"
 * extra decides the flow: RESET_PWD_ON_FORGET_OLD hides the old-password row, while
 * RESET_PWD_ON_REMEMEBER_OLD, the default, requires the old password and forbids reusing it.
 * resetPwd validates the input and starts UserInfoUpdateTask, and msgHandler handles the result
 * code it posts back.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.UserInfoUpdateTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

public class ResetUserPwdActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	/**
	 * pwd_old stays "" unless the type is RESET_PWD_ON_REMEMEBER_OLD, so the task receives an
	 * empty old password in the forget-old flow.
	 */
	String pwd_old = "",account;
	private Button bt_reset;
	private TextView tv_user_account;
	private EditText et_user_pwd_old,et_user_pwd_new,et_user_pwd_new1;
	private LinearLayout ll_pwd_old;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_user_pwd);
		mContext = this;
		Intent intent = getIntent();
		// A missing extra falls back to the remember-old flow.
		type = intent.getIntExtra("updateUserInfoType", Constant.RESET_PWD_ON_REMEMEBER_OLD);
		account = intent.getStringExtra("userAccount");
		initial_ui();
	}

	private void initial_ui(){
		tv_user_account = (TextView) this.findViewById(R.id.tv_account);
		tv_user_account.setText(account);
		et_user_pwd_old = (EditText) this.findViewById(R.id.et_pwd_old);
		et_user_pwd_new = (EditText) this.findViewById(R.id.et_pwd_new);
		et_user_pwd_new1 = (EditText) this.findViewById(R.id.et_pwd_new1);
		ll_pwd_old = (LinearLayout)this.findViewById(R.id.ll_pwd);
		// The row is only hidden; resetPwd also skips reading it for this type.
		if(type==Constant.RESET_PWD_ON_FORGET_OLD){
			ll_pwd_old.setVisibility(View.GONE);
		}
		bt_reset = (Button) this.findViewById(R.id.btn_ensure);
		bt_reset.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ensure:
			resetPwd();
			break;
		}
	}
	
	private MyProgressDialog progressBar;
	private void resetPwd(){
		if(type==Constant.RESET_PWD_ON_REMEMEBER_OLD){
			pwd_old = et_user_pwd_old.getText().toString().trim();
		}
		String pwd_new = et_user_pwd_new.getText().toString().trim();
		String pwd_new1 = et_user_pwd_new1.getText().toString().trim();
		// The checks run in order: old password present (remember-old flow only), both new fields
		// filled, the new fields matching, then old and new differing.
		if(pwd_old.equals("")&&type==Constant.RESET_PWD_ON_REMEMEBER_OLD){
			ToastUtil.showToast(mContext, "原密码不能为空！");
		}else if(pwd_new.equals("")||pwd_new1.equals("")){
			ToastUtil.showToast(mContext, "新密码不能为空！");
		}else{
			if(!pwd_new.equals(pwd_new1)){
				ToastUtil.showToast(mContext, "两次输入的新密码不一致！");
			}else{
				if(type == Constant.RESET_PWD_ON_REMEMEBER_OLD&&pwd_old.equals(pwd_new)){
					ToastUtil.showToast(mContext, "新旧密码不能一致！");
				}else{
					progressBar = new MyProgressDialog(mContext, null, "正在提交重置密码请求，请稍候...",
							0, msgHandler);
					progressBar.show();
					UserInfoUpdateTask task = new UserInfoUpdateTask(mContext);
					// The arguments are positional: the handler, the account, two nulls, the old
					// password, the new password, and the type.
					task.execute(msgHandler, account, null, null, pwd_old, pwd_new1, type);
				}
			}
		}
	}
	
	private Handler msgHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// As on the registration screen, 101 keeps the dialog open and any other code closes
			// it.
			if (progressBar != null
					&& msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			// 0 means success and closes the screen; 254, 255 and the other codes only show a
			// toast and stay.
			case 0:
				ToastUtil.showToast(mContext,"密码已重置！");
				finish();
				break;
			case 255:
				ToastUtil.showToast(mContext,"未知异常");
				break;
			case 101:
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				break;
			default:
				ToastUtil.showToast(mContext,(String) msg.obj);
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};
	
}
