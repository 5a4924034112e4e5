/*
 * Shows the card's service of type 2 and lets the holder open it or run its yearly check. On each
 * resume, showServiceStatus reads the shared cardInfo to set the validity label and to pick which
 * of the open and year-check buttons is visible. Either button starts a PreSelfServiceTask under a
 * progress dialog, and results arrive as Messages in mHandler. A what of 0 hands the response to
 * preSelfServiceResult, which asks the user to confirm, fills the shared orderOnPayInfo, and then
 * starts either pay-mode selection or card writing.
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

public class ZhujiajianCardActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Parses the stored validity date, which is six digits in yyMMdd form.
	 */
	private static  SimpleDateFormat format = new SimpleDateFormat("yyMMdd");   
	/**
	 * Re-renders that date as yy/MM/dd after a fixed Chinese label. The Chinese characters are not
	 * ASCII pattern letters, so SimpleDateFormat copies them literally.
	 */
	private static  SimpleDateFormat format2 = new SimpleDateFormat("有效期至yy/MM/dd");  
	
	private TextView tv_card_id;
	private TextView tv_card_valid_date;
	private Button bt_open;
	private Button bt_year_test;
	private MyProgressDialog progressBar;
	private Context mContext;
	
	private ServiceStatus ss;
	/**
	 * Holds the latest pre-query response so the confirm dialog's click listener can still read
	 * its order number after preSelfServiceResult has returned.
	 */
	private OpenYearPreQueryResponse resp;
	private long money;
	/**
	 * True when the response carries a previous order number. In that case the earlier operation
	 * is redone without a new charge, and pay-mode selection is skipped.
	 */
	boolean budeng = false;
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// 101 keeps the progress dialog open
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			
			// A what of 0 must carry an OpenYearPreQueryResponse in obj. Any code not handled
			// explicitly must carry a String in obj, or the cast fails.
			switch(msg.what){
			case 254:
				ToastUtil.showToast(mContext, "连接超时！");
				break;
			case 1:
				ToastUtil.showToast(mContext,"数据验证错！");
				break;
			case 0:
				resp=(OpenYearPreQueryResponse)msg.obj;
				preSelfServiceResult();
				break;
			default:
				ToastUtil.showToast(mContext,(String)msg.obj);
				break;
			}
			
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};
	
	   @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_zhujiajian_card);
			mContext = this;
			initial_ui();
			
		}
	  @Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so the label and buttons are recomputed from cardInfo each time
		// the screen returns to the foreground. This includes returning from the payment and
		// card-writing screens started below.
		showServiceStatus();
	}
	   
   private void showServiceStatus(){		

		
		// Type 2 must stay in step with the value sent to PreSelfServiceTask and with the
		// self-service type set on the order.
		ss = CustomerApplication.cardInfo.getServiceStatusByType(2); //zhujiajian Card Holder
		if(ss.isServiceValid()){//已开通

			bt_open.setVisibility(View.INVISIBLE);
			String validDate = null;
			try {
				// If parsing fails, validDate stays null and the label is cleared. The buttons
				// then keep whatever visibility they had before.
				validDate = format2.format(format.parse(ss.getServiceValidDate()));
			} catch (ParseException e) {
				e.printStackTrace();
				tv_card_valid_date.setText("");
			}
			if(validDate!=null){
				// Compares the raw yyMMdd digits as an integer, so the ordering is right only if
				// currentPlatformDate uses the same six-digit layout. Only an expired service
				// shows the year-check button.
				if(Integer.parseInt(ss.getServiceValidDate())<CustomerApplication.currentPlatformDate){
					tv_card_valid_date.setText("已过期，"+validDate);	
					bt_year_test.setVisibility(View.VISIBLE);
				}else{
					tv_card_valid_date.setText("已开通，"+validDate);
					bt_year_test.setVisibility(View.INVISIBLE);

				}
			}
		}else{//未开通
			tv_card_valid_date.setText("未开通");
			bt_open.setVisibility(View.VISIBLE);
			bt_year_test.setVisibility(View.INVISIBLE);
		}
	
		
}

	private void initial_ui(){
		tv_card_id = (TextView)findViewById(R.id.text_view_card_id);
		tv_card_id.setText(CustomerApplication.cardInfo.getCardIdStr());
		tv_card_valid_date = (TextView)findViewById(R.id.text_view_card_valid_date);
		bt_open = (Button)findViewById(R.id.button_goto_open);
		bt_open.setOnClickListener(this);
		bt_year_test = (Button)findViewById(R.id.button_goto_year_test);
		bt_year_test.setOnClickListener(this);
	}
	private void openOrAnnualCheck(int flag){
		// The dialog is built with mHandler and shown before the task starts. The task also
		// receives mHandler, and the handler dismisses the dialog for every result except 101.
		progressBar = new MyProgressDialog(mContext, "","请稍候...", 0, mHandler);
		progressBar.show();		
		PreSelfServiceTask task = new PreSelfServiceTask(mContext);
		task.execute(mHandler,String.valueOf(2));
	}
	
	
	 private void noPrivilegeTips(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);				
		 builder.setTitle("友情提示");
		 builder.setMessage("朱家尖年卡目前只针对舟山市民卡办理！");
		 builder.setPositiveButton("确认", null);
		 builder.create().show();
	 }
	 
	private void preSelfServiceResult() {
			// Only the label "1" lets the service go ahead; any other label shows the same refusal
			// that an ineligible card gets.
			if (resp.getLabel().equals("1")) {
				if(resp.getOrderNo()!=null&&resp.getOrderNo().length()>0){
					budeng=true;		
				}else{ 
					// amt must be a decimal integer string, or parseLong throws. The value is in
					// whatever unit StringUtil.longMoney2String expects.
					money = Long.parseLong(resp.getAmt());
					budeng=false;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				if(!budeng){
					builder.setMessage("朱家尖年卡目前开通或年检资费为：" + StringUtil.longMoney2String(money) + "，确认办理？");
				}else{
					builder.setMessage("朱家尖年卡本次开通或年检为补登上次操作失败，不再扣取资费，确认办理？");					
				}
				builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent;
						// The shared order info is filled before startActivity, so it is already
						// set when the next screen opens.
						CustomerApplication.orderOnPayInfo.setPayFeeFor(5);
						CustomerApplication.orderOnPayInfo.setTransMoney(money);
						CustomerApplication.orderOnPayInfo.setSelfServiceType(2);
						if(budeng){							
							intent = new Intent(mContext, WriteCardForOpenBusinessActivity.class);
							CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());	
						}else{							
							// The selectable pay modes are cleared first so no earlier entries
							// remain, then five modes are offered.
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
			} else {
				noPrivilegeTips();
			}
		}
	
	@Override
	public void onClick(View v) {
		/*
		 * Card id rule for Open:
		 * start with 0000 and city code is zhoushan
		 */
		if(v.getId() == R.id.button_goto_open){
			if(CustomerApplication.cardInfo.getCardIdStr().startsWith("0000") && CustomerApplication.cardInfo.getCityCode().equals(Constant.CITY_CODE_ZHOUSHAN)){
				openOrAnnualCheck(0);
			}else{
				noPrivilegeTips();
			}			
		}else if(v.getId() == R.id.button_goto_year_test){
			// No card check is needed here because showServiceStatus shows this button only for an
			// opened service that has expired.
			openOrAnnualCheck(1);
		}

	}
	
}
