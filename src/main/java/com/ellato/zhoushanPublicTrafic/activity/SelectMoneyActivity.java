/*
 * Lets the user choose a top-up amount, either with preset buttons or by typing one in a dialog.
 * It keeps the amount in money as hundredths of the shown unit. On confirm it stores the amount in
 * CustomerApplication.orderOnPayInfo, rebuilds the list of pay modes and opens
 * SelectPayModeActivity. A watcher tidies the typed text, and parsing rounds it to two decimals.
 * The preset buttons are handled by selectMoney, which takes the clicked View and is not attached
 * to any listener in this class.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.TextURLView;

public class SelectMoneyActivity extends Activity {
	private Context mContext;

	private Button btnMoney10, btnMoney20, btnMoney50, btnMoney100, btnMoney200, btnMoney500;

	private TextView tv_selcted_money;

	private TextURLView tvurl_input_money;

	private EditText et_input_money;

	CustomHeadLayout chl;

	private Button btGotoLoad;

	/**
	 * Hundredths of the shown unit, so the 10 button stores 1000. It stays null until a choice is
	 * made, and goes back to null after an invalid typed entry.
	 */
	private Long money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_load_money);

		mContext = this;
		initial_ui();

	}

	/**
	 * Clears the list first so that repeat visits don't add duplicates. Five modes are always
	 * offered; PAY_MODE_ONLINE_PAY is added as a sixth only when getPayFeeFor() returns 0.
	 */
	private void goto_select_pay_mode() {

		CustomerApplication.clearPayModeForSelect();
		CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_BAIDU_PAY);
		CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ALI_PAY);
		CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_WEIXIN_PAY);
		CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_UNION_PAY);
		CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ICBC_PAY);

		if(CustomerApplication.orderOnPayInfo.getPayFeeFor()==0)
		{
			CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ONLINE_PAY);
			
		}
		
		Intent intent = new Intent(SelectMoneyActivity.this, SelectPayModeActivity.class);
		SelectMoneyActivity.this.startActivity(intent);

	}

	private void initial_ui() {
		btnMoney10 = (Button) findViewById(R.id.btn_money_10);
		btnMoney20 = (Button) findViewById(R.id.btn_money_20);
		btnMoney50 = (Button) findViewById(R.id.btn_money_50);
		btnMoney100 = (Button) findViewById(R.id.btn_money_100);
		btnMoney200 = (Button) findViewById(R.id.btn_money_200);
		btnMoney500 = (Button) findViewById(R.id.btn_money_500);

		btGotoLoad = (Button) findViewById(R.id.button_goto_load);
	

		tv_selcted_money = (TextView) findViewById(R.id.textview_selected_money);
		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		chl.setTitile("选择金额");

		btGotoLoad = (Button) findViewById(R.id.button_goto_load);
		btGotoLoad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The null check has to come first, because money == 0 unboxes the Long.
				if (money == null) {
					ToastUtil.showToast(SelectMoneyActivity.this, "请选择充值金额！");
				} else if (money == 0) {
					ToastUtil.showToast(SelectMoneyActivity.this, "金额不能为0！");
				} else {
					CustomerApplication.orderOnPayInfo.setTransMoney(money);
					goto_select_pay_mode();
				}
			}
		});

		tvurl_input_money = (TextURLView) findViewById(R.id.tvurl_input_money);
		tvurl_input_money.setText("其他金额");
		tvurl_input_money.setOnClickListener(inputMoneyOnClickListener);

	}

	private OnClickListener inputMoneyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View views) {

			// A new EditText is built on every open. It is limited to 7 characters, uses the phone
			// keypad, and is tidied by inputMoneyTextWatcher.
			et_input_money = new EditText(mContext);
			et_input_money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			et_input_money.addTextChangedListener(inputMoneyTextWatcher);
			et_input_money.setHint("0.00");
			et_input_money.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			new AlertDialog.Builder(mContext).setTitle("请输入金额").setIcon(android.R.drawable.ic_dialog_info)
					.setView(et_input_money).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Runs before parsing, so the preset buttons are re-enabled even when
							// the typed text is rejected.
							clearButton();
							try {
								// 获取money的数值，保留两位小数后换算成分
								double money_double = Double.parseDouble(et_input_money.getText().toString().trim());
								if (money_double < 0) {
									throw new NumberFormatException();
								}
								// Math.round absorbs binary error from multiplying by 100; for
								// example, a product of 28.999999999999996 becomes 29.
								money_double = StringUtil.doubleRound(money_double, 2, 5) * 100.0;
								money = Math.round(money_double);
								tv_selcted_money.setText("充值金额："+StringUtil.longMoney2String(money));
							} catch (NumberFormatException e) {
								ToastUtil.showToast(mContext, "你输入的金额格式有误！");
								tv_selcted_money.setText("充值金额(元)");
								money = null;
							}

						}
					}).setNegativeButton("取消", null).show();
		}
	};

	/**
	 * Keeps typed amounts well-formed: it allows at most two decimals, turns a lone "." into "0.",
	 * and collapses a leading 0 that is followed by a digit. Each setText runs the watcher again,
	 * and that second pass finds nothing more to change.
	 */
	TextWatcher inputMoneyTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().contains(".")) {
				// For "1.234": 5 - 1 - 1 = 3, which is more than 2, so the text is cut to "1.23"
				// and the cursor moves to the end.
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
					et_input_money.setText(s);
					et_input_money.setSelection(s.length());
				}
			}
			// "." becomes "0." with the cursor after the dot.
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				et_input_money.setText(s);
				et_input_money.setSelection(2);
			}

			// "05" is reset to "0" with the cursor at 1, while "0.5" is kept because its second
			// character is the dot.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					et_input_money.setText(s.subSequence(0, 1));
					et_input_money.setSelection(1);
					return;
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}; 

	private void clearButton() {
		btnMoney10.setEnabled(true);
		btnMoney20.setEnabled(true);
		btnMoney50.setEnabled(true);
		btnMoney100.setEnabled(true);
		btnMoney200.setEnabled(true);
		btnMoney500.setEnabled(true);
	}

	/**
	 * 选择金额
	 */
	public void selectMoney(View v) {
		clearButton();
		System.out.print("select load money " + v.getId());
		Log.i("selectMoney", String.valueOf(v.getId())+".......................");
		switch (v.getId()) {

		case R.id.btn_money_10:
			btnMoney10.setEnabled(false);
			money = 1000L;
			break;

		case R.id.btn_money_20:
			btnMoney20.setEnabled(false);
			money = 2000L;
			break;

		case R.id.btn_money_50:
			btnMoney50.setEnabled(false);
			money = 5000L;
			break;

		case R.id.btn_money_100:
			btnMoney100.setEnabled(false);
			money = 10000L;
			break;

		case R.id.btn_money_200:
			btnMoney200.setEnabled(false);
			money = 20000L;
			break;

		case R.id.btn_money_500:
			btnMoney500.setEnabled(false);
			money = 50000L;
			break;
		}
		tv_selcted_money.setText("充值金额："+StringUtil.longMoney2String(money));

	}

}
