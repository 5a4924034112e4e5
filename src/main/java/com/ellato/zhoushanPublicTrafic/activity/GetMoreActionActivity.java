/*
 * Shows a menu screen whose rows either open another activity or, for the version row, start an
 * update check. onCreate binds all eight rows and makes the activity their shared click listener.
 * onResume refreshes the account label from the shared CustomerApplication.userInfo. The version
 * check runs in CheckAppUpdateTask, which is handed mHandler; the handler reads a
 * ClientCheckUpdateResponse and either starts UpdateManager with its download URL or shows a
 * toast.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.ClientCheckUpdateResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.CheckAppUpdateTask;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

public class GetMoreActionActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private TextView tv_userLoginStatus;
	private RelativeLayout rl_user;
	private RelativeLayout rl_self_service;
	private RelativeLayout rl_bike_rent_spot_search;
	private RelativeLayout rl_public_traffic_search;
	private RelativeLayout rl_card_load_spot_search;
	private RelativeLayout rl_app_help;
	private RelativeLayout rl_app_erweima;
	private RelativeLayout rl_app_version;
	private TextView tv_app_version;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_more_action);
		mContext = this;
		initial_ui();
	}
	private void show_user_home(){
		// A null user name shows the login-or-register prompt; otherwise the name is shown above a
		// greeting line.
		userName = CustomerApplication.userInfo.getUserName();
		if(userName==null){
			tv_userLoginStatus.setText("我的舟山一卡通账户 \n (登录或注册) ");
		}else{
			tv_userLoginStatus.setText(CustomerApplication.userInfo.getUserName()+"\n"+"欢迎使用舟山一卡通");
		}
	}
	private void initial_ui(){
		tv_userLoginStatus = (TextView)findViewById(R.id.textview_user_login_status);
		rl_user = (RelativeLayout)findViewById(R.id.relativeLayout_user);
		rl_user.setOnClickListener(this);
		rl_self_service = (RelativeLayout)findViewById(R.id.relativeLayout_self_service);
		rl_self_service.setOnClickListener(this);
		rl_bike_rent_spot_search = (RelativeLayout)findViewById(R.id.relativelayout_bick_rent_spot_search);
		rl_bike_rent_spot_search.setOnClickListener(this);
		rl_public_traffic_search =(RelativeLayout)findViewById(R.id.relativelayout_public_traffic_search);
		rl_public_traffic_search.setOnClickListener(this);
		rl_card_load_spot_search = (RelativeLayout)findViewById(R.id.relativelayout_card_load_spot_search);
		rl_card_load_spot_search.setOnClickListener(this);
		rl_app_help = (RelativeLayout)findViewById(R.id.relativelayout_app_help);
		rl_app_help.setOnClickListener(this);
		tv_app_version = (TextView)findViewById(R.id.textview_app_version);
		// The version row's text is built once from the installed versionName and stays empty if
		// the package lookup fails.
		tv_app_version.setText(getVersionCode(this));
		rl_app_erweima = (RelativeLayout)findViewById(R.id.relativelayout_app_erweima);
		rl_app_erweima.setOnClickListener(this);
		rl_app_version= (RelativeLayout)findViewById(R.id.relativelayout_app_vertion);
		rl_app_version.setOnClickListener(this);

	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.relativeLayout_user:
			// This reduces to user name or phone being null: a user without a phone still goes to
			// LoginActivity, and only one with both goes to UserHomeActivity.
			if(CustomerApplication.userInfo.getUserName()==null || (CustomerApplication.userInfo.getUserName()!=null && CustomerApplication.userInfo.getPhone()==null)){
				intent = new Intent(this,LoginActivity.class);
			}
			else{
				intent=new Intent(this,UserHomeActivity.class);
			}
			break;
		case R.id.relativeLayout_self_service:
			intent = new Intent(this, SelfServiceEntryActivity.class);
			break;
		case R.id.relativelayout_bick_rent_spot_search:
			intent = new Intent(this,BicycleRentSpotSearchActivity.class);
			break;
		case R.id.relativelayout_public_traffic_search:
			intent = new Intent(this, PublicTraficMainActivity.class);
			break;
		case R.id.relativelayout_card_load_spot_search:
			intent = new Intent(this,LoadSpotSearchActivity.class);
			break;
		case R.id.relativelayout_app_erweima:
			intent = new Intent(this, AppQRCodeActivity.class);
			break;
		case R.id.relativelayout_app_vertion:
			// The version row starts no activity, so intent stays null and the check below skips
			// startActivity.
			this.checkAppNeedUpdate();
			break;
		case R.id.relativelayout_app_help:
			intent = new Intent(this, HelpActivity.class);
			break;
		default:
			break;
		}
		if(intent!=null){
			startActivity(intent);
		}
	}
	//检查版本
	private Handler mHandler = new Handler() {
		// Only what == 0 is handled, and obj must then be a ClientCheckUpdateResponse or the cast
		// throws.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ClientCheckUpdateResponse ccur = (ClientCheckUpdateResponse) msg.obj;
				// A non-empty download URL is the only sign of an update; a null or empty one
				// leads only to the toast.
				if (ccur.getDownloadUrl() != null && ccur.getDownloadUrl().length() > 0) {
					// For example, a storage directory "/x" gives the save path "/x/download/".
					String mSavePath = CustomerApplication.getAppStorageDictory()+ "/download/";
					UpdateManager um = new UpdateManager(mContext, null,
							ccur.getDownloadUrl(), mSavePath);
					um.checkUpdateInfo(ccur.getUpdateDesc());
				}else{
					ToastUtil.showToast(mContext, "已是最新版本！");
				}
			}
		};
	};
	private String getVersionCode(Context context){
		StringBuilder sb = new StringBuilder();
		try {
			String versionName = context.getPackageManager().getPackageInfo("com.ellato.zhoushanPublicTrafic", 0).versionName;
			sb.append("检查新版本(当前版本V"+versionName+")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Written on every resume, and the label is refreshed here rather than in onCreate so a
		// login made on another screen shows on return.
		CustomerApplication.tabEntry = 3;
		show_user_home();
	}
	/**
	 * 检测是否要更新
	 */
	private void checkAppNeedUpdate(){
		// 10 is kept only if the package lookup fails; otherwise the installed versionCode is
		// sent.
		int versionCode = 10;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo("com.ellato.zhoushanPublicTrafic", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		CheckAppUpdateTask task = new CheckAppUpdateTask(mContext);
		// The result arrives later on mHandler, not from this method.
		task.execute(mHandler,String.valueOf(versionCode));
	}
}
