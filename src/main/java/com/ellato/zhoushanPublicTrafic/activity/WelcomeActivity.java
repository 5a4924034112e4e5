/*
 * Shows the welcome screen with a fade animation, saves the screen scale, and asks a server
 * whether a newer client version exists. CheckAppUpdateTask gets mHandler, so its outcome arrives
 * as messages that handleMessage dispatches. Depending on the message, the app offers an update,
 * shows an error dialog, or goes to the main screen. gotoMainActivity first shows a tips dialog
 * unless the user has agreed earlier. msgType links the handler to dialog(): it decides whether
 * that dialog's confirm button exits the app.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ellato.android.sdk.TsmService;
import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientCheckUpdateResponse;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.CheckAppUpdateTask;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

import java.util.Date;

/**
 * 应用入口画面
 */
public class WelcomeActivity extends Activity implements Animation.AnimationListener {

	final String TAG = WelcomeActivity.class.getSimpleName();

	/**
	 * Message codes for mHandler; codes 0, 253, 254 and 255 are handled there as bare numbers.
	 */
	private static final int HANDLER_MSG_TYPE_NO_NEED_UPDTE = 1;

	private static final int HANDLER_MSG_TYPE_NEED_UPDATE = 2;

	private static final int HANDLER_MSG_TYPE_DOWNLOADING = 5;

	private static final int HANDLER_MSG_TYPE_DOWNLOAD_FINISH = 6;

	private Context mContext;

	private Dialog mDownloadDialog;

	private ProgressBar mProgress;

	private String mSavePath;

	// 当前要安装的apk文件下载地址
	private String apkDownloadUrl;

	private int progress;

	/**
	 * Decides what dialog()'s confirm button does: any value other than
	 * HANDLER_MSG_TYPE_NEED_UPDATE makes confirm exit the app.
	 */
	private int msgType;

	private Animation alphaAnimation = null;

	private CustomerApplication mApplication;

	private boolean cancelUpdate = false;

	private ImageView imageView = null;

	private CheckBox cb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 设置网络连接超时
		HttpClientHelper.setConnectionTimeout(10 * 1000);
		HttpClientHelper.setReadTimeout(20 * 1000);
		// 设置是否打印日志
		LogHelper.enableLog(true);

		mContext = this;

		mApplication = CustomerApplication.getApp();

		imageView = (ImageView) findViewById(R.id.welcome_image_view);
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(this);

		putScaleSize();

		// The update check starts together with the fade animation; navigation depends on the
		// task's message, not on the animation ending, because the animation callbacks are empty.
		checkAppNeedUpdate();

