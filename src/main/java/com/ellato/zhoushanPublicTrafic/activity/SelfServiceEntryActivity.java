/*
 * Shows the self-service menu. Each tapped row sets a CustomerApplication.scanPurpuse code and
 * opens the card scanning screen, or PleaseWaitingActivity when that service is unavailable, or
 * the merchant signing screen. When seStatus is 4, the online-payment-password row first asks
 * which kind of card to use.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellato.zhoushanPublicTrafic.R;

public class SelfServiceEntryActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout rl_kthtzf,rl_ktzxczl,rl_ktptsnk,rl_ktzjjnk,rl_nyld;
	private RelativeLayout rl_merchant_sign;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_service_entry);
		mContext = this;
		initial_ui();
	}
	
	private void initial_ui(){
		rl_kthtzf = (RelativeLayout) findViewById(R.id.relativelayout_kthtzf);
		rl_kthtzf.setOnClickListener(this);
		
		rl_ktzxczl = (RelativeLayout) findViewById(R.id.relativelayout_ktzxczl);
		rl_ktzxczl.setOnClickListener(this);
		
		rl_ktptsnk = (RelativeLayout) findViewById(R.id.relativelayout_ktptsnk);
		rl_ktptsnk.setOnClickListener(this);
		
		rl_ktzjjnk = (RelativeLayout) findViewById(R.id.relativelayout_ktzjjnk);
		rl_ktzjjnk.setOnClickListener(this);
		
		rl_merchant_sign = (RelativeLayout) findViewById(R.id.relativelayout_merchant_sign);
		rl_merchant_sign.setOnClickListener(this);
	}
	
	/**
	 * Both choices set scanPurpuse to 2. Choice 0 scans an outside card. Any other choice sets the
	 * current card's physical type to 1 and opens OnReadCardInfoActivity. Cancel only closes the
	 * dialog.
	 */
	private void change_online_pay_pwd() {
		 new AlertDialog.Builder(this)  
		.setTitle("请选择即将修改联机支付密码的卡片类型")  
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(new String[] {"普通IC卡","手机虚拟卡"}, 0,   
		        new DialogInterface.OnClickListener() {  
		      
		            @Override 
		            public void onClick(DialogInterface dialog, int which) {  
		    			dialog.dismiss();
		    			
		    			CustomerApplication.scanPurpuse = 2;
		    			Intent intent;
		    			if(which == 0) {
		    			  intent = new Intent(SelfServiceEntryActivity.this, ScanOutsideCardActivity.class);  
		    			 }else {
		    				CustomerApplication.cardInfo.setCardPhicicalType(1);
		    				intent = new Intent(SelfServiceEntryActivity.this, OnReadCardInfoActivity.class);
		    				 
		    			 }
		    			startActivity(intent);
		            } 
		            }) 
		.setNegativeButton("取消", null)
		.show();
	}

	@Override
	public void onClick(View view) {
		// Stays null for any view id not listed below, which the null check before startActivity
		// covers.
		Intent intent = null;
		switch(view.getId()) {
		case R.id.relativelayout_kthtzf:
			// When seStatus is 4 the dialog takes over, and the return skips the default scan
			// below.
			if(CustomerApplication.seStatus == 4) {
				change_online_pay_pwd();
				return;
			}
			CustomerApplication.scanPurpuse = 2;
			intent = new Intent(mContext, ScanOutsideCardActivity.class);
			break;
			
		case R.id.relativelayout_ktzxczl:
			// Service indexes 0, 1 and 2 map to scan purposes 3, 4 and 5 for the three rows.
			if(CustomerApplication.isServiceAvaiable(0)) {
				CustomerApplication.scanPurpuse = 3;
				intent = new Intent(mContext, ScanOutsideCardActivity.class);
			}else {
				intent = new Intent(mContext, PleaseWaitingActivity.class);
			}
			break;
			
		case R.id.relativelayout_ktptsnk:
			if(CustomerApplication.isServiceAvaiable(1)) {
				CustomerApplication.scanPurpuse = 4;
				intent = new Intent(mContext, ScanOutsideCardActivity.class);
			}else {
				intent = new Intent(mContext, PleaseWaitingActivity.class);
			}
			break;
			
		case R.id.relativelayout_ktzjjnk:
			if(CustomerApplication.isServiceAvaiable(2)) {
				CustomerApplication.scanPurpuse = 5;
				intent = new Intent(mContext, ScanOutsideCardActivity.class);
			}else {
				intent = new Intent(mContext, PleaseWaitingActivity.class);
			}
			break;
			
		case R.id.relativelayout_merchant_sign:
			// The only row that sets no scanPurpuse.
			intent = new Intent(mContext, MerchantSignActivity.class);
			
			break;
		}
		if(intent != null)
			startActivity(intent);
	}
	
}
