/*
 * Collects a user's name, ID card number and an optional phone number with SMS code, and has the
 * user confirm them in a dialog. A background pre-request task then sends them and reports back
 * through preManageVitureCardHandler. When that task reports code 0, a second confirmation opens a
 * TsmService on the embedded SE, which installs or deletes an applet depending on manageType. The
 * TSM callbacks set manageRes and move the progress dialog on. manageHandler then saves the
 * result, reports it with another task, and shows a final dialog that closes the activity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.PreVitureCardManageRequestTask;
import com.ellato.zhoushanPublicTrafic.syncTask.VitureCardManageResNoticeTask;
import com.ellato.zhoushanPublicTrafic.util.IdcardUtils;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.GetSmsVerifyCode;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

/**
 * viture card management, download or retire, choose either one only
 */

public class VitureCardManageActivity extends BaseActivity implements View.OnClickListener, TsmService.IServiceConnected, TsmService.IExecApdusListener {

	/**
	 * Result messages chosen in showManageRes by manageType and manageRes.
	 */
	private static final String TRIPS_DOANLOAD_SUCCESS = "下载成功，欢迎您使用舟山群岛通卡！";
	private static final String TRIPS_DOANLOAD_FAILED = "很报歉，舟山群岛通卡下载失败，请稍候重试！";
	private static final String TRIPS_DELETE_SUCCESS = "退订成功，感谢您使用舟山群岛通卡！";
	private static final String TRIPS_DELETE_FAILED = "很报歉，舟山群岛通卡退订失败，请稍候重试！";

	/** page mark tip text view  */
	private TextView tv_manage_tips;
	
	/** current user name edit text view */
	private TextView tv_user_name;
	/**
	 * userName, identifyId, verifyCode and userPhone are re-read from the inputs on each button
	 * tap in onClick. The confirmation dialog and the pre-request task then use these values.
	 */
	String userName;
	
	/** current user idetity id edit text view */
	private TextView tv_user_identifyid;
	String identifyId;

	/** phone received verify code input text view */
	private TextView tv_received_verify_code;
	String verifyCode;
	
	/** verify code widget */
	private GetSmsVerifyCode custom_gsvc;
	/** user phone number */
	String userPhone;
	
	/** request verify user cloudly and execute manage in SE */
	private Button bt_go_to_open;

	private Context mContext;
	
	/**
	 * Reassigned for each phase, once for the pre-request and once for the TSM operation, so
	 * handlers and callbacks act on whichever dialog is current.
	 */
	private MyProgressDialog progressBar;

	/** operation number of the manage task */
	public static String transNo;
	
	/** operation result */
	public static int MANAGE_RESULT_SUCCESS = 0;
	/**
	 * manageRes starts as failed and is reset to failed before each attempt. Only onSuccess sets
	 * it to success, so every error path reports failure.
	 */
	public static int MANAGE_RESULT_FAILED = 1;
	private int manageRes;
	
	/**
	 * A value of 1 selects download (appInstall); any other value selects retire (appDelete).
	 */
	private int manageType;
	
	private TsmService tsmService;
	