		imageView.startAnimation(alphaAnimation);
	}

	/**
	 * 检测客户端是否需要更新
	 */
	private void checkAppNeedUpdate() {
		Date date = new Date();
		// The formatted current date is parsed as an int, so CustomerApplication.format must
		// produce digits only, or a NumberFormatException leaves onCreate.
		CustomerApplication.currentPlatformDate = Integer.parseInt(CustomerApplication.format.format(date));
		CustomerApplication.tabEntry = 0;
		// Fallback version code sent with the check if the package lookup below fails.
		int version = 10;

		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo info = pm.getPackageInfo("com.ellato.zhoushanPublicTrafic", 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		CheckAppUpdateTask task = new CheckAppUpdateTask(mContext);
		// The task gets mHandler, so its result is handled in handleMessage on the thread that
		// created this activity.
		task.execute(mHandler, String.valueOf(version));
	}

	public void putScaleSize() {
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		// 得到当前屏幕的像素宽度和分辨率
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Dividing by 1080.00 as a double gives 0.6667 for a 720-pixel-wide screen instead of the
		// 0 that integer division would give; a 1080-pixel screen gives 1.0.
		float scaleSize = (float) (screenWidth / 1080.00);

		MySharedPreferences.putFloat(this, "scaleSize", scaleSize);
		MySharedPreferences.putFloat(this, "screenWidth", screenWidth);
		MySharedPreferences.putFloat(this, "screenHeight", screenHeight);

	}

	private void initial_tsm_service() {
		TsmService ts = new TsmService(CustomerApplication.getContext(), TsmService.SeTypeEnum.eSE,
				new TsmService.IServiceConnected() {
					@Override
					public void onServiceConnected(TsmService arg0, ClientInfo url) {
						Log.e(TAG, "[TsmService初始化成功。。。。]=" + arg0);
						Log.e(TAG, "[TsmService初始化成功。。。。]=" + url);
						CustomerApplication.tsmService = arg0;
						if (url == null)
							mHandler.sendEmptyMessage(HANDLER_MSG_TYPE_NO_NEED_UPDTE);
						else {
							apkDownloadUrl = url.getClientLoadURL();
							mHandler.sendEmptyMessage(HANDLER_MSG_TYPE_NEED_UPDATE);
						}
					}

					@Override
					public void exceptionCaught(int errorType, String errotMsg, Throwable arg0) {
						Log.e(TAG, "[TsmService初始化异常。。。。] " + errorType + " " + errotMsg);
						arg0.printStackTrace();

						Message msg = new Message();
						msg.what = 255;
						msg.obj = errotMsg;
						mHandler.sendMessage(msg);

					}
				});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.print("ddddddddddddddddddddd" + msg.what);
			switch (msg.what) {
			case 0:
				// 更新配置信息
				ClientCheckUpdateResponse ccur = (ClientCheckUpdateResponse) msg.obj;
				CustomerApplication.serviceStatus = ccur.getAble();
				// A null or empty download URL means no update is offered, so the flow goes
				// straight on to the main screen.
				if (ccur.getDownloadUrl() == null || ccur.getDownloadUrl().length() <= 0) {
					gotoMainActivity();
				} else {
					CustomerApplication.currentPlatformDate = ccur.getYear();
					apkDownloadUrl = ccur.getDownloadUrl();
					// Setting msgType first means a later dialog() confirm only dismisses and does
					// not exit while UpdateManager handles the update.
					msgType = HANDLER_MSG_TYPE_NEED_UPDATE;
					String mSavePath = CustomerApplication.getAppStorageDictory() + "/download/";
					UpdateManager um = new UpdateManager(mContext, mHandler, ccur.getDownloadUrl(),
							mSavePath);
					um.checkUpdateInfo(ccur.getUpdateDesc());
				}
				break;
			case HANDLER_MSG_TYPE_NO_NEED_UPDTE:
				gotoMainActivity();
				break;
			case HANDLER_MSG_TYPE_NEED_UPDATE:
				msgType = msg.what;
				dialog("应用有更新");
				break;
			case HANDLER_MSG_TYPE_DOWNLOADING:
				mProgress.setProgress(progress);
				break;
			case 253:
				gotoMainActivity();
				break;
			case 254:
				// The timeout case stores 255 rather than 254, so confirming the dialog exits the
				// app, the same as the exception case.
				msgType = 255;
				dialog("连接超时");
				break;
			case 255:
				msgType = msg.what;
				dialog("发生异常");
				break;
			}
		};
	};

	/**
	 * Posted through mHandler by gotoMainActivity; it clears shared application flags before
	 * opening MainActivity and closes this screen so it is not left on the back stack.
	 */
	Runnable goToMainActivity = new Runnable() {

		@Override
		public void run() {
			// 清除安全要素残留信息
			CustomerApplication.seStatus = 0;
			// 清除扫描用途标记
			CustomerApplication.scanPurpuse = 0;
			// 跳转到主页面
			Class<MainActivity> mainActivityClazz = MainActivity.class;
			Intent intent = new Intent(WelcomeActivity.this, mainActivityClazz);
			startActivity(intent);
			finish();
		}
	};

	private void appExit() {
		finish();
		mApplication.onTerminate();
		// System.exit(0) ends the process after finish() and onTerminate(), so no code runs after
		// this method.
		System.exit(0);
	}

	protected void dialog(String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// For example, after code 255 confirm calls appExit(), while after code 2 it only
				// dismisses the dialog.
				if (msgType != HANDLER_MSG_TYPE_NEED_UPDATE)
					appExit();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel always continues into the app, even from an error or timeout dialog.
				gotoMainActivity();
			}
		});

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * 跳转到应用主页面
	 */
	private void gotoMainActivity() {
		// Only the tips dialog below writes this flag, from its checkbox; once it is true, later
		// launches skip the dialog.
		boolean isAgree = MySharedPreferences.findValue(mContext, "agreeAndNoTripsAgin", false);
		if (isAgree)
			mHandler.post(goToMainActivity);
		else {

			LayoutInflater inflater = getLayoutInflater();
			View dialogView = inflater.inflate(
					com.ellato.zhoushanPublicTrafic.R.layout.tips_on_enter_app,
					(ViewGroup) findViewById(com.ellato.zhoushanPublicTrafic.R.id.dialog));
			// Kept in a field so the confirm listener can read the checkbox state when it is
			// clicked.
			cb = (CheckBox) dialogView
					.findViewById(com.ellato.zhoushanPublicTrafic.R.id.checkbox_not_tips_agin);

			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setView(dialogView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MySharedPreferences.saveValue(mContext, "agreeAndNoTripsAgin",
									cb.isChecked());
							mHandler.post(goToMainActivity);
						}
					})
					.setNegativeButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							appExit();
						}
					}).setCancelable(false).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default key-down handling is skipped
		// for every key on this screen.
		return false;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
