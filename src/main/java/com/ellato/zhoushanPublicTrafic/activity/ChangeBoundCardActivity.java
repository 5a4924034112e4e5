/*
 * Rebinds the signed-in account to the Zhoushan citizen card currently held in
 * CustomerApplication.cardInfo. onResume closes the screen unless that card starts with "0000",
 * carries the Zhoushan city code and differs from the bound card. When the account has an identity
 * number longer than four characters, the card holder's number must also match it. The form is
 * prefilled from userInfo and cardInfo. The ensure button validates it, shows MyProgressDialog and
 * runs UserBoundCardUpdateTask, whose outcome comes back to msgHandler as a code.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.UserBoundCardUpdateTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.GetSmsVerifyCode;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

/**
 * 为当前用户绑定新的舟山市民卡
 */
public class ChangeBoundCardActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private MyProgressDialog progressBar;
	private TextView et_account;
	private EditText et_card_id;
	private EditText et_id_name;
	private EditText et_id_no;
	private EditText et_sms_code;
	private GetSmsVerifyCode gsvc;
	private Button bt_sure;
	/**
	 * Kept in a field because msgHandler stores it into userInfo after the task finishes.
	 */
	private String cardId;
	
	private Handler msgHandler = new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Code 101 shows a message and leaves the dialog open; every other code closes it and
			// then marks it finished.
			if(progressBar != null && msg.what != 101){
				progressBar.dismss();
			}
			
			switch (msg.what) {
			// Both codes mean the card was bound. Code 0 returns to UserHomeActivity, and 170 goes
			// on to ChangeOnlinePayPWDActivity so the online payment password can be changed.
			case 170:
			case 0: {
				// 绑定成功了之后去主界面显示信息
				CustomerApplication.userInfo.setBoundCard(cardId);
				Intent intent = null;
				if(msg.what == 0){
					ToastUtil.showToast(mContext, "已成功绑定新卡号！");
					intent = new Intent(ChangeBoundCardActivity.this, UserHomeActivity.class);
				} else{
					ToastUtil.showToast(mContext, "新卡绑定成功，请修改所绑定卡号的联机支付密码！");
					intent = new Intent(ChangeBoundCardActivity.this, ChangeOnlinePayPWDActivity.class);
				}
				// If the target activity is already on the back stack, the activities above it are
				// removed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case 101:  
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				break;
			case 255:
				ToastUtil.showToast(mContext, "未知异常");
				break;
			default:
				// Any other code shows msg.obj as a String.
				ToastUtil.showToast(mContext, (String) msg.obj);
			}
			if(msg.what != 101){
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bound_card);
		
		mContext = ChangeBoundCardActivity.this;
		
		initial_ui();
	}
	/**
	 * 初始化界面
	 */
	private void initial_ui(){
		gsvc = (GetSmsVerifyCode) this.findViewById(R.id.custom_wigit_sms_code);
		et_account = (TextView) findViewById(R.id.tv_account);
		et_account.setText(CustomerApplication.userInfo.getUserName());
		et_card_id = (EditText) findViewById(R.id.et_bound_card_id);
		et_card_id.setText(CustomerApplication.cardInfo.getCardIdStr());
		et_id_name = (EditText) findViewById(R.id.et_id_name);
		et_id_name.setText(CustomerApplication.cardInfo.getCardHolder().name);
		et_id_no = (EditText) findViewById(R.id.et_id_no);
		et_id_no.setText(CustomerApplication.cardInfo.getCardHolder().identityNo);
		et_sms_code = (EditText) findViewById(R.id.et_sms_verify_code);
		bt_sure = (Button) findViewById(R.id.btn_ensure);
		bt_sure.setOnClickListener(this);
	}
	/*
	 *(非 Javadoc)
	 * @see com.ellato.zhoushanPublicTrafic.activity.BaseActivity#onResume()
	 */ 
	@Override
	protected void onResume() {
		super.onResume(); 
		String currentCard = CustomerApplication.cardInfo.getCardIdStr();
		// Both rules must hold: a card without the "0000" prefix, or from another city, is
		// rejected.
		if(!currentCard.startsWith("0000") || !CustomerApplication.cardInfo.getCityCode().equals(Constant.CITY_CODE_ZHOUSHAN)){
			ToastUtil.showToast(mContext, "只能绑定实名制的舟山市民卡！");
			finish();
		} else{
			// 看看当前的卡号和原来绑定的卡是否相同
			String userBoundCard = CustomerApplication.userInfo.getBoundCard();
			// 用户已经绑定了卡号，判断新卡和旧卡号是否相同
			if(userBoundCard != null && userBoundCard.equals(currentCard)){
				ToastUtil.showToast(mContext, "该卡即为当前绑定的舟山市民卡，请重新扫其他卡！");
				finish();
			} else{
				// 用户已登记证件号时，当前卡的证件号必须与之相同
				String userIdentifyNo = CustomerApplication.userInfo.getIdentifyNo();
				// The length check guards the last-four substring. For a stored number ending in
				// "1234", the toast names 1234.
				if(userIdentifyNo != null && userIdentifyNo.length() > 4 && !userIdentifyNo.equals(CustomerApplication.cardInfo.getCardHolder().identityNo)){
					ToastUtil.showToast(mContext, "只能绑定证件号后四位为"+userIdentifyNo.substring(userIdentifyNo.length()-4)+"的舟山市民卡！");
					finish();
				}
			}
		}
	}
	/**
	 * 这个方法要去绑定新卡
	 */
	private void changeBoundCard(){
		String account = et_account.getText().toString().trim();
		String smsCode = et_sms_code.getText().toString().trim();
		cardId = et_card_id.getText().toString().trim();
		String idName = et_id_name.getText().toString().trim();
		String idNo = et_id_no.getText().toString().trim();
		// 获取输入的手机号
		String phone = gsvc.getInputPhoneNo();
		
		// The else-if chain stops at its first failing check; the task is started only from its
		// final branch.
		if(account.equals("")){
			ToastUtil.showToast(mContext, "账号不能为空！");
		} if(cardId.equals("")){
			ToastUtil.showToast(mContext, "新卡号不能为空！");
		}
		else if(phone.equals("")){
			ToastUtil.showToast(mContext, "手机号不能为空！");
		} else if(!StringUtil.isMobileNO(phone)){
			ToastUtil.showToast(mContext, "请输入正确的手机号！");
		} 
		// 看看有没有能得到验证码
		else if(!gsvc.havenGetSmsVerifyCode()){
			ToastUtil.showToast(mContext, "请先获取手机验证码！");
		}
		else if(smsCode.equals("")){
			ToastUtil.showToast(mContext, "请输入手机收到的6位验证码！");
		}
		else{
			// The dialog also gets msgHandler, alongside the task.
			progressBar = new MyProgressDialog(mContext, null, "正在绑定新卡号，请稍候...", 0, msgHandler);
			progressBar.show();
			
			UserBoundCardUpdateTask task = new UserBoundCardUpdateTask(mContext);
			// Arguments are passed positionally, so their order here must follow what
			// UserBoundCardUpdateTask reads.
			task.execute(msgHandler, account, cardId, phone, smsCode, idName, idNo);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ensure:
			// 绑定新卡
			changeBoundCard();
			break;

		default:
			break;
		}
	}

}