	/**
	 * Holds the last TSM error text; manageHandler shows it for code 255.
	 */
	private String showMsg = "exception";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viture_card_manage);
		mContext = this;
		// Falls back to 1, the download path, when no value has been stored under this key.
		manageType = MySharedPreferences.findValue(mContext, "vitureCardManage", 1);
		manageRes = MANAGE_RESULT_FAILED;
		initial_ui();
	}
	
	private void initial_ui() {
		tv_manage_tips = (TextView) findViewById(R.id.textView_title);
		if (manageType == 1) {
			tv_manage_tips.setText("退卡时需要实名认证，请提供个人真实信息！！！");
		} else {
			tv_manage_tips.setText("请填写开卡时的填写的实名信息，以供验证！！！");
		}
		tv_user_name = (TextView) findViewById(R.id.edittext_username);
		tv_user_identifyid = (TextView) findViewById(R.id.edittext_user_identify_id);
		tv_received_verify_code = (TextView) findViewById(R.id.edittext_verify_code);
		custom_gsvc = (GetSmsVerifyCode) findViewById(R.id.custom_wigit_sms_code);
		bt_go_to_open = (Button) findViewById(R.id.button_ensure);
		if (manageType  == 1) {
			bt_go_to_open.setText("确认开通");
		} else {
			bt_go_to_open.setText("确认退卡");
		}
		bt_go_to_open.setOnClickListener(this);
	}
	
	// send user basic info request give the manage pre task
	private void send_viture_card_pre_manage_rqeust() {
		// netAvaiable is inherited from BaseActivity; without it only a toast is shown and nothing
		// is sent.
		if (netAvaiable) {
			String tips = null;
			if (manageType == 1) {
				tips = "正在提交下载请求...";
			} else {
				tips = "正在提交退卡请求...";
			}
			progressBar = new MyProgressDialog(this, null, tips, 0, preManageVitureCardHandler);
			progressBar.show();
			PreVitureCardManageRequestTask pocrt = new PreVitureCardManageRequestTask(this);
			// The task gets the handler plus the five inputs and posts its outcome as messages to
			// preManageVitureCardHandler.
			pocrt.execute(preManageVitureCardHandler, userName, identifyId, userPhone, verifyCode, manageType);
		} else {
			ToastUtil.showToast(mContext, "没有网络，请检查网络设置！");
		}
	}
	
	private Handler preManageVitureCardHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 101 is treated as an interim message that leaves the progress dialog open;
			// every other code closes it.
			if (progressBar != null && msg.what!=101) progressBar.dismss();
			switch (msg.what) {
				// Code 0 means the request was accepted, so the user is asked to confirm before
				// the SE is touched.
				case 0:
					showDialogBeforManage();
					break;
				case 101:
					ToastUtil.showToast(mContext, msg.obj.toString());
					break;
				case 255:
					ToastUtil.showToast(mContext, "未知异常");
					break;
				case 254:
					ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
					break;
				// Both this branch and 101 call msg.obj.toString(), so senders of these codes must
				// attach a non-null object.
				default:
					ToastUtil.showToast(mContext, msg.obj.toString());
					break;
			}
			if (msg.what!=101) progressBar.setFinishAndNoNeedReport();
		};
	};
	
	private void ensure_user_info() {
		// Stops the SMS code widget's thread before the confirmation dialog is shown.
		custom_gsvc.interruptThread();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.tips_on_download_viture_card, (ViewGroup) findViewById(R.id.dialog));
		TextView tv_name_sured = (TextView) layout.findViewById(R.id.textview_name);
		tv_name_sured.setText(userName);
		TextView tv_identifyId_sured = (TextView) layout.findViewById(R.id.textview_identify_id);
		tv_identifyId_sured.setText(identifyId);
		TextView tv_phone_sured = (TextView) layout.findViewById(R.id.textview_phone);
		tv_phone_sured.setText(userPhone);
		new AlertDialog.Builder(this)
			.setTitle(null)
			.setView(layout)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
					// Clears any earlier result so a previous success cannot carry over into this
					// attempt.
					manageRes = MANAGE_RESULT_FAILED;
					send_viture_card_pre_manage_rqeust();
				}
			})
			.setNegativeButton("取消", null)
			.setCancelable(false)
			.show();
	}
	
	private void showDialogBeforManage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if (manageType == 1) {
			builder.setMessage("恭喜您即将拥有一张群岛通卡！");
		} else {
			builder.setMessage("您确认退掉手机中的群岛通卡吗？");
		}
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						vitureCardMangeBegin();
					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_ensure) {
			userName = tv_user_name.getText().toString().trim();
			identifyId = tv_user_identifyid.getText().toString().trim();
			userPhone = custom_gsvc.getInputPhoneNo();
			verifyCode = tv_received_verify_code.getText().toString().trim();
			// Checks run in order and stop at the first failure. If the phone is empty, the mobile
			// and SMS checks are skipped, so a valid name and ID go straight to confirmation. If a
			// valid phone is given but no code was requested, the user gets the "get code first"
			// toast.
			if (userName.equals("")) {
				ToastUtil.showToast(mContext, "用户姓名不能为空！");
			} else if (identifyId.equals("")) {
				ToastUtil.showToast(mContext, "身份证号码不能为空！");
			} else if (!IdcardUtils.validateCard(identifyId)) {
				ToastUtil.showToast(mContext, "输入的身份证号码有误！");
			} else if (userPhone.equals("")) {
				// phone number is optional
				ensure_user_info();
			} else if (!StringUtil.isMobileNO(userPhone)) {
				ToastUtil.showToast(mContext, "输入的手机号码号码有误！");
			} else if (!custom_gsvc.havenGetSmsVerifyCode()) {
				ToastUtil.showToast(mContext, "请先获取手机验证码！");
			} else if (verifyCode.equals("")) {
				ToastUtil.showToast(mContext, "请输入手机验证码！");
			} else {
				ensure_user_info();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (tsmService != null) {
			// Leaving the screen tears down the SE connection. Nulling the field stops a second
			// destroy on a later pause.
			tsmService.destroy();
			tsmService = null;
		}
	}

	private void vitureCardMangeBegin() {
		String trips;
		if (manageType == 1) {
			trips = "舟山群岛通卡下载进行中...";
		} else {
			trips = "舟山群岛通卡退订进行中...";
		}
		progressBar = new MyProgressDialog(this, null, trips, 0, manageHandler);
		progressBar.setMaxSteps(150);
		progressBar.show();
		// Passing this as the connection listener makes onServiceConnected run once the service is
		// ready, which starts the actual install or delete.
		tsmService = new TsmService(mContext, TsmService.SeTypeEnum.eSE, this);
	}

	private Handler manageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressBar != null && msg.what!=101) progressBar.dismss();

			System.err.print("msg what---------" + msg.what);
			switch (msg.what) {
			// Code 0 shows no toast but still falls through to the result notice below.
			case 0:
				break;
			case 101:
				ToastUtil.showToast(mContext, "进行中，请稍候...");
				break;
			case 254:
				ToastUtil.showToast(mContext, "操作超时！");
				break;
			case 253:
				ToastUtil.showToast(mContext, "用户已取消");
				break;
			case 255:
				ToastUtil.showToast(mContext, showMsg);
				break;
			default:
				ToastUtil.showToast(mContext, "未知异常");
				break;
			}
			// Every final code, whether success, timeout, cancel or error, saves and reports the
			// result; only manageRes decides the success or failure wording.
			if (msg.what != 101) {
				vitureCardManageResultNotice();
				showManageRes();
			}
		}
	};

	@Override
	public void exceptionCaught(int errorCode, String errotMsg, Throwable throwable) {
		// Like onFailure, this records the message and marks the progress dialog as failed while
		// leaving manageRes at failed.
		showMsg = errotMsg;
		progressBar.setExcept(true);
	}

	@Override
	public void onServiceConnected(TsmService service, ClientInfo clientInfo) {
		if (manageType == 1) {
			// The same fixed applet ID string is used for both install and delete.
			tsmService.appInstall("315041592E5359532E4444463031", this);
		} else {
			tsmService.appDelete("315041592E5359532E4444463031", this);
		}
	}

	@Override
	public void onFailure(int errorCode, String errotMsg, Throwable throwable) {
		showMsg = errotMsg;
		progressBar.setExcept(true);
	}

	@Override
	public void onSuccess() {
		// This is the only place the result becomes success. The progress dialog is then marked
		// finished, and manageHandler receives the final code.
		manageRes = MANAGE_RESULT_SUCCESS;
		progressBar.setFinish(true);
	}
	
	private void vitureCardManageResultNotice() {
		// The result and transNo are stored locally before the asynchronous notice task sends
		// them.
		MySharedPreferences.saveValue(mContext, "vitureCardManageRes", manageRes);
		MySharedPreferences.saveValue(mContext, "vitureCardManageTransID", transNo);
		VitureCardManageResNoticeTask task = new VitureCardManageResNoticeTask(this);
		task.execute(manageType, manageRes, transNo);
	}
	
	private void showManageRes() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		if (manageType == 1) {
			if (manageRes == MANAGE_RESULT_SUCCESS) {
				// Records the outcome in the app-wide CustomerApplication.seStatus, with separate
				// values for download and retire success; failures leave it unchanged.
				CustomerApplication.seStatus = 4;
				builder.setMessage(TRIPS_DOANLOAD_SUCCESS);
			} else {
				builder.setMessage(TRIPS_DOANLOAD_FAILED);
			}
		} else {
			if (manageRes == MANAGE_RESULT_SUCCESS) {
				CustomerApplication.seStatus = 2;
				builder.setMessage(TRIPS_DELETE_SUCCESS);
			} else {
				builder.setMessage(TRIPS_DELETE_FAILED);
			}
		}
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		// Not cancelable, so the only way out is the OK button, which finishes the activity.
		builder.setCancelable(false);
		builder.create().show();
	}	
}
