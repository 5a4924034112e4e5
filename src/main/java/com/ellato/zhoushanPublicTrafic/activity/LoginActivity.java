/*
 * Login screen: the user enters an account and password, which are checked for blanks and then
 * sent to a background UserLoginTask while a progress dialog shows. The task reports back through
 * msgHandler by message code. Code 0 copies the response into CustomerApplication.userInfo, stores
 * the account name in shared preferences, and opens UserHomeActivity. Other codes show a toast.
 * Register and forgot-password buttons only start their own activities.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ellato.protocol.zs.biz.ClientLoginResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.UserLoginTask;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.TextURLView;

public class LoginActivity extends Activity {

	private RelativeLayout rl_user;
	private EditText et_account,et_pwd;
	private Button mLogin;
	private Button register;
	private TextURLView tvurl_retrive_pwd;
	private Context mContext;
	private MyProgressDialog progressBar;
	private String account,pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext=this;
		// findView must run first, because initTvUrl and init use the views it looks up.
		findView();
		initTvUrl();
		init();
	}
	
	//初始化控件
	private void findView(){
		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		mLogin=(Button) findViewById(R.id.login);
		register=(Button) findViewById(R.id.register);
		tvurl_retrive_pwd=(TextURLView) findViewById(R.id.tv_forget_password);
		et_account=(EditText) findViewById(R.id.et_account);
		et_pwd=(EditText) findViewById(R.id.et_pwd);
	}
	
	private void init(){
		
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.login_anim);
		// Keeps rl_user at the animation's final state instead of snapping back when it ends.
		anim.setFillAfter(true);
		rl_user.startAnimation(anim);
		
		//设置控件监听
		mLogin.setOnClickListener(loginOnClickListener);
		register.setOnClickListener(registerOnClickListener);
		tvurl_retrive_pwd.setOnClickListener(forgetPwdOnClickListener);
	}
	
	//初始化概要设置文字
	private void initTvUrl(){
		tvurl_retrive_pwd.setText(R.string.forget_password);
	}
	
	//登录按钮的监听之事件处理
	private View.OnClickListener loginOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Both values are trimmed, so input of only spaces counts as empty.
			account=et_account.getText().toString().trim();
			pwd=et_pwd.getText().toString().trim();
			
			// The account is checked before the password, so only one toast shows per click.
			if(account.equals("")){
				ToastUtil.showToast(mContext, "账号不能为空！");
				}
			else if(pwd.equals("")){
				ToastUtil.showToast(mContext, "密码不能为空！");
				}
			else{
					// The dialog gets the same handler the task reports to.
					progressBar= new MyProgressDialog(mContext, null, "正在登录...", 0, msgHandler);
					progressBar.show();
					UserLoginTask task=new UserLoginTask(mContext);
					// The handler is passed first, followed by the account and password saved in
					// the fields; the outcome arrives later in msgHandler.handleMessage.
					task.execute(msgHandler,account,pwd);
				}
		}
		
	};
	//登录消息处理
	private Handler msgHandler = new Handler(){
		
        public void handleMessage(Message msg) {
        	// Code 101 leaves the progress dialog open; any other code dismisses it before the
        	// switch runs.
        	if(progressBar!=null && msg.what!=101)
        		progressBar.dismss();
        	
            switch (msg.what) {
                //连接后台成功
                case 0:
                	ToastUtil.showToast(mContext, "登录成功！");
                	ClientLoginResponse resp=(ClientLoginResponse) msg.obj;
                	// The user name comes from the account typed at click time, not from the
                	// response.
                	CustomerApplication.userInfo.setUserName(account);
                	CustomerApplication.userInfo.setIntegration(resp.getIntegral());
                	CustomerApplication.userInfo.setPhone(resp.getPhone());
                	CustomerApplication.userInfo.setBoundCard(resp.getBindCard());
                	CustomerApplication.userInfo.setIdentifyName(resp.getName());
                	CustomerApplication.userInfo.setIdentifyNo(resp.getIdCard());
                	// The key "zhoushanAppUserName" stores the account for later reads of these
                	// preferences.
                	MySharedPreferences.saveValue(mContext, "zhoushanAppUserName", account);
                	Intent intent = new Intent(mContext, UserHomeActivity.class);
                	startActivity(intent);
                	// Finishing removes the login screen, so Back from the home screen does not
                	// return to it.
                	finish();
                    break;
                
                case 254:
                	ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
                	break;
                case 255:
                	ToastUtil.showToast(mContext, "未知异常");
                	break;
                //登陆失败消息处理    
                case 101:
                	// For code 101, msg.obj holds the text to show, converted with toString.
                	ToastUtil.showToast(mContext, msg.obj.toString());
                	break;
                	
                default:
                	// Any other code shows msg.obj cast to String.
                	ToastUtil.showToast(mContext, (String)msg.obj);
                    break;
            }
            // This call is made only for the codes that dismissed the dialog above.
            if(msg.what!=101)
            	progressBar.setFinishAndNoNeedReport();
    }
	};
	
	//注册按钮的监听之事件处理
	private View.OnClickListener registerOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,RegisterUserInfoActivity.class);
			startActivity(intent);
		}
	};
	//忘记密码按钮的监听之事件处理
	private View.OnClickListener forgetPwdOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,RetrivePwdActivity.class);
			startActivity(intent);
		}
	};
}
