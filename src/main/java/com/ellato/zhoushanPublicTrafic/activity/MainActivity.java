/*
 * Hosts the app's main screen as a four-tab TabHost whose tabs each embed a child activity. On
 * creation it opens a secure-element session, resends a virtual-card management result still
 * pending in shared preferences, and refetches user details when the application holds a user name
 * but no phone. seConnected reads the card and publishes status, card id, balance and card info
 * through static fields of CustomerApplication for other screens. msgHandler receives
 * GetUserInfoTask results on the main thread and copies them into the shared user info. Back
 * returns to the first tab, then exits on a second press within two seconds.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.SeService;
import com.ellato.commons.util.BytesUtil;
import com.ellato.protocol.zs.biz.ClientUserInfoResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.GetUserInfoTask;
import com.ellato.zhoushanPublicTrafic.syncTask.VitureCardManageResNoticeTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.transit.RHGTransitEPurse;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Implements SeService.ICallback so the SeService built in onCreate can call seConnected once the
 * secure element is reachable.
 */
public class MainActivity extends ActivityGroup implements SeService.ICallback{
	private Context mContext;
	protected SeService seService;
	// 菜单栏
	TabHost tabHost;

	private TextView textViewTab0, textViewTab1, textViewTab2, textViewTab3;

	/**
	 * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
	 * the first press always count as more than 2000 ms later.
	 */
	private long firstTime = 0;

