/*
 * Lets the user pick how to pay for the order held in CustomerApplication.orderOnPayInfo, and
 * works out the commission for that choice. On creation it clears any pay mode on the order, shows
 * a progress dialog and starts GetPayRatesTask, whose result comes back through mHandler. A what
 * of 0 fills the list with modes that are switched on in CustomerApplication.payModeForSelect and
 * have an enabled rate; any other code finishes the activity. Tapping a row toggles its check mark
 * and recomputes the order amounts, and for online pay may ask which account to debit. The
 * continue button opens EnsureTransMoneyActivity only while a row is checked.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.PayRatesResponse;
import com.ellato.protocol.zs.biz.vo.PayRatesDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.PayModeAdapter;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.GetPayRatesTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPayModeActivity extends BaseActivity {
	/**
	 * Set from the rates response in mHandler; getPayRatesByType and ensurePayMoney index into it,
	 * and list rows only exist once it has been set.
	 */
	public static List<PayRatesDetail> list_pay_rates ;
	
	private ListView lv_pay_mode;
	private Button btGotoLoad;
	private TextView tvTips;
	/**
	 * Adapter position of the checked row, or -1 when none; the continue button refuses to proceed
	 * at -1.
	 */
	int selected = -1;
	private Context mContext;
	private List<PayMode> list_pay_mode;
	private MyProgressDialog progressBar;
	private int cardPhicicalType;
	
	PayModeAdapter pmAdapter;
	
	AlertDialog.Builder builder ;
	private byte onlineFlag;
	String[] payModeForOnline = {"IC卡联机账户","本机联机账户"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pay_mode);
		cardPhicicalType = CustomerApplication.cardInfo.getCardPhicicalType();
		
		initial_ui();
		search_pay_rates();		
		// The order has no pay mode until ensurePayMoney stores one on a row tap.
		CustomerApplication.orderOnPayInfo.setPayModeSelected(PayMode.PAY_MODE_UNSELECTED);
		
	}

	private void initial_ui() {
		tvTips = (TextView) findViewById(R.id.textview_trips);
		list_pay_mode = new ArrayList<PayMode>();
		mContext = this;
		lv_pay_mode = (ListView) findViewById(R.id.listView_pay_mode);
		pmAdapter = new PayModeAdapter(SelectPayModeActivity.this);
		lv_pay_mode.setAdapter(pmAdapter);
		lv_pay_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeViewSelected(parent,view,position,id);
				// Runs on every tap, including a tap that unchecks the row, so the order keeps the
				// amounts of the last tapped mode.
				ensurePayMoney(position);
			}
		});
		
		btGotoLoad = (Button) findViewById(R.id.button_goto_load);
		btGotoLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(selected == -1) {
					ToastUtil.showToast(mContext, "请先选择支付方式");				
				}else {
					//goto the order pay page 
					Intent intent = new Intent(SelectPayModeActivity.this, EnsureTransMoneyActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		// Stays hidden until mHandler receives a successful rates response.
		btGotoLoad.setVisibility(View.INVISIBLE);
}

	/**
	 * Toggles the check mark: tapping the checked row clears it and sets selected to -1, and
	 * tapping another row moves the mark there. The old mark is found with getChildAt(selected).
	 */
	private void changeViewSelected(AdapterView<?> parent, View view,
			int position, long id) {
	
		if(selected != -1) {
			
            View v = parent.getChildAt(selected);   
            ImageView imageView = (ImageView) v.findViewById(R.id.imageview_pay_selected);
            imageView.setVisibility(View.INVISIBLE);
			
            if(selected != position) {			
				ImageView imgview = (ImageView) view.findViewById(R.id.imageview_pay_selected);
				imgview.setVisibility(View.VISIBLE);
				selected = position;
			}else {
				selected = -1;
			}
		}else {
			ImageView imgview = (ImageView) view.findViewById(R.id.imageview_pay_selected);
			imgview.setVisibility(View.VISIBLE);
			selected = position;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void search_pay_rates() {

		progressBar = new MyProgressDialog(this, "请稍候", "正在查询支付费率...",
				0, mHandler); 
		progressBar.show();
		GetPayRatesTask task = new GetPayRatesTask(mContext);
		task.execute(mHandler,CustomerApplication.cardInfo.getCardIdStr());
	}
	
	/**
	 * Returns the index of the first rate entry whose payWay, parsed as an int, equals payType and
	 * whose used flag is 1, or -1 if none matches. A non-numeric payWay makes parseInt throw
	 * NumberFormatException.
	 */
	private int getPayRatesByType(int payType) { 
		int i = 0 ;
		for(i=0;i<list_pay_rates.size();i++) {
			if((payType == Integer.parseInt(list_pay_rates.get(i).getPayWay()))
				&&(list_pay_rates.get(i).getUsed() == 1)){ //The service is enable
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Walks pay type slots 0 to 5 and keeps slot i only if payModeForSelect[i] is 1 and an enabled
	 * rate exists. Name and image come from PayMode arrays at the same index. The count returned
	 * always equals the list size.
	 */
	private int preparePayModeForSelect() {
		
		list_pay_mode.clear();
		int i,j;
		int payModeForSelectNum = 0; 
		for(i=0;i<6;i++) {
			if(CustomerApplication.payModeForSelect[i] == 1) {
				PayMode pm = new PayMode();
				pm.setPayType(i);
				pm.setPayName(PayMode.payNames[i]);
				pm.setPayImgUrl(PayMode.payImgUrls[i]);
				j = getPayRatesByType(i);
				if( j != -1) {
					pm.setPayRates(list_pay_rates.get(j).getRates());
					list_pay_mode.add(pm);
					payModeForSelectNum++;
				}
			}
		}
		
		if(list_pay_mode.size() >= 2)
			Collections.sort(list_pay_mode);
		return payModeForSelectNum;
	}

	/**
	 * The choice index refers to the array from prepareOnlineAccoutForSelect. Choice 0 uses the
	 * current card when cardPhicicalType is 0 or 2; otherwise it only sets scanPurpuse to 10.
	 * Choice 2 uses the bound card. Choice 1 uses seCardId when bit 0x02 of onlineFlag is set,
	 * else the bound card. Cancel finishes the activity, and the dialog cannot be dismissed any
	 * other way.
	 */
	private void selectOnlinePayCardType(byte onlineFlag) {
		String[] onlineName = {"IC卡联机账户","本机联机账户","用户绑定卡联机账户"};
		String[] onlinePayForSelected = CustomerApplication.prepareOnlineAccoutForSelect(onlineFlag,onlineName);
		
		new AlertDialog.Builder(SelectPayModeActivity.this)
		.setTitle("请选择联机支付账户")
		.setIcon(android.R.drawable.ic_dialog_info)  
		.setSingleChoiceItems(onlinePayForSelected, 0,   
		        new DialogInterface.OnClickListener() {  
		      
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss(); 
								if(which == 0){
									//check if it is need to scan card
									if((cardPhicicalType == 0) || 
										(cardPhicicalType == 2)) {
										CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.cardInfo.getCardIdStr());
									}else {
										CustomerApplication.scanPurpuse = 10;	
									}
								}else if (which == 2) {
									CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.userInfo.getBoundCard());
								}else {
									if((onlineFlag & 0x02) != 0) {
										CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.seCardId);
									}else {
										CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.userInfo.getBoundCard());
									}
								}
							}  
		            }) 
		.setNegativeButton("取消",   
		        new DialogInterface.OnClickListener() {  
		      
					@Override
					public void onClick(DialogInterface dialogInterface, int arg1) {
						dialogInterface.dismiss();
						finish();
					} 
		})
		.setCancelable(false)
		.show();
	}
	
	
	/**
	 * Receives the rates task result: what 0 carries a PayRatesResponse, 254 means timeout, and
	 * other codes carry an error String in obj. What 101 leaves the progress dialog open.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			if(progressBar!=null && msg.what!=101)
				progressBar.dismss();
			
			switch (msg.what) {
			case 0:
				PayRatesResponse prr = (PayRatesResponse)msg.obj;
				list_pay_rates = prr.getPayRatesList();
				preparePayModeForSelect();
				pmAdapter.setList(SelectPayModeActivity.this.list_pay_mode);
				pmAdapter.notifyDataSetChanged();
				btGotoLoad.setVisibility(View.VISIBLE);
				tvTips.setText("请点击选择支付方式");
				break;
				
			case 254:
				ToastUtil.showToast(mContext, "超时失败！");
				tvTips.setText("超时失败，请稍候重试！");
				break;
				
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
				tvTips.setText("查询失败，请稍候重试！");
				break;
			}
			
			if(msg.what !=101)
				progressBar.setFinishAndNoNeedReport();
			
			// Any nonzero code, including 101, closes the screen, so only a successful query
			// leaves it open.
			if(msg.what != 0)
				finish();
		}
	};
	

	/**
	 * payMode is the tapped list position, not a pay type. Commission is transMoney times the
	 * rate, rounded through StringUtil.doubleRound at scale 0 with ROUND_HALF_UP. For example, a
	 * rate of 0.0065 on 10000 gives 65, and pay money becomes 10065.
	 */
	public void ensurePayMoney(int payMode) {
		int payType = list_pay_mode.get(payMode).getPayType();
		int i = getPayRatesByType(payType);
		Double rates = list_pay_rates.get(i).getRates();
		if(payType == PayMode.PAY_MODE_WEIXIN_PAY)
			rates /= (1-rates);
		
		CustomerApplication.orderOnPayInfo.setPayModeSelected(payType);				
		CustomerApplication.orderOnPayInfo.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_UN_PAY_OR_PAY_FAILED);
		long commissionMoney = (long)StringUtil.doubleRound(CustomerApplication.orderOnPayInfo.getTransMoney()*rates,0,BigDecimal.ROUND_HALF_UP);
		if(payType == PayMode.PAY_MODE_UNION_PAY) {
			// Union pay orders of 1230 or less get a fixed commission of 8 instead of the
			// rate-based amount.
			if(CustomerApplication.orderOnPayInfo.getTransMoney() <= 1230L) {
				CustomerApplication.orderOnPayInfo.setCommissionMoney(8L);
			}else {
				CustomerApplication.orderOnPayInfo.setCommissionMoney(commissionMoney);
			}
		}else {
			CustomerApplication.orderOnPayInfo.setCommissionMoney(commissionMoney);				
		}
		
		CustomerApplication.orderOnPayInfo.setPayMoney(CustomerApplication.orderOnPayInfo.getCommissionMoney() +
									CustomerApplication.orderOnPayInfo.getTransMoney());
		
		if(payType == PayMode.PAY_MODE_ONLINE_PAY) {
			onlineFlag = CustomerApplication.getOnlineCardFlag();
			
			// onlineFlag is a signed byte. Above 1 the user chooses an account, 1 uses the current
			// card, and 0 or a negative value sets no online card id here.
			if(onlineFlag > 1) {
				selectOnlinePayCardType(onlineFlag);
			}else if(onlineFlag == 1){
				CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.cardInfo.getCardIdStr());
			}					
		}

	}
		
}
