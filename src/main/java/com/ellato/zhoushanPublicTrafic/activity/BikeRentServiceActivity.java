/*
 * Shows the card's bike-rental service status and walks eligible holders into opening it. Each
 * resume re-reads the cached status into the card-id and validity labels and toggles the open
 * button. Tapping the button checks the card prefix, city code and holder age locally, then runs
 * PreSelfServiceTask, whose reply comes back through mHandler. On a pass the user confirms a fee
 * or no-fee dialog, and the shared orderOnPayInfo is filled before moving to payment-mode
 * selection or straight to card writing.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.OpenYearPreQueryResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.model.ServiceStatus;
import com.ellato.zhoushanPublicTrafic.syncTask.PreSelfServiceTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BikeRentServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;

	private MyProgressDialog progressBar;

	// 公交卡卡号
	private TextView tv_card_id;
	// 服务有效期
	private TextView tv_card_valid_date;
	// 开通或年审按钮
	private Button bt_open;

	// 服务状态缓存
	private ServiceStatus ss;

	// 前置年审接口请求成功后的应答包
	private OpenYearPreQueryResponse resp;

	/**
	 * True when the pre-query reply carries an order number; then no fee is shown and payment is
	 * skipped.
	 */
	boolean budeng = false;

	/**
	 * Fee from the reply's amount field, set only when budeng is false.
	 */
	private long money;

	/**
	 * Parses stored dates like "241231"; format2 then renders them with a literal Chinese prefix
	 * as "有效期至24/12/31".
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
	private static SimpleDateFormat format2 = new SimpleDateFormat("有效期至yy/MM/dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bike_rent_service);

		mContext = this;

		initial_ui();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the labels catch status changes made while another activity was
		// in front.
		showServiceStatus();
	}

	private void showServiceStatus() {

		ss = CustomerApplication.cardInfo
				.getServiceStatusByType(0);

		if (ss.isServiceValid()) {// 服务已开通
			bt_open.setVisibility(View.INVISIBLE);

			String validDate = null;
			// If parsing fails, validDate stays null and the label is left empty rather than
			// showing a raw value.
			try {
				validDate = format2.format(format.parse(ss
						.getServiceValidDate()));
			} catch (ParseException e) {
				e.printStackTrace();
				tv_card_valid_date.setText("");
			}

			if (validDate != null) {
				// Both sides are compared as yyMMdd integers, e.g. 240101 < 240615 shows the
				// expired text.
				if (Integer.parseInt(ss.getServiceValidDate()) < CustomerApplication.currentPlatformDate) {// 已过期
					tv_card_valid_date.setText("已过期，" + validDate);
				} else {
					tv_card_valid_date.setText("已开通，" + validDate);
				}
			}
		} else {// 服务尚未开通
			tv_card_valid_date.setText("未开通");
			bt_open.setVisibility(View.VISIBLE);
		}
	}

	private void initial_ui() {
		tv_card_id = (TextView) findViewById(R.id.text_view_card_id);
		tv_card_id.setText(CustomerApplication.cardInfo.getCardIdStr());

		// 公交卡有效期
		tv_card_valid_date = (TextView) findViewById(R.id.text_view_card_valid_date);

		// 开通或年审按钮
		bt_open = (Button) findViewById(R.id.button_goto_open);
		bt_open.setOnClickListener(this);
	}

	private void openOrAnnualCheck() {

		// The dialog is given mHandler, and mHandler dismisses it once a final (non-101) message
		// arrives.
		progressBar = new MyProgressDialog(mContext, "", "请稍候...", 0, mHandler);
		progressBar.show();

		PreSelfServiceTask task = new PreSelfServiceTask(mContext);
		// The task reports back only through mHandler messages; preSelfServiceResult runs only for
		// what == 0.
		task.execute(mHandler, String.valueOf(0));
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 101 为进度更新消息，不结束进度条
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			switch (msg.what) {

			case 0:// success
				resp = (OpenYearPreQueryResponse) msg.obj;
				preSelfServiceResult();
				break;
			case 1:// error occured
				ToastUtil.showToast(mContext, "数据验证错！");
				break;
			case 254:// time out
				ToastUtil.showToast(mContext, "连接超时！");
				break;
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
			}

			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	private void noPrivilegeTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("友情提示");
		builder.setMessage("自行车租赁目前只针对舟山地区年龄在16周岁(含16周岁)至65周岁(含65周岁)的实名制用户办理！");
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}

	private void preSelfServiceResult() {
		// Any label other than "1" shows the age/region notice and leaves orderOnPayInfo
		// unchanged.
		if (resp.getLabel().equals("1"))// 通过
		{
			if ((resp.getOrderNo() != null) && (resp.getOrderNo().length() > 0)) {// 补登操作
				budeng = true;
			} else {
				money = Long.parseLong(resp.getAmt());
				budeng = false;
			}
		} else// 不通过
		{
			noPrivilegeTips();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		if (!budeng) {
			builder.setMessage("自行车租赁目前开通资费为：" + StringUtil.longMoney2String(money)
					+ "，点击确认代表你已了解或同意《舟山城市公共自行车租赁协议》，确认办理？");
		} else {
			builder.setMessage("自行车租赁本次开通为补登上次操作失败，不再扣取资费，确认办理？");
		}
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Intent intent = null;
				// The shared order state is filled before the next activity starts, which reads it
				// from CustomerApplication.
				CustomerApplication.orderOnPayInfo
						.setPayFeeFor(3);
				CustomerApplication.orderOnPayInfo.setTransMoney(money);
				CustomerApplication.orderOnPayInfo
						.setSelfServiceType(0);
				if (budeng) {
					intent = new Intent(mContext, WriteCardForOpenBusinessActivity.class);
					CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());
				} else {
					// The selectable pay modes are cleared first so entries from an earlier flow
					// are not carried over.
					CustomerApplication.clearPayModeForSelect();
					CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_BAIDU_PAY);
					CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ALI_PAY);
					CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_WEIXIN_PAY);
					CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_UNION_PAY);
					CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ICBC_PAY);
					intent = new Intent(mContext, SelectPayModeActivity.class);
				}
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	/**
	 * 检查是否成人正式卡并且年龄在16周岁至65周岁之间
	 * @return true/false
	 */
	private boolean cardVIPAndAgeCheck() {
		boolean ret = false;
		// Only identity type "00" is checked; any other type returns false.
		if (CustomerApplication.cardInfo.getCardHolder().identityType.equals("00")) {//身份证
			String identity = StringUtil.byteArrayToHexString(CustomerApplication.cardInfo.getCardHolder().identityNo.getBytes());
			int idFirst = Integer.parseInt(identity.substring(0, 2));
			// The first two hex characters of the identity bytes must fall in 30–39.
			if ((idFirst >= 30) && (idFirst <= 39)) {//正式卡
				// Hex characters 12–28 cover bytes 6–13; the converted text is treated as a
				// yyyyMMdd birthday.
				String temp = StringUtil.ascNumStr2HexStr(identity.substring(12, 28));
				int birthday = Integer.parseInt(temp);
				int yyyy = birthday / 10000;
				int MMdd = birthday % 10000;
				// The platform date is yyMMdd, so the year is rebuilt as 2000 + yy.
				int yyyy_cur = CustomerApplication.currentPlatformDate / 10000 + 2000;
				int MMdd_cur = CustomerApplication.currentPlatformDate % 10000;
				int age = yyyy_cur - yyyy;
				// Example: date 230615, birthday 20000101 gives 2023 − 2000 = 23, and since 615 ≥
				// 101, age becomes 24.
				if (MMdd_cur >= MMdd) age++;
				// The bounds 17–66 are applied to the age as computed above, including its
				// increment.
				if ((age >= 17) && (age <= 66)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.button_goto_open:
			// Checks short-circuit in order: card prefix, then city code, then identity and age;
			// the first failure shows the notice.
			if (!CustomerApplication.cardInfo.getCardIdStr().startsWith("0000") ||//非市民卡
					!CustomerApplication.cardInfo.getCityCode().equals(Constant.CITY_CODE_ZHOUSHAN) ||//非舟山地区
					!cardVIPAndAgeCheck()) {//非正式卡或年龄不在16周岁至65周岁之间
				noPrivilegeTips();
				break;
			}
			openOrAnnualCheck();
			break;
		}
	}
}
