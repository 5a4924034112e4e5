/*
 * Shows the current card's transaction records and service statuses, both taken from
 * CustomerApplication.cardInfo, and starts the load, balance-query and password-change flows. On
 * creation it runs a pre-load task. Its handler either offers to resume an unfinished load order
 * or enables the EP load button. The balance query asks for a password in a dialog, runs a
 * background task and reports the result through a second handler. Both tasks share the single
 * progressBar field and the static CustomerApplication.orderOnPayInfo, which this screen writes
 * before handing control to the next activity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.CardRecordAdapter;
import com.ellato.zhoushanPublicTrafic.adapter.ServiceStatusAdapter;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.model.ServiceStatus;
import com.ellato.zhoushanPublicTrafic.syncTask.GetOnlineBallanceTask;
import com.ellato.zhoushanPublicTrafic.syncTask.PreEPLoadTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.PasswordInputView;
import com.ellato.zhoushanPublicTrafic.widgets.TextURLView;

import java.text.DecimalFormat;

public class ShowCardInfoActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = "ProcessLoadActivity";

    private ListView listView;
	private ListView listView_serviceStatus;
	private TextView tvNoList;
	private CardRecordAdapter adapter;
	private ServiceStatusAdapter serviceAdapter;

	private Button btEpLoad;
	private Button btOnlineLoad;

	private Context mContext;
	CustomHeadLayout chl;

	private MyProgressDialog progressBar;

	/**
	 * Keeps at most two decimal places and appends the currency sign, so 3.456 formats as "3.46元"
	 * and 12.5 as "12.5元".
	 */
	DecimalFormat format = new DecimalFormat("#.##元");

	private TextURLView mTextViewURL_changePWD;
	private TextURLView mTextViewURL_getBallance;
	private PasswordInputView et_pwd;


	/**
	 * Receives results from GetOnlineBallanceTask: 0x00 carries the balance as a numeric string,
	 * 0xFE means a timeout, and any other code carries message text in msg.obj.
	 */
	Handler getOnlineBallanceHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Code 101 leaves the progress dialog open and skips the finish call below, so the
			// dialog survives that message and stays up for a later one.
			if (progressBar != null && msg.what != 101)
			{
				progressBar.dismss();
			}

			switch (msg.what)
			{
				case 0x00// 获取余额
				:
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("余额查询");
					// msg.obj must parse as a long, otherwise Long.valueOf throws
					// NumberFormatException.
					builder.setMessage("您的联机账户可用余额为：" + StringUtil.longMoney2String(Long.valueOf((String) msg.obj)));
					builder.setPositiveButton("确认", null);
					builder.create().show();
					break;
				case 0xFE:
					ToastUtil.showToast(mContext, "操作超时！");
					break;
				case 0xFF:
					ToastUtil.showToast(mContext, (String) msg.obj);
					break;
				default:
					ToastUtil.showToast(mContext, (String) msg.obj);
					break;
			}

			// No null check here, because urlActionGetOnlineBallance assigns progressBar before
			// starting the task that posts to this handler.
			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();
		}
	};

	/**
	 * 预交易结果处理
	 */
	Handler preEPLoadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (progressBar != null && msg.what != 101)
			{
				progressBar.dismss();
			}
			switch (msg.what)
			{
				// On success preEPLoadSuccess decides whether to resume a pending order or enable
				// the EP load button.
				case 0x00:// 在线缴时：预交易成功
					preEPLoadSuccess();
					break;
				case 0xFE:
					ToastUtil.showToast(mContext, "连接超时！");
					break;
				case 0xFF:
					ToastUtil.showToast(mContext, (String) msg.obj);
					break;
				default:
					ToastUtil.showToast(mContext, (String) msg.obj);
					break;
			}
			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_trans_record);
		//无法截屏
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		// Must be set before initView and preEPLoad, which both use mContext.
		mContext = ShowCardInfoActivity.this;
		initView();// 初始化界面
		// Runs right away, and btEpLoad stays disabled until this task reports success.
		preEPLoad();
	}

	/**
	 * 弹出密码输入框，输入联机账户密码后查询余额
	 */
	public void urlActionGetOnlineBallance()
	{
		//弹出密码输入框
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// A new view is built for each dialog and kept in a field so the click listener can read
		// what was typed.
		et_pwd = new PasswordInputView(mContext, null);
		//弹出密码窗口的输入类型
		et_pwd.setInputType(InputType.TYPE_CLASS_PHONE);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// 获取输入密码以附加到进行查询
				String onlinePwd = et_pwd.getText().toString().trim();
				//若密码为不是6位，通知错误！！！
				if (onlinePwd.length() != 6)
				{
					ToastUtil.showToast(mContext, "密码为需为6位纯数字！");
					dialog.dismiss();
				} else
				{
					// Bound to the balance handler, so timeouts and results from this query close
					// this dialog.
					progressBar = new MyProgressDialog(mContext, "", "正在查询，请稍候...", 0, getOnlineBallanceHandler);
					progressBar.show();
					GetOnlineBallanceTask task = new GetOnlineBallanceTask(mContext);
					// Arguments are positional: the handler, then the card id string, then the
					// password.
					task.execute(getOnlineBallanceHandler, CustomerApplication.cardInfo.getCardIdStr(), onlinePwd);
				}
			}
		};
		dialog.setTitle("请输入联机账户密码").setIcon(android.R.drawable.ic_dialog_info).setView(et_pwd)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
	}

	/**
	 * 跳转到修改联机支付密码页面
	 */
	public void urlActionUpdateOnlinePayPwd()
	{
		// Reuses the intent that opened this screen, so its extras are passed on to
		// ChangeOnlinePayPWDActivity.
		Intent intent = getIntent();
		intent.setClass(ShowCardInfoActivity.this, ChangeOnlinePayPWDActivity.class);
		startActivity(intent);
	}

	private void initView()
	{
		tvNoList = (TextView) findViewById(R.id.textView_no_record);

		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		chl.setTitile("卡片详情信息");

		listView = (ListView) findViewById(R.id.listView_trans_record);
		// tvNoList is shown instead of the list whenever the record adapter is empty.
		listView.setEmptyView(tvNoList);

		// Built once from the cardInfo record list. Unlike the service list, it is not rebuilt in
		// onResume.
		adapter = new CardRecordAdapter(ShowCardInfoActivity.this,
				CustomerApplication.cardInfo.getList_trans_record());
		listView.setAdapter(adapter);

		// item点击事件监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});

		listView_serviceStatus = (ListView) findViewById(R.id.listView_service_status);

		btEpLoad = (Button) findViewById(R.id.button_ep_load);
		btEpLoad.setOnClickListener(this);
		// Kept disabled until preEPLoadSuccess finds no pending order.
		btEpLoad.setEnabled(false);

		btOnlineLoad = (Button) findViewById(R.id.button_online_load);
		btOnlineLoad.setOnClickListener(this);

		mTextViewURL_changePWD = (TextURLView) findViewById(R.id.texturl_change_online_pwd);
		mTextViewURL_changePWD.setText("修改密码");

		mTextViewURL_changePWD.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				urlActionUpdateOnlinePayPwd();
			}
		});

		mTextViewURL_getBallance = (TextURLView) findViewById(R.id.texturl_get_online_ballance);
		mTextViewURL_getBallance.setText("查询余额");

		mTextViewURL_getBallance.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				urlActionGetOnlineBallance();
			}
		});
	}

    @Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilt on every resume, so statuses changed by the screens opened from here are shown
		// when the user returns.
		serviceAdapter = new ServiceStatusAdapter(this, CustomerApplication.cardInfo.getList_service_status());
		listView_serviceStatus.setAdapter(serviceAdapter);

		// item点击事件监听
		listView_serviceStatus.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes the same list the adapter was built from in this onResume.
				ServiceStatus ss = CustomerApplication.cardInfo.getList_service_status().get(position);
				Intent intent = null;

				// Service types 0, 1 and 2 each open their own screen when
				// CustomerApplication.isServiceAvaiable returns true, and PleaseWaitingActivity
				// otherwise.
				if (ss.getServiceType() == 0)
				{

					if (CustomerApplication.isServiceAvaiable(0))
						intent = new Intent(mContext, BikeRentServiceActivity.class);
					else
						intent = new Intent(mContext, PleaseWaitingActivity.class);
				} else if (ss.getServiceType() == 1)
				{

					if (CustomerApplication.isServiceAvaiable(1))
						intent = new Intent(mContext, PutuoshanCardActivity.class);
					else
						intent = new Intent(mContext, PleaseWaitingActivity.class);
				} else if (ss.getServiceType() == 2)
				{

					if (CustomerApplication.isServiceAvaiable(2))
						intent = new Intent(mContext, ZhujiajianCardActivity.class);
					else
						intent = new Intent(mContext, PleaseWaitingActivity.class);

				}
				startActivity(intent);
			}
		});
	}

    @Override
	public void onClick(View v)
	{
		Intent intent = null;
		// Checked before the button id, so once the card is overdue neither load button starts
		// anything.
		if (CustomerApplication.cardInfo.isOverDue())
		{
			ToastUtil.showToast(mContext, "应用已过有效期");
		} else if (v.getId() == R.id.button_ep_load)
		{// 用户点击了互联互通卡充值按钮
			ToastUtil.showToast(this, "在完成充值前，请不要移动市民卡！");
			// payFeeFor is 0 for the EP load and 2 for the online load. It is stored before
			// SelectMoneyActivity is started.
			CustomerApplication.orderOnPayInfo.setPayFeeFor(0);
			intent = new Intent(this, SelectMoneyActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.button_online_load)
		{// 用户点击了市民卡充值按钮
			CustomerApplication.orderOnPayInfo.setPayFeeFor(2);
			intent = new Intent(this, SelectMoneyActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 初始化预交易
	 */
	private void preEPLoad()
	{
		progressBar = new MyProgressDialog(mContext, "", "请稍候...", 0, preEPLoadHandler);
		progressBar.show();
		// Cleared first, so any order id present when the task succeeds was set by this run.
		CustomerApplication.orderOnPayInfo.setOrderId(null);
		PreEPLoadTask task = new PreEPLoadTask(mContext);
		task.execute(preEPLoadHandler);
	}

	private void preEPLoadSuccess()
	{
		// Set to 0 in both branches below.
		CustomerApplication.orderOnPayInfo.setPayFeeFor(0);
		// A non-empty order id means a load was left unfinished. For example, "" or null falls
		// through to enabling the button.
		if (CustomerApplication.orderOnPayInfo.getOrderId() != null
				&& CustomerApplication.orderOnPayInfo.getOrderId().length() > 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("您有未完成的圈存记录，点击\"确定\"为您继续完成，请不要移动市民卡！");
			// The user cannot dismiss this prompt without confirming, so the pending order is
			// always resumed and btEpLoad stays disabled here.
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// Resets the pay mode before WriteCardForLoadActivity takes over the pending
					// order.
					CustomerApplication.orderOnPayInfo.setPayModeSelected(PayMode.PAY_MODE_UNSELECTED);
					Intent intent = new Intent(ShowCardInfoActivity.this, WriteCardForLoadActivity.class);
					startActivity(intent);
				}
			});
			builder.create().show();
			return;
		} else
		{
			btEpLoad.setEnabled(true);
		}

	}
}
