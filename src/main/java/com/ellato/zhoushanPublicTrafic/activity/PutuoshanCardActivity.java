/*
 * Shows whether the card's annual service (service type 1) is open, expired or not opened, and
 * lets the user open or renew it. onResume reads the status from the application-wide card info
 * and sets the two buttons. A click shows a progress dialog and runs PreSelfServiceTask, which
 * reports back through mHandler. On success the response leads either to a no-privilege notice or
 * to a confirm dialog. The dialog fills the shared order-on-pay info, then starts card writing or
 * pay-mode selection.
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

/**
 * 舟山普陀山专用卡办理
 *
 * */

public class PutuoshanCardActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Parses the six-digit service date, and format2 re-renders it with a literal prefix, e.g.
	 * "250131" becomes "有效期至25/01/31".
	 */
	private static SimpleDateFormat format  = new SimpleDateFormat("yyMMdd");
	private static SimpleDateFormat format2 = new SimpleDateFormat("有效期至yy/MM/dd");
	private Context mContext;
	private TextView tv_card_id;
	private TextView tv_card_valid_date;
	private Button bt_open;
	private Button bt_year_test;
	private ServiceStatus serviceStatus;
	private MyProgressDialog progressBar;
	/**
	 * True when the pre-query returned an earlier order number; the confirm listener reads it to
	 * skip payment.
	 */
	boolean budeng=false;
	
	private OpenYearPreQueryResponse resp;
	/**
	 * Only assigned when budeng is false, so in the budeng case the previous value (0 at first)
	 * goes to setTransMoney.
	 */
	private long money;
	
	/** 异步结果处理 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 处理msg
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			switch (msg.what) {

			// 成功的话
			case 0:
				// Code 0 carries the OpenYearPreQueryResponse in msg.obj.
				resp=(OpenYearPreQueryResponse)msg.obj;

				preSelfServiceResult();

				break;

			case 1:
				ToastUtil.showToast(mContext, "数据验证错！");
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时！");
				break;

			// Any other code is expected to carry a String message in msg.obj.
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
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
		setContentView(R.layout.activity_putuoshan_card);
		mContext=this;
		
		initial_ui();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshed on every resume, so status changes made while another activity was in front
		// are shown on return.
		showServiceStatus();
	}

	private void showServiceStatus(){
		// Type 1 matches the "1" sent to PreSelfServiceTask and the selfServiceType set before
		// payment.
		serviceStatus=CustomerApplication.cardInfo.getServiceStatusByType(1);
		if(serviceStatus.isServiceValid()){
			bt_open.setVisibility(View.INVISIBLE);
			String validDate=null;
			try {
				// On a parse failure validDate stays null, the text is cleared and neither
				// button's visibility changes.
				validDate = format2.format(format.parse(serviceStatus.getServiceValidDate()));
			} catch (ParseException e) {
				e.printStackTrace();
				tv_card_valid_date.setText("");
			}
			
			if(validDate!=null){
				
				// The date string is compared as a number, so 250131 against 250201 counts as
				// expired and shows the renewal button.
				if(Integer.parseInt(serviceStatus.getServiceValidDate())< CustomerApplication.currentPlatformDate){
					tv_card_valid_date.setText("已过期，" + validDate);
					bt_year_test.setVisibility(View.VISIBLE);
				}
				else{
					tv_card_valid_date.setText("已开通，" + validDate);
					bt_year_test.setVisibility(View.INVISIBLE);
				}
			}
		}
		else{
			tv_card_valid_date.setText("未开通");
			bt_open.setVisibility(View.VISIBLE);
			bt_year_test.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initial_ui(){
		tv_card_id = (TextView) findViewById(R.id.text_view_card_id);
		tv_card_id.setText(CustomerApplication.cardInfo.getCardIdStr());
		
		tv_card_valid_date=(TextView)findViewById(R.id.text_view_card_valid_date);
		
		bt_open = (Button) findViewById(R.id.button_goto_open);
		bt_open.setOnClickListener(this);

		bt_year_test = (Button) findViewById(R.id.button_goto_year_test);
		bt_year_test.setOnClickListener(this);
	}
	
	
	private void openOrAnnualCheck(int selfServiceFlag){
		
		// The dialog is given mHandler and shown before the task starts, so the handler's dismiss
		// always finds it.
		progressBar = new MyProgressDialog(mContext, "", "请稍候...", 0, mHandler);
		progressBar.show();
		
		PreSelfServiceTask task=new PreSelfServiceTask(mContext);
		task.execute(mHandler, String.valueOf(1));
		
	}
	
	
	private void noPrivilegeTips(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("友情提示");
		builder.setMessage("普陀山年卡目前只针对舟山市民卡办理！");
		
		builder.setPositiveButton("确认", null);
		
		builder.create().show();
		
	}
	
	
	private void preSelfServiceResult(){
		
		// A label other than "1" means the card may not use this service.
		if(resp.getLabel().equals("1")){
			
			// A non-empty order number marks a re-submission of a failed earlier operation, so no
			// amount is parsed.
			if(resp.getOrderNo()!=null&&resp.getOrderNo().length()>0){
				budeng=true;
			}
			else{
				money=Long.parseLong(resp.getAmt());
				budeng=false;
			}
			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			if(budeng==false)
				builder.setMessage("普陀山年卡目前开通或年检资费为："+StringUtil.longMoney2String(money)+"，确认办理？");
			else
				builder.setMessage("普陀山年卡本次开通或年检为补登上次操作失败，不再扣取资费，确认办理？");
			
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					// These shared fields are set before either next activity starts.
					CustomerApplication.orderOnPayInfo.setPayFeeFor(4); //自助服务购卡
					CustomerApplication.orderOnPayInfo.setTransMoney(money);  //自助服务档位，开通和年检相同，都是资费
					CustomerApplication.orderOnPayInfo.setSelfServiceType(1);  //年卡服务
					
					Intent intent;
					
					// A re-submission skips payment and goes straight to card writing with the
					// earlier order number.
					if(budeng==true){
						intent = new Intent(mContext, WriteCardForOpenBusinessActivity.class);
						
						CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());//补充补登订单号						
					}
					else{
						//选择支付方式
						CustomerApplication.clearPayModeForSelect();
						// The list is cleared first so modes left from an earlier flow are not
						// offered.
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
			
		else{
			noPrivilegeTips();
		}
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.button_goto_open){		//开通年卡
			// Opening is allowed only for card ids starting with "0000" and the Zhoushan city
			// code; the renewal branch below has no such check.
			if(CustomerApplication.cardInfo.getCardIdStr().startsWith("0000")&&CustomerApplication.cardInfo.getCityCode().equals(Constant.CITY_CODE_ZHOUSHAN)){
				openOrAnnualCheck(0);
			}
			else{
				noPrivilegeTips();  //做一下验证，其他地区市民不能办理开通
			}
		}
		else if(v.getId()==R.id.button_goto_year_test){		//年卡年检
				openOrAnnualCheck(1);
		}
		
	}
	
}
