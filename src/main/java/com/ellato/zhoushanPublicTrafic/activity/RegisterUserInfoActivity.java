/*
 * Builds a user-registration screen where the bound card number, holder name and ID number can
 * only be filled by reading a card over NFC, while account, passwords, phone and SMS code are
 * typed. onResume sets up the NFC adapter and enables foreground dispatch, so tag intents arrive
 * in onNewIntent, which passes the Tag to handleTag. handleTag reads the card's public info and,
 * if the card passes the serial and city check, stores it in CustomerApplication.cardInfo and
 * fills the three card fields. The confirm button validates the inputs in a fixed order, then runs
 * UserRegisterTask with msgHandler. msgHandler turns the task's result code into a toast, a
 * finish, or a move to ChangeOnlinePayPWDActivity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.commons.util.BytesUtil;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.CardholderData;
import com.ellato.zhoushanPublicTrafic.syncTask.UserRegisterTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.GetSmsVerifyCode;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.TextURLView;

import java.io.IOException;

public class RegisterUserInfoActivity extends BaseActivity {
	private static final String TAG = RegisterUserInfoActivity.class
			.getSimpleName();
	private Context mContext;
	/**
	 * The first three fields are card-backed and not typed; the rest are keyboard input.
	 */
	private EditText et_bound_card, et_id_name, et_id_no, et_account, et_pwd,
			et_pwd1, et_sms_code;
	private GetSmsVerifyCode gsvc;
	private String phone, boundCard, idName, idNo, account, pwd, pwd1, smsCode;
	private Button bt_sure;
	private TextURLView txturl_priciple;
	private CheckBox ck_agreen;
	private MyProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_user_info);
		mContext = this;
		findView();
		initTitleView();
		initTvUrl();
		init();
	}

	/**
	 * Both buttons set ck_agreen, and setCancelable(false) stops the dialog from being dismissed
	 * without an answer, so the checkbox holds whichever choice was made last.
	 */
	private void see_service_priciple() {
		// 初始化一个自定义的Dialog
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.tips_on_user_register,
				(ViewGroup) findViewById(R.id.dialog));
		new AlertDialog.Builder(this).setTitle("使用条款和隐私政策").setView(layout)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ck_agreen.setChecked(true);
					}
				}).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ck_agreen.setChecked(false);
					}
				}).setCancelable(false).show();
	}

	private void findView() {
		txturl_priciple = (TextURLView) this.findViewById(R.id.tv_url_priciple);
		txturl_priciple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				see_service_priciple();
			}
		});
		bt_sure = (Button) this.findViewById(R.id.btn_ensure);
		gsvc = (GetSmsVerifyCode) this.findViewById(R.id.custom_wigit_sms_code);
		et_bound_card = (EditText) this.findViewById(R.id.et_bound_card);
		// 将输入类型变为没有 可以阻止系统为其分配输入法，而实现点击式输入
		et_bound_card.setInputType(InputType.TYPE_NULL);
		// Tapping any of the three card fields runs scanCardListener, which clears all three.
		et_bound_card.setOnClickListener(scanCardListener);
		et_id_name = (EditText) this.findViewById(R.id.et_id_name);
		// 将输入类型变为没有 可以阻止系统为其分配输入法，而实现点击式输入
		et_id_name.setInputType(InputType.TYPE_NULL);
		et_id_name.setOnClickListener(scanCardListener);
		et_id_no = (EditText) this.findViewById(R.id.et_id_no);
		// 将输入类型变为没有 可以阻止系统为其分配输入法，而实现点击式输入
		et_id_no.setInputType(InputType.TYPE_NULL);
		et_id_no.setOnClickListener(scanCardListener);
		et_account = (EditText) this.findViewById(R.id.et_account);
		et_pwd = (EditText) this.findViewById(R.id.et_pwd);
		et_pwd1 = (EditText) this.findViewById(R.id.et_pwd1);
		et_sms_code = (EditText) this.findViewById(R.id.et_sms_verify_code);
		ck_agreen = (CheckBox) this.findViewById(R.id.ck_agreen);
	}

	/**
	 * Clearing all three together means the next filled values come from a single handleTag read,
	 * never a mix of two cards.
	 */
	private View.OnClickListener scanCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ToastUtil.showToast(mContext, "请将舟山市民卡置于手机背后的NFC感应区！");
			et_bound_card.setText("");
			et_id_name.setText("");
			et_id_no.setText("");
		}
	};

	private void initTitleView() {
		// 此处可以设置标题栏
	}

	private void initTvUrl() {
		// 初始化文本链接
		txturl_priciple.setText(R.string.tv_xieyi_url);
	}

	private void init() {
		bt_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are read at click time; the phone number comes from the SMS widget, not
				// from an EditText.
				phone = gsvc.getInputPhoneNo();
				boundCard = et_bound_card.getText().toString().trim();
				idName = et_id_name.getText().toString().trim();
				idNo = et_id_no.getText().toString().trim();
				account = et_account.getText().toString().trim();
				pwd = et_pwd.getText().toString().trim();
				pwd1 = et_pwd1.getText().toString().trim();
				smsCode = et_sms_code.getText().toString().trim();
				// The first failing check shows its toast and stops the chain. Of the card fields
				// only boundCard is checked; idName and idNo are sent as read.
				if (boundCard.equals("")) {
					ToastUtil.showToast(mContext, "账号绑定的市民卡号不能为空！");
				} else if (account.equals("")) {
					ToastUtil.showToast(mContext, "账号不能为空！");
				} else if (pwd.equals("") || pwd1.equals("")) {
					ToastUtil.showToast(mContext, "密码不能为空！");
				} else {
					if (!pwd.equals(pwd1)) {
						ToastUtil.showToast(mContext, "两次密码输入不一致，请重新输入密码！");
					} else {
						if (phone.equals("")) {
							ToastUtil.showToast(mContext, "为了您的账户安全，请输入手机号！");
						} else {
							if (!StringUtil.isMobileNO(phone)) {
								ToastUtil.showToast(mContext, "请输入正确的手机号！");
							} else {
								// The typed code is only considered after the widget reports a
								// code was requested.
								if (!gsvc.havenGetSmsVerifyCode()) {
									ToastUtil.showToast(mContext, "请先获取手机验证码！");
								} else {
									if (smsCode.equals("")) {
										ToastUtil.showToast(mContext,
												"请输入手机收到的6位验证码！");
									} else {
										if (!ck_agreen.isChecked()) {
											ToastUtil.showToast(mContext,
													"请先阅读并同意《使用条款和隐私政策》！");
										} else {
											// The dialog and the task share msgHandler, so the
											// task's result message reaches the same handler that
											// closes the dialog.
											progressBar = new MyProgressDialog(
													mContext,
													null,
													"正在注册...",
													0,
													msgHandler);
											progressBar.show();
											UserRegisterTask task = new UserRegisterTask(
													mContext);
											// The arguments are positional: the handler first,
											// then account, password, phone, SMS code, card
											// number, name, ID number.
											task.execute(msgHandler, account,
													pwd, phone, smsCode,
													boundCard, idName, idNo);
										}
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Created during activity construction, so messages are handled on the main thread and may
	 * touch views.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Code 101 leaves the dialog open and the SMS thread running. Every other code is
			// treated as final: it stops the SMS countdown thread and dismisses the dialog.
			if (progressBar != null && msg.what != 101) {
				gsvc.interruptThread();// 中断短信验证码发送的线程
				progressBar.dismss();
			}

			switch (msg.what) {
			case 0:
				ToastUtil.showToast(mContext, "注册成功，请登录！");
				finish();
				break;
			// Code 170 opens ChangeOnlinePayPWDActivity with FLAG_ACTIVITY_CLEAR_TOP and then
			// finishes this screen.
			case 170:
				ToastUtil.showToast(mContext, "注册成功，请修改所绑定卡号的联机支付密码！");
				Intent intent = new Intent(RegisterUserInfoActivity.this,
						ChangeOnlinePayPWDActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case 255:
				ToastUtil.showToast(mContext, "未知异常");
				break;
			case 101:
				// 101 uses toString on msg.obj, while the default branch casts msg.obj to String.
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				break;
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
			}
			// This applies to the same final codes that dismissed the dialog above.
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// This runs again on each resume, because the user may have switched NFC on in settings
		// through the dialog from initNfcDevice.
		initNfcDevice();
		try {
			// A failure to enable dispatch is only logged; the screen stays usable, but no tags
			// are delivered.
			if (nfcAdapter != null) {
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						Constant.FILTERS, Constant.TECHLISTS);
			}
		} catch (Exception e) {
			Log.e("z", "nfc close");
		}
		// The reminder appears whenever any of the three card fields is still empty, including
		// after scanCardListener cleared them.
		if (et_bound_card.getText().toString().trim().equals("")
				|| et_id_name.getText().toString().trim().equals("")
				|| et_id_no.getText().toString().trim().equals("")) {
			ToastUtil.showToast(mContext, "请将舟山市民卡置于手机背后的NFC感应区！");
		}
	}

	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private String NFCID;
	public TagIsoService isoService;

	/**
	 * Returns true only when an adapter exists and is enabled; only then is pendingIntent built.
	 * Without an adapter it only shows a toast, and with NFC off it offers the NFC settings
	 * screen.
	 */
	public boolean initNfcDevice() {
		boolean b = false;
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			ToastUtil.showToast(this, "设备不支持NFC");
		} else if (!nfcAdapter.isEnabled()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("NFC当前状态：已关闭！");
			builder.setTitle("提示");
			builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivity(new Intent(
							android.provider.Settings.ACTION_NFC_SETTINGS));
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else {
			b = true;
			// FLAG_ACTIVITY_SINGLE_TOP sends tag intents to this running instance through
			// onNewIntent instead of starting a new activity.
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		}
		return b;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = this.getIntent().getAction();
		Log.i(TAG, "--onNewIntent----Action-----" + action);
		// The tag ID is stored in NFCID as a hex string.
		byte[] myNFCID = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		NFCID = HexByteUtil.Bytes2HexString(myNFCID);
		Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// The tech list is only logged.
		for (String tech : tagFromIntent.getTechList()) {
			Log.d(TAG, "tech====" + tech);
		}
		{
			Parcelable parcelableExtra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

			Tag tag = (Tag) (parcelableExtra);
			handleTag(tag);
		}
	}

	/**
	 * TagIsoService wraps the tag; when getIsoTag returns null, nothing is read and the fields
	 * stay as they were.
	 */
	private void handleTag(Tag tag) {
		isoService = new TagIsoService(tag);
		if (isoService.getIsoTag() != null) {
			try {
				isoService.connect();
				// 读取卡应用主文件
				isoService.selectByName(HexByteUtil.HexString2Bytes("3F00"));
				isoService.selectByAid(HexByteUtil
						.HexString2Bytes("A00000000386980701"));
				PublicInfo pi = PublicInfo.parseFrom(BytesUtil
						.bytesToHex(isoService.getPublic15()));
				// A card is accepted only when appSerial starts with "0000" and cityCode equals
				// Constant.CITY_CODE_ZHOUSHAN. For example, a serial "00001234" with a matching
				// city is accepted, while "10001234" gets the toast.
				if (pi.appSerial.startsWith("0000")
						&& pi.cityCode.equals(Constant.CITY_CODE_ZHOUSHAN)) {
					CustomerApplication.cardInfo.setPublicInfo(pi);
					et_bound_card.setText(pi.appSerial);
					// Reads 81 bytes from offset 0 of file 0x16, then parses them as hex into
					// CardholderData.
					byte[] resp = isoService.readBinary((byte) 0x16, 0,
							81);
					CardholderData holder = CardholderData
							.parseFrom(StringUtil.byteArrayToHexString(resp));
					Log.e(TAG, holder.toString());
					et_id_name.setText(holder.name);
					et_id_no.setText(holder.identityNo);
				} else {
					ToastUtil.showToast(mContext,
							"为了保障你的合法权益，用户注册时只能绑定舟山市民卡！");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Sw1Sw2Exception e) {
				e.printStackTrace();
			} finally {
				// The service is closed in every path once connect was attempted.
				isoService.close();
			}
		}

	}

}
