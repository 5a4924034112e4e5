/*
 * Loads the water bills for one account and starts payment of whichever bill the user taps.
 * onCreate reads the account id from the intent, sets up the list, then runs BillQueryTask, whose
 * results come back through msgHandlerBillSearch and fill the header and the list. Tapping a bill
 * stores it in the static selectWaterBill and sets the pending order's fee target and online mode.
 * It then either goes straight to card scanning or asks which online account to use. The static
 * userId and selectWaterBill are read later by WaterBillPayResultConfirmActivity, so they must be
 * set before that screen opens.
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
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.BillQueryWaterResponse;
import com.ellato.protocol.zs.biz.vo.WaterDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.WaterBillRecordAdapter;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.BillQueryTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.util.List;

public class WaterBillDetailsActivity extends BaseActivity {

	private MyProgressDialog progressBar;
	/**
	 * Bill chosen in the list; the payment paths below and the result screen read it, so it must
	 * outlive this activity.
	 */
	public static WaterDetail selectWaterBill;
	private ListView listview_water_bill_record;
	private List<WaterDetail> waterRecList;
	/**
	 * Account id from the PayFeeUserId extra, used as the query key and also shown by the result
	 * screen.
	 */
	public static String userId;
	private TextView tv_account_id;
	private TextView tv_account_name;
	private TextView tv_account_address;
	private TextView tv_water_records;
	private Context mContext;
	private WaterBillRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_bill_details);
		mContext = this;
		userId = getIntent().getStringExtra("PayFeeUserId");
		// The adapter starts with whatever waterRecList holds at this point; the real list is
		// handed over through setList once the query answers.
		adapter = new WaterBillRecordAdapter(this, waterRecList);
		initial_ui();
		search_water_bill_detail();
	}

	//弹出支付方式选择框
	private void selectPayCardType(byte onlineFlag){
		String[] onlineName = new String[]{"实体卡联机账户支付","虚拟卡联机账户支付","登录用户绑定联机账户支付"};
		// The labels go through CustomerApplication, which returns the entries to offer for this
		// flag; onClick below branches on the chosen index: 0, 2, or anything else.
		String[] onlinePayForSelected = CustomerApplication.prepareOnlineAccoutForSelect(onlineFlag, onlineName);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请选择支付方式")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(onlinePayForSelected,0, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				if(which == 0){
					//进入刷卡控制
					selectScanIcCardForPayWater();
				}else if (which == 2){
					//处理登录用户绑定卡支付			
					selectLoginInUserBoundCardForPayWater();
				}else{
					//处理虚拟卡			
					if((onlineFlag&(1<<2))!=0){
						//可以使用绑卡用户支付
						selectLoginInUserBoundCardForPayWater();
					}else{
						Intent intent = new Intent(mContext,OnReadCardInfoActivity.class);
						CustomerApplication.cardInfo.setCardPhicicalType(1);
						startActivity(intent);
					}					
				}					
			}
		}).setNegativeButton("取消", null).show();			
	}
	
	//处理刷卡支付
	private void selectScanIcCardForPayWater(){
		// Purpose 7 is stored globally for the scan screen, in line with the setPayFeeFor(7) done
		// on item click.
		CustomerApplication.scanPurpuse = 7;
		ToastUtil.showToast(mContext, "普通IC卡联机账户为当前水费账单支付！");
		Intent intent = new Intent(mContext,ScanOutsideCardActivity.class);
		startActivity(intent);
	}

	//处理登录用户绑定卡支付
	private void selectLoginInUserBoundCardForPayWater(){
		Intent intent = new Intent(mContext,EnsureTransMoneyActivity.class);
		// The charge is the bill amount plus its penalty, e.g. 3500 + 120 gives 3620;
		// selectWaterBill must already be set by the item click.
		CustomerApplication.orderOnPayInfo.setTransMoney(selectWaterBill.getAmount()+selectWaterBill.getPenalSum());
		CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.userInfo.getBoundCard());
		startActivity(intent);
	}

	private void initial_ui() {
		tv_account_id = (TextView) findViewById(R.id.textview_account_id);
		tv_account_id.setText(userId);
		tv_account_name = (TextView) findViewById(R.id.textview_account_name);
		tv_account_address = (TextView) findViewById(R.id.textview_account_address);
		tv_water_records = (TextView) findViewById(R.id.textview_water_records);
		listview_water_bill_record = (ListView) findViewById(R.id.listView_water_record);
		listview_water_bill_record.setAdapter(adapter);
		listview_water_bill_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				selectWaterBill = waterRecList.get(position);
				//缓存pay for
				byte onlineFlag = CustomerApplication.getOnlineCardFlag();
				CustomerApplication.orderOnPayInfo.setPayFeeFor(7);
				CustomerApplication.orderOnPayInfo.setPayModeSelected(PayMode.PAY_MODE_ONLINE_PAY);
				// Flag 1 goes straight to card scanning, and any flag above 1 offers a choice; for
				// 0 or a negative byte only the order fields are set and nothing opens.
				if(onlineFlag==1){
					//进入刷卡控制
					selectScanIcCardForPayWater();
				}else if(onlineFlag>1){
					//选择支付方式
					selectPayCardType(onlineFlag);
				}
			}
		});
	}

	private void show_water_bill_info(BillQueryWaterResponse bqwr) {
		tv_account_name.setText(bqwr.getAccountName());
		tv_account_id.setText(bqwr.getAccountNo());
		tv_account_address.setText(bqwr.getAddress());
		// getDetailList must not be null here; its size feeds the count text, and the same list
		// becomes the source for item clicks.
		tv_water_records.setText("共搜索到"+bqwr.getDetailList().size()+"条水费账单，请点击选择缴费");
		progressBar.setFinish(true);
		progressBar.setNeedReport(false);
		// waterRecList is replaced rather than filled, so item clicks index into the same list the
		// adapter now shows.
		waterRecList = bqwr.getDetailList();
		adapter.setList(waterRecList);
		adapter.notifyDataSetChanged();
	}

	private void search_water_bill_detail() {
		progressBar = new MyProgressDialog(this, "请稍候", "正在查询您的水费账单，请稍候...", 0, msgHandlerBillSearch);
		progressBar.show();
		BillQueryTask bqt = new BillQueryTask(this);
		bqt.execute(msgHandlerBillSearch, userId, Constant.BILL_TYPE_WATER);
	}

	private Handler msgHandlerBillSearch = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Status 101 keeps the dialog open and only toasts msg.obj; every other status closes
			// it here and marks it finished after the switch.
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 254:
				//连接超时
				ToastUtil.showToast(mContext,"连接超时，请稍候再试！");
				break;
			case 255:
				//未知异常
				ToastUtil.showToast(mContext,"未知异常");
				break;
			case 0:
				show_water_bill_info((BillQueryWaterResponse) msg.obj);
				break;
			case 101:
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			default:
				// Any unlisted status puts msg.obj's text into the records line as well as a
				// toast, so msg.obj must be non-null for these codes.
				tv_water_records.setText(msg.obj.toString());
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};
}
