/*
 * Shows the virtual-card screen for the phone's embedded secure element, choosing which controls
 * appear from the status value kept in CustomerApplication.seStatus. Each onResume first hides
 * every control. A status of 3 or less is drawn at once. Any higher status triggers a new
 * SeService connection, whose seConnected callback reads the card into
 * CustomerApplication.cardInfo and sets the status to 4 or 5. The outcome is then reported to a
 * progress dialog that was built with msgHandler. The return-card button first checks the card
 * wallet balance, then asks for the online-account password and runs GetOnlineBallanceTask, whose
 * result arrives on getOnlineBallanceHandler.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.SeService;
import com.ellato.android.util.LogHelper;
import com.ellato.commons.util.BytesUtil;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.GetOnlineBallanceTask;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.PasswordInputView;

import java.io.IOException;
import java.util.NoSuchElementException;

/*
 * 专属界面
 * 
 */
public class MyExclusiveActivity extends Activity implements View.OnClickListener,
		SeService.ICallback {

	/**
	 * Set to the activity in onCreate; anonymous listeners and handlers use it for toasts and
	 * dialogs, where this would be the listener.
	 */
	private Context mContext;
	private static final String TAG = "MyExclusiveActivity";

	/**
	 * 进度条
	 */
	private MyProgressDialog progressBar;

	/**
	 * 点击开通虚拟卡界面按钮
	 */
	private Button bt_kaitong;

	/**
	 * 点击虚拟卡查询消费按钮
	 */
	private Button bt_show_record;

	/**
	 * 点击退卡按钮
	 */
	private Button bt_go_to_return;

	/**
	 * 虚拟卡号
	 */
	private TextView tv_card_id;

	/**
	 * 手机不支持显示
	 */
	private TextView tv_not_support_se;

	/**
	 * 联机账户密码输入框
	 */
	private PasswordInputView et_pwd;

	/**
	 * SE服务调用
	 */
	protected SeService seService;

	/**
	 * 消息监听
	 */
	private Handler msgHandler = new Handler() {
		// Code 101 leaves the dialog open; every other code dismisses it. 0 redraws from the
		// stored seStatus, 0xff shows msg.obj as a toast, and any nonzero code is also passed on
		// as a status.
		public void handleMessage(Message msg) {
			// 进行消息的处理
			if (progressBar != null && msg.what != 101) {// 关闭进度条
				progressBar.dismss();
			}

			switch (msg.what) {
			case 0:
				showViewAccordSEAppStatus(CustomerApplication.seStatus);
				break;
			case 0xff:
				ToastUtil.showToast(mContext, (String) (msg.obj));
				break;
			default:
				break;
			}
			// Example: what=4 shows the record and return buttons with the card number; what=0xff
			// becomes -1 after the byte cast, which matches no branch unless seStatus is 0.
			if (msg.what != 0) { // 通用返回信息处理
				showViewAccordSEAppStatus((byte) msg.what);
			}

			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();// 强制关闭进度条（不显示消息框）
		};
	};

	/**
	 * 联机余额异步任务返回处理
	 */
	Handler getOnlineBallanceHandler = new Handler() {
		// Receives the GetOnlineBallanceTask result; for code 0, msg.obj must be a decimal string
		// of the online balance.
		public void handleMessage(Message msg) {
			// 进行消息的处理
			if (progressBar != null && msg.what != 101) {// 关闭进度条
				progressBar.dismss();
			}

			switch (msg.what) {
			case 0:
				long onlineBallance = Long.parseLong((String) (msg.obj));
				// A positive balance blocks returning the card with a type 1 prompt; zero or less
				// opens the card-management screen with flag 2 saved, while the open button saves
				// 1.
				if (onlineBallance > 0) {
					returnCardTripts(1, onlineBallance);
				} else {
					Intent intent = new Intent(MyExclusiveActivity.this,
							VitureCardManageActivity.class);
					MySharedPreferences.saveValue(MyExclusiveActivity.this,
							"vitureCardManage", 2);
					MyExclusiveActivity.this.startActivity(intent);
				}
				break;
			case 0xfe:
				ToastUtil.showToast(mContext, "操作超时！");
				break;
			case 0xff:
				ToastUtil.showToast(mContext, (String) (msg.obj));
				break;
			default:
				// Unlisted codes also expect a String in msg.obj for the toast.
				ToastUtil.showToast(mContext, (String) (msg.obj));
				break;
			}
			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();// 强制关闭进度条（不显示消息框）
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exclusive);

		mContext = this;
		// 初始化元件
		initial_ui();
	}

	/**
	 * 初始化界面
	 */
	private void initial_ui() {
		tv_card_id = (TextView) findViewById(R.id.text_view_card_id);
		// Every control starts hidden until a status is known.
		tv_card_id.setVisibility(View.INVISIBLE);

		bt_kaitong = (Button) findViewById(R.id.button_goto_open);
		bt_kaitong.setOnClickListener(this);
		bt_kaitong.setVisibility(View.INVISIBLE);

		bt_show_record = (Button) findViewById(R.id.btn_inquiery);
		bt_show_record.setVisibility(View.INVISIBLE);
		bt_show_record.setOnClickListener(this);

		bt_go_to_return = (Button) findViewById(R.id.btn_goto_return);
		bt_go_to_return.setVisibility(View.INVISIBLE);
		bt_go_to_return.setOnClickListener(this);

		tv_not_support_se = (TextView) findViewById(R.id.textview_not_support_se);
		tv_not_support_se.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取虚拟卡信息
	 */
	private void getVitureCardStatus() {
		// The dialog is given msgHandler. getParent() supplies the hosting activity's context, and
		// this activity is the callback that receives seConnected. If construction throws, the
		// dialog is marked as failed at once.
		progressBar = new MyProgressDialog(this, null, "请稍候...", 0, msgHandler);
		progressBar.show();

		try {
		seService = new SeService(getParent(), SeService.SeTypeEnum.eSE, this);
		} catch (RuntimeException e) {
			progressBar.setExcept(true);
		} catch (Exception e) {
			progressBar.setExcept(true);
		}

	}

	/**
	 * 重置界面，并按SE状态显示或重新读取
	 */
	@Override
	protected void onResume() {
		super.onResume();

		 // Physical type 1 and tabEntry 1 are recorded before any card read or drawing.
		 CustomerApplication.cardInfo.setCardPhicicalType(1);
		// 设置标志
		CustomerApplication.tabEntry = 1; // 虚拟卡界面

		// Hiding everything first keeps controls shown on an earlier visit from staying visible
		// after the status changes.
		tv_not_support_se.setVisibility(View.INVISIBLE);
		bt_kaitong.setVisibility(View.INVISIBLE);
		tv_card_id.setVisibility(View.INVISIBLE);
		bt_show_record.setVisibility(View.INVISIBLE);
		bt_go_to_return.setVisibility(View.INVISIBLE);


		// Statuses up to 3 need no card access. Higher ones, such as 4 for opened or 5 for
		// expired, cause the card to be read again on each resume, so the balance and card number
		// are refreshed.
		if (CustomerApplication.seStatus <= 3) {
			showViewAccordSEAppStatus(CustomerApplication.seStatus);
		} else
			getVitureCardStatus();
	}

	/**
	 * 根据手机SE卡状态，显示不同的界面
	 * 
	 * @param seAppStatus
	 */
	private void showViewAccordSEAppStatus(int seAppStatus) {
		// This first test reads the stored seStatus, not the parameter; status 0 shows the text
		// the layout already holds.
		if (CustomerApplication.seStatus == 0) {
			tv_not_support_se.setVisibility(View.VISIBLE);
		} else if (seAppStatus == 1) {
			tv_not_support_se.setText("无手机内置虚拟卡访问权限");
			tv_not_support_se.setVisibility(View.VISIBLE);
		} else if (seAppStatus == 2 || seAppStatus == 3) {
			// Statuses 2 and 3 offer only the open button.
			bt_kaitong.setVisibility(View.VISIBLE);
			tv_card_id.setVisibility(View.INVISIBLE);
			bt_show_record.setVisibility(View.INVISIBLE);
			bt_go_to_return.setVisibility(View.INVISIBLE);
		} else if(seAppStatus == 4 || seAppStatus == 5){
			bt_kaitong.setVisibility(View.INVISIBLE);
			bt_show_record.setVisibility(View.VISIBLE);
			bt_go_to_return.setVisibility(View.VISIBLE);

			tv_card_id.setVisibility(View.VISIBLE);
			// The card number shown is the city code followed by the card id string.
			tv_card_id.setText(CustomerApplication.cardInfo.getCityCode()
					+ CustomerApplication.cardInfo.getCardIdStr());
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * 销毁时，释放SE资源
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling after destroy keeps a second onDestroy from releasing the service twice.
		if (seService != null) {
			seService.destroy();
			seService = null;
		}
	}

	/**
	 * 获取联机余额，并提示用户是否进行退卡
	 */
	public void getOnlineBallance() {
		// A fresh input view is built for each dialog, because a view can be attached to only one
		// dialog.
		et_pwd = new PasswordInputView(mContext, null);
		et_pwd.setInputType(InputType.TYPE_CLASS_PHONE);

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				String onlinePwd = et_pwd.getText().toString().trim();
				// Only the length is checked here. A wrong length closes the dialog, and the user
				// must tap return again.
				if (onlinePwd.length() != 6) {
					ToastUtil.showToast(mContext, "密码为需为6位纯数字！");
					dialogInterface.dismiss();
				} else {
					progressBar = new MyProgressDialog(mContext, "", "正在查询，请稍候...",
							0, getOnlineBallanceHandler);
					progressBar.show();

					// The task receives the handler, the card id and the password; its result is
					// delivered to getOnlineBallanceHandler.
					GetOnlineBallanceTask task = new GetOnlineBallanceTask(
							mContext);
					task.execute(getOnlineBallanceHandler,
							CustomerApplication.cardInfo.getCardIdStr(),
							onlinePwd);
				}
			}
		};

		new AlertDialog.Builder(this).setTitle("请输入联机账户密码")
				.setIcon(android.R.drawable.ic_dialog_info).setView(et_pwd)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 退卡卡提示
	 * 
	 * @param type
	 */
	private void returnCardTripts(int type, long money) {
		// type 0 reports the wallet balance on the card; any other type reports the online-account
		// balance. money is formatted by StringUtil.longMoney2String, and the dialog cannot be
		// cancelled.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("退卡提示");

		if (type == 0) {
			builder.setMessage("您的电子钱包余额("
					+ StringUtil.longMoney2String(money)
					+ ")不为0，请先消费完后自行退卡或前往营业厅办理！");
		} else {
			builder.setMessage("您的联机账户余额("
					+ StringUtil.longMoney2String(money) + ")不为0，请先圈存到电子钱包且"
					+ "消费完后再自行退卡！");
		}
		builder.setPositiveButton("确认", null);
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void onClick(View view) {
		 CustomerApplication.cardInfo.setCardPhicicalType(1);
		Intent intent = null;
		switch (view.getId()) {
		case R.id.button_goto_open:
			intent = new Intent(this, VitureCardManageActivity.class);
			// This button saves flag 1, while a zero online balance in the return flow saves 2.
			MySharedPreferences.saveValue(this, "vitureCardManage", 1);
			break;
		case R.id.btn_inquiery:
			intent = new Intent(this, OnReadCardInfoActivity.class);
			CustomerApplication.scanPurpuse = 0;
			break;
		case R.id.btn_goto_return:// 读取卡内余额后执行
			// getEpBalance is the value read in seConnected; a nonzero wallet blocks returning
			// before any online query is made.
			if (CustomerApplication.cardInfo.getEpBalance() > 0) {
				returnCardTripts(0, CustomerApplication.cardInfo.getEpBalance());
			} else {
				getOnlineBallance(); // 联机查询及提示
			}
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void seConnected(SeService arg0) {
		// This runs as the SE callback. It selects the payment application by AID, reads issuer
		// data, selects file 1001, then reads the public info and the balance, in that order.
		LogHelper.d(TAG, "-------SE连接成功-------", seService);
		progressBar.setMessage("连接成功，读取数据...");
		boolean exceptFlag = true;
		try {
			// 选择应用
			seService.selectByAid(HexByteUtil.HexString2Bytes("315041592E5359532E4444463031"));
			
			seService.getIssue05();
			
			// 选择文件
			seService.selectByName(HexByteUtil
					.HexString2Bytes("1001"));
			
			byte[] temp = seService.getPublic15();
			CustomerApplication.cardInfo.setPublicInfo(PublicInfo
					.parseFrom(BytesUtil.bytesToHex(temp)));
			String balanceHex = HexByteUtil
					.Bytes2HexString(seService.getBalance());
			// The balance bytes are read as a hexadecimal number, so "000003E8" gives 1000.
			CustomerApplication.cardInfo.setEpBalance(Long.parseLong(balanceHex,
					16));
			// A successful read sets 4, which becomes 5 when the card reports itself overdue.
			CustomerApplication.seStatus = 4; // 已开通
			
			if (CustomerApplication.cardInfo.isOverDue()) {
				CustomerApplication.seStatus = 5; // 卡已过期
			}
			exceptFlag = false;
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Sw1Sw2Exception e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The channel is closed whatever happened. exceptFlag stays true if any step threw, so
			// the dialog receives setExcept; otherwise it receives setFinish.
			seService.close();
			if (exceptFlag)
				progressBar.setExcept(true);
			else
				progressBar.setFinish(true);
		}
	}
}
