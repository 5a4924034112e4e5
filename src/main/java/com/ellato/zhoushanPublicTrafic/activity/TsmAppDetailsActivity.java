/*
 * Shows the details of one app, fetched by its AID from the TSM service. onCreate reads the AID
 * from the intent and hides the action buttons. It then opens a progress dialog wired to
 * msgHandler and asks the static tsmService held by ListTSMAppsActivity for the info. The service
 * calls back onSuccess, which stores the AppInfo and marks the dialog finished, or onFailure,
 * which marks it failed. msgHandler acts on numeric codes: 0 renders the stored AppInfo, 254 and
 * 255 show error toasts, and 101 shows a text toast while leaving the dialog open.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * 应用详情
 */
public class TsmAppDetailsActivity extends BaseActivity implements
		View.OnClickListener, TsmService.InfoListener {

	private static final String TAG = "MyExclusiveActivity";

	private ImageView imageview_app_bigimg;
	private TextView textview_app_details;
	private LinearLayout linearlayout_3buttons;

	private Button bt_kaitong;
	private Button bt_show_record;
	private Button bt_go_to_return;

	/**
	 * Filled only by onSuccess and read only by showAppDetails, so a code 0 message must come
	 * after the service callback has stored it.
	 */
	private AppInfo appInfo;

	private MyProgressDialog progressBar;

	private String appAid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsm_app_details);
		// A missing "AppAid" extra yields null, which is passed unchanged to getInfo.
		appAid = getIntent().getStringExtra("AppAid");
		initial_ui();
		getAppDetailsFromTSM();
	}

	private void initial_ui() {
		imageview_app_bigimg = (ImageView) findViewById(R.id.imageview_app_bigimg);
		textview_app_details = (TextView) findViewById(R.id.textview_app_details);
		linearlayout_3buttons = (LinearLayout) findViewById(R.id.linearlayout_3buttons);
		// Both action areas stay hidden until showAppDetails picks one to reveal based on the app
		// status.
		linearlayout_3buttons.setVisibility(View.GONE);
		bt_kaitong = (Button) findViewById(R.id.button_goto_open);
		bt_kaitong.setOnClickListener(this);
		bt_kaitong.setVisibility(View.INVISIBLE);
		bt_show_record = (Button) findViewById(R.id.btn_inquiery);
		bt_show_record.setVisibility(View.INVISIBLE);
		bt_show_record.setOnClickListener(this);
		bt_go_to_return = (Button) findViewById(R.id.btn_goto_return);
		bt_go_to_return.setVisibility(View.INVISIBLE);
		bt_go_to_return.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getAppDetailsFromTSM() {
		try {
			// The dialog receives msgHandler so the messages it sends are handled below.
			// msgHandler is an instance field initialised before onCreate runs, so it is non-null
			// here.
			progressBar = new MyProgressDialog(TsmAppDetailsActivity.this,
					"请稍候", "正在获取应用详情", 0, msgHandler);
			progressBar.show();
			// 获取应用详情
			ListTSMAppsActivity.tsmService.getInfo(appAid, this);
		} catch (SecurityException se) {
			se.printStackTrace();
			Log.e("Smart Card Activity Exception", String.valueOf(se.getMessage()));
			// Marking the dialog as failed instead of rethrowing keeps the activity open;
			// onFailure sets the same flag.
			progressBar.setExcept(true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Smart Card Activity Exception", String.valueOf(e.getMessage()));
			progressBar.setExcept(true);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 101 消息不关闭进度条
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			// Codes not listed produce no toast; they only dismiss and finish the dialog.
			switch (msg.what) {
			case 0:
				showAppDetails();
				break;
			case 254:
				// 连接超时
				ToastUtil.showToast(TsmAppDetailsActivity.this, "连接超时，请稍候再试！");
				break;
			case 255:
				// 其他错误
				ToastUtil.showToast(TsmAppDetailsActivity.this, "未知异常");
				break;
			case 101:
				ToastUtil.showToast(TsmAppDetailsActivity.this,
						msg.obj.toString());
				break;
			}

			// 101 消息不结束进度条
			if (msg.what != 101) {
				// Every code except 101 ends the dialog's run here, after the dismiss above.
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	private void showAppDetails() {
		UrlImageViewHelper.setUrlDrawable(imageview_app_bigimg,
				appInfo.getAppLogoURL(), R.drawable.imagecache);
		// Each non-empty field is preceded by a newline, so the text starts with a newline unless
		// every field is null or empty. For example, name "Bus" and version "1.0" alone give
		// "\nBus\n应用版本号：1.0".
		StringBuilder sb = new StringBuilder();
		if (appInfo.getAppName() != null && appInfo.getAppName().length() > 0) {
			sb.append("\n");
			sb.append(appInfo.getAppName());
		}
		if (appInfo.getAppVersion() != null
				&& appInfo.getAppVersion().length() > 0) {
			sb.append("\n");
			sb.append("应用版本号：" + appInfo.getAppVersion());
		}
		if (appInfo.getAppProvider() != null
				&& appInfo.getAppProvider().length() > 0) {
			sb.append("\n");
			sb.append("应用提供方：" + appInfo.getAppProvider());
		}
		if (appInfo.getAppIssuingDate() != null
				&& appInfo.getAppIssuingDate().length() > 0) {
			sb.append("\n");
			sb.append("发行日期：" + appInfo.getAppIssuingDate());
		}
		if (appInfo.getAppDownloadCount() != null
				&& appInfo.getAppDownloadCount().length() > 0) {
			sb.append("\n");
			sb.append("下载次数：" + appInfo.getAppDownloadCount());
		}
		if (appInfo.getAppDesc() != null && appInfo.getAppDesc().length() > 0) {
			sb.append("\n");
			sb.append("应用介绍：" + appInfo.getAppDesc());
		}
		// 判断是否是已经下载，已经下载的三按钮，没有下载的只有单个开通按钮
		if ("已下载".equals(appInfo.getAppStatus())) {
			linearlayout_3buttons.setVisibility(View.VISIBLE);
			bt_kaitong.setVisibility(View.GONE);
		} else {
			linearlayout_3buttons.setVisibility(View.GONE);
			bt_kaitong.setVisibility(View.VISIBLE);
		}
		textview_app_details.setText(sb.toString());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onFailure(Throwable arg0) {
		progressBar.setExcept(true);
	}

	@Override
	public void onSuccess(Object obj) {
		appInfo = (AppInfo) obj;
		// Only records success; rendering waits for handler code 0, which runs on the thread that
		// created msgHandler.
		progressBar.setFinish(true);
	}

}
