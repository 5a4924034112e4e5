/*
 * Lets a user who forgot the login password prove who they are by SMS before resetting it. The
 * account, phone number and SMS code are checked locally first, then a background task gets the
 * handler to send its results to. The handler closes the progress dialog on any final result and,
 * on success, opens the password-reset screen with the typed account.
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

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.PreRetrivePwdTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.GetSmsVerifyCode;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

/**
 * <p>
 * 描 述：用户忘记登录密码重置密码；
 * </p>
 */
public class RetrivePwdActivity extends BaseActivity implements View.OnClickListener {
	
	private Context			mContext;
	private EditText		et_account;
	private EditText		et_sms_code;
	private GetSmsVerifyCode	gsvc;
	private Button			bt_sure;
	private MyProgressDialog	progressBar;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_retrive_pwd );
		mContext = this;
		initial_ui();
	}

	private void initial_ui() {
		et_account = (EditText) findViewById( R.id.et_account );
		et_sms_code = (EditText) findViewById( R.id.et_sms_verify_code );
		gsvc = (GetSmsVerifyCode) findViewById( R.id.custom_wigit_sms_code );
		bt_sure = (Button) findViewById( R.id.btn_ensure );
		bt_sure.setOnClickListener( this );
	}

	/**
	 * Checks run in a fixed order and only the first failing one shows a toast. For example, a
	 * blank account with a bad phone number reports only the account. Only when all checks pass
	 * does it show the progress dialog and start the task, giving both of them msgHandler.
	 */
	private void verifyUserBySms() {
		String accountStr = et_account.getText().toString().trim();
		String validCode = et_sms_code.getText().toString().trim();
		String phone = gsvc.getInputPhoneNo();
		if (accountStr.equals( "" )) {
			ToastUtil.showToast( mContext, "账号不能为空！" );
		} else if (phone.equals( "" )) {
			ToastUtil.showToast( mContext, "手机号不能为空！" );
		} else if (!StringUtil.isMobileNO( phone )) {
			ToastUtil.showToast( mContext, "请输入正确的手机号！" );
		} else if(!gsvc.havenGetSmsVerifyCode()) {
			ToastUtil.showToast( mContext, "请先获取手机验证码！" );
		} else if (validCode.equals( "" )) {
			ToastUtil.showToast( mContext, "请输入手机收到的6位验证码！" );
		} else {
			progressBar = new MyProgressDialog( mContext, null, "正在验证手机...", 0, msgHandler );
			progressBar.show();
			PreRetrivePwdTask resetPwdTask = new PreRetrivePwdTask( mContext );
			resetPwdTask.execute( msgHandler, accountStr, phone, validCode );
		}
	}
	

	
	private	Handler	msgHandler=new Handler(){
		public void handleMessage(Message msg) {
			// Code 101 is an interim progress text, so the dialog stays open. Every other code
			// ends the request and closes it.
			if( progressBar != null && msg.what != 101 ) {
				progressBar.dismss();
			}
			switch (msg.what)
			{
			case 0:	//验证成功，进入重置密码页面；
				ToastUtil.showToast( mContext, "手机验证成功，请重置密码！" );
				Intent resetPwdIntent = new Intent( RetrivePwdActivity.this, ResetUserPwdActivity.class );
				// The account is read again from the field at this point and sent with the
				// forget-old reset type. finish() then takes this screen off the back stack.
				resetPwdIntent.putExtra( "userAccount", et_account.getText().toString().trim() );
				resetPwdIntent.putExtra("updateUserInfoType", Constant.RESET_PWD_ON_FORGET_OLD);
				startActivity( resetPwdIntent );
				finish();
				break;
			case 101:	//进度信息
				ToastUtil.showToast( mContext, msg.obj.toString() );
				break;
			case 254:	//网络超时
				ToastUtil.showToast( mContext, "连接超时，请稍候再试！" );
				break;
			case 255:	//未知异常
				ToastUtil.showToast( mContext, "未知异常" );
				break;
			default:	//验证失败
				// Any code not listed above is treated as a failure, and msg.obj is expected to
				// hold the message text as a String.
				ToastUtil.showToast( mContext, (String) msg.obj );
				break;
			}
			// Matches the check above, so only final results mark the dialog as finished.
			if( msg.what != 101 ) {
				progressBar.setFinishAndNoNeedReport();
			}
			
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		// Only the confirm button is registered with this listener.
		case R.id.btn_ensure:
			verifyUserBySms();
			break;
		}
		
	}
	
}