	/**
	 * Kept so handler case 0 can restore the name that getUnExitedUserInfor clears before
	 * fetching.
	 */
	private String userName;
	private MyProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before onResume, which calls tabHost.setCurrentTab.
		initial_ui();
		try {
			// Any exception from building the SeService or sending the notice is caught here, so
			// getUnExitedUserInfor still runs when the secure element cannot be opened.
			seService = new SeService(MainActivity.this, SeService.SeTypeEnum.eSE, this);
			sendLastVitureCandManageRes();
		} catch (RuntimeException e) {
		} catch (Exception e) {}
		getUnExitedUserInfor();

	}

	// 初始化界面
	private void initial_ui() {
		LayoutInflater localLayoutInflater = getLayoutInflater();
		RelativeLayout localRelativeLayout = (RelativeLayout) localLayoutInflater.inflate(R.layout.activity_main, null);
		tabHost = (TabHost) localRelativeLayout.findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());

		int iWidth = (int) (MySharedPreferences.getFloat(this, "screenWidth") / 4 - 100);

		View view = null;

		//------- 扫卡页面 --------
		view = localLayoutInflater.inflate(R.layout.view_tab, null);
		((ImageView) view.findViewById(R.id.tab_img)).setBackgroundResource(R.drawable.scan_tab);
		textViewTab0 = (TextView) view.findViewById(R.id.tab_txt);
		textViewTab0.setText("扫卡");

		// The order of addTab calls fixes the tab indices 0 to 3 that changeTabTextColor and
		// CustomerApplication.tabEntry rely on.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(view).setContent(new Intent(this, ScanOutsideCardActivity.class)));
		
		//------- 专属页面 --------
		view = localLayoutInflater.inflate(R.layout.view_tab, null);
		((ImageView) view.findViewById(R.id.tab_img)).setBackgroundResource(R.drawable.zhuanshu_tab);
		textViewTab1 = (TextView) view.findViewById(R.id.tab_txt);
		textViewTab1.setText("专属");

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(view).setContent(new Intent(this, MyExclusiveActivity.class)));

		//------- 发现页面 --------
		view = localLayoutInflater.inflate(R.layout.view_tab, null);
		((ImageView) view.findViewById(R.id.tab_img)).setBackgroundResource(R.drawable.faxian_tab);
		textViewTab2 = (TextView) view.findViewById(R.id.tab_txt);
		textViewTab2.setText("发现");

		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(view).setContent(new Intent(this, DiscoveryActivity.class)));
		
		//------- 更多页面 --------
		view = localLayoutInflater.inflate(R.layout.view_tab, null);
		((ImageView) view.findViewById(R.id.tab_img)).setBackgroundResource(R.drawable.gengduo_tab);
		textViewTab3 = (TextView) view.findViewById(R.id.tab_txt);
		textViewTab3.setText("更多");

		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(view).setContent(new Intent(this, GetMoreActionActivity.class)));
		//--------------------
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Colors are keyed by tab index, so the current index is passed instead of the
				// string tabId.
				changeTabTextColor(tabHost.getCurrentTab());
			}
		});
		setContentView(localRelativeLayout);
	}

	// 改变tab栏文字颜色
	public void changeTabTextColor(int id) {
		// The selected tab gets the color argb(255, 95, 203, 180) and the rest black; an id
		// outside 0 to 3 leaves every color unchanged.
		if (id == 0) {
			textViewTab0.setTextColor(Color.argb(255, 95, 203, 180));

			textViewTab1.setTextColor(Color.BLACK);
			textViewTab2.setTextColor(Color.BLACK);
			textViewTab3.setTextColor(Color.BLACK);
		} else if (id == 1) {
			textViewTab0.setTextColor(Color.BLACK);
			textViewTab1.setTextColor(Color.argb(255, 95, 203, 180));

			textViewTab2.setTextColor(Color.BLACK);
			textViewTab3.setTextColor(Color.BLACK);
		} else if (id == 2) {
			textViewTab0.setTextColor(Color.BLACK);
			textViewTab1.setTextColor(Color.BLACK);
			textViewTab2.setTextColor(Color.argb(255, 95, 203, 180));

			textViewTab3.setTextColor(Color.BLACK);
		} else if (id == 3) {
			textViewTab0.setTextColor(Color.BLACK);
			textViewTab1.setTextColor(Color.BLACK);
			textViewTab2.setTextColor(Color.BLACK);
			textViewTab3.setTextColor(Color.argb(255, 95, 203, 180));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu has nothing in it.
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is acted on only at key-up and then consumed; its key-down event and every other
		// key go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (tabHost.getCurrentTab() != 0) {
				tabHost.setCurrentTab(0);
			} else {
				exit();
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	// 退出程序
	public void exit() {
		long secondTime = System.currentTimeMillis();
		// Example: a toast press at 10000 ms and another at 11500 ms differ by 1500, so the
		// process exits; a second press at 12500 ms shows the toast again and resets firstTime.
		if (secondTime - firstTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			firstTime = secondTime;
		} else {
			Log.e("log", "main exit..............................");
			// onDestroy is called directly so the SeService is destroyed before System.exit ends
			// the process.
			this.onDestroy();
			System.exit(0);
		}
	}

	@Override
	protected void onRestart() {
		Log.e( "log", "main on restart..............................");
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		Log.e( "log", "main on destroy..............................");
		super.onDestroy();
		// seService is null when its constructor threw; nulling it after destroy stops a second
		// destroy if onDestroy runs again after exit().
		if(seService != null)
		{
			seService.destroy();
			seService = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 主页时初始化卡信息
		CustomerApplication.cardInfo.setCardPhicicalType(0);
		CustomerApplication.scanPurpuse = 0;
		
		// Tab indices run only from 0 to 3, so 4 maps to the first tab; any other value is used as
		// the tab index as it stands.
		if (CustomerApplication.tabEntry == 4) { // tabEntry 为 4 时回到第一个页面
			CustomerApplication.tabEntry = 0;
		}
		tabHost.setCurrentTab(CustomerApplication.tabEntry);
		changeTabTextColor(CustomerApplication.tabEntry);
	}

	/**
	 * 如果上次更改电子现金绑定关系时，没有来得及通知服务端，在下次开启程序是，上送通知
	 */
	private void sendLastVitureCandManageRes() {
		int vitureCardManage = MySharedPreferences.findValue(this, "vitureCardManage", 0);
		// A nonzero flag marks a notice still owed to the server; the result defaults to
		// MANAGE_RESULT_SUCCESS and the transaction id to null when absent.
		if (vitureCardManage != 0) {
			int result = MySharedPreferences.findValue(this, "vitureCardManageRes", VitureCardManageActivity.MANAGE_RESULT_SUCCESS);
			String transID = MySharedPreferences.findValue(this, "vitureCardManageTransID", null);
			VitureCardManageResNoticeTask task = new VitureCardManageResNoticeTask(this);
			task.execute(1, result, transID);
		}
	}

	private void getUnExitedUserInfor() {
		userName = CustomerApplication.userInfo.getUserName();
		// A user name without a phone is taken as user data lost from the application, so the
		// details are fetched again.
		if (userName != null && CustomerApplication.userInfo.getPhone() == null) {

			progressBar = new MyProgressDialog(mContext, null, "请稍候...", 0, msgHandler);
			progressBar.show();
			// 此时，当认为Application用户信息丢失，需要重新登陆，去获取了
			CustomerApplication.userInfo.setUserName(null);

			GetUserInfoTask task = new GetUserInfoTask(mContext);
			task.execute(msgHandler, userName);

		}
	}

	/**
	 * Message codes: 101 shows obj as a toast, 0 carries a ClientUserInfoResponse, 254 and 255
	 * show fixed errors, and any other code shows obj as a String.
	 */
	private Handler msgHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Code 101 leaves the dialog open; every other code dismisses it here and marks it
			// finished after the switch.
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			switch (msg.what) {
			case 101:
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;

			case 0: // 获取用户信息成功
				ClientUserInfoResponse info = (ClientUserInfoResponse) msg.obj;
				CustomerApplication.userInfo.setUserName(userName);
				CustomerApplication.userInfo.setIntegration(info.getIntegral());
				CustomerApplication.userInfo.setPhone(info.getPhone());
				CustomerApplication.userInfo.setBoundCard(info.getBindCard());
				CustomerApplication.userInfo.setIdentifyName(info.getName());
				CustomerApplication.userInfo.setIdentifyNo(info.getIdCard());

				break;

			case 254: // 连接超时异常
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				break;

			case 255: // 未知异常
				ToastUtil.showToast(mContext, "未知异常");
				break;
			default: // 失败，显示异常原因
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}

	};
	/**
	 * seStatus goes to 2 on entry, 3 after the first select, 4 after the balance is read, and 5 if
	 * the card is overdue; a SecurityException sets 1, while other caught exceptions leave the
	 * last value reached.
	 */
	@Override
	public void seConnected(SeService arg0) {
		CustomerApplication.seStatus = 2;
		try {
			seService.selectByAid(HexByteUtil
					.HexString2Bytes("315041592E5359532E4444463031"));
			
			CustomerApplication.seStatus = 3;
			
			seService.getIssue05();
			
			seService.selectByName(HexByteUtil.HexString2Bytes("1001"));
			byte[] temp = seService.getPublic15();
			CustomerApplication.cardInfo.setPublicInfo(PublicInfo
					.parseFrom(BytesUtil.bytesToHex(temp)));

			CustomerApplication.seCardId = CustomerApplication.cardInfo
					.getPublicInfo().appSerial;
			// The balance bytes become a hex string parsed in base 16, e.g. bytes 00 00 27 10 give
			// "00002710", which is 10000.
			long ballance = Long.parseLong(HexByteUtil.Bytes2HexString(seService.getBalance()),16);
			CustomerApplication.cardInfo.setEpBalance(ballance);
			CustomerApplication.seBallance = ballance;

			CustomerApplication.seStatus = 4;
			if (CustomerApplication.cardInfo.isOverDue()) {
				CustomerApplication.seStatus = 5;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			CustomerApplication.seStatus = 1;
			e.printStackTrace();
		} catch (Sw1Sw2Exception e) {
			e.printStackTrace();
		}finally{
			// Closing in finally releases the session on every path, including exceptions not
			// caught above.
			seService.close();
		}
	}

	/**
	 * Reads the same card data through an RHGTransitEPurse and sets the same CustomerApplication
	 * fields and seStatus values as seConnected.
	 */
	private class ServiceConnectedPersion implements RHGServiceConnectedListener<RHGTransitEPurse> {

		@Override
		public void onServiceConnected(RHGTransitEPurse epurse) {
			CustomerApplication.seStatus = 2;
			try {
				boolean b = epurse.isInstall(Constant.DDF01_BYTES);
				// Not installed leaves seStatus at 2; installed but not personalized leaves it at
				// 3 with no balance or card info read.
				if (b) {
					System.err.println("Se viture card installed");
					CustomerApplication.seStatus = 3;
					if (epurse.isPersonalized(Constant.DDF01_BYTES)) {
						long ballance = (long) epurse.getBalance(Constant.DDF01_BYTES);
						CustomerApplication.cardInfo.setEpBalance(ballance);
						CustomerApplication.seBallance = ballance;
						// Reads record 21 under DDF01 and parses it into the PublicInfo that
						// supplies the card id.
						byte[] temp = epurse.readRecord(Constant.DDF01_BYTES, (byte) 21);
						System.err.println("readRecord success......" + StringUtil.byteArrayToHexString(temp));
						CustomerApplication.cardInfo.setPublicInfo(PublicInfo.parseFrom(BytesUtil.bytesToHex(temp)));
						CustomerApplication.seCardId = CustomerApplication.cardInfo.getPublicInfo().appSerial;
						CustomerApplication.seStatus = 4;
						if (CustomerApplication.cardInfo.isOverDue()) {
							CustomerApplication.seStatus = 5;
						}
					}
					return;
				}
				System.err.println("Se viture card no privilige");
				return;
			} catch (SecurityException e) {
				System.err.println("without privilege ........");
				CustomerApplication.seStatus = 1;
				return;
			} catch (NoSuchElementException e) {
			} catch (Throwable ta) {
				ta.printStackTrace();
				System.err.println("Throwable ta ........");
				CustomerApplication.seStatus = 0;
				return;
			} finally {
				// Runs after every return above, so the purse is shut down on each path.
				if (epurse != null) {
					epurse.shutdown();
				}
			}
		}

		@Override
		public void exceptionCaught(Throwable ta) {
			// Only logs; seStatus keeps whatever value it had.
			ta.printStackTrace();
			System.err.println("error take place.............");
		}
	}
}
