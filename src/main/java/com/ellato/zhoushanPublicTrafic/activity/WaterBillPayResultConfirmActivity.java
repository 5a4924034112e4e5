/*
 * Shows the outcome of a water bill payment and lets the user keep a picture of it. initial_ui
 * picks the layout from OnPayWithOnLinePayActivity.resp. A null response means the failed view
 * with the selected bill's details. Otherwise the success view is filled from that response, from
 * the static bill and account id in WaterBillDetailsActivity, and from the shared card info. The
 * save button renders the outer layout to a JPEG in the app storage directory and adds it to the
 * media store. The close controls return to PayForWaterBillActivity, and the Back key is swallowed
 * so the user leaves only that way.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.vo.WaterDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WaterBillPayResultConfirmActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private TextView tv_pay_month;
	private TextView tv_pay_time;
	private TextView tv_pay_mode;
	private TextView tv_pay_monty;
	private TextView tv_trans_id;
	private TextView tv_trans_money;
	private TextView tv_close;
	private TextView tv_take_record_date;
	private TextView tv_take_record_status;
	private TextView tv_family_id;
	private TextView tv_detail_record_id;
	private TextView tv_penalty_money;
	private Button bt_close;
	private Button bt_save;
	private RelativeLayout rl_out;
	private RelativeLayout rl_success;
	private RelativeLayout rl_failed;
	/**
	 * Full path of the last saved image, set by save_as_evidence and read by onClick right after
	 * it returns true.
	 */
	private String imgSavedDir;
	private TextView tvBillTitile;
	private LinearLayout llBillDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_bill_pay_result_confirm);
		mContext = this;
		initial_ui();
	}
	
	/**
	 * Every field here needs a non-null resp and selectWaterBill; initial_ui calls this only on
	 * the branch where resp is non-null.
	 */
	private void show_pay_success(){
		tv_family_id = (TextView)findViewById(R.id.textview_water_user_family_id);
		tv_family_id.setText(WaterBillDetailsActivity.userId);
		tv_detail_record_id = (TextView)findViewById(R.id.textview_water_detail_record_id);
		tv_detail_record_id.setText(OnPayWithOnLinePayActivity.resp.getDetailNo());
		tv_pay_month = (TextView)findViewById(R.id.textview_water_record_month);
		tv_pay_month.setText(OnPayWithOnLinePayActivity.resp.getMonth());
		tv_take_record_date = (TextView)findViewById(R.id.textview_water_record_date);
		tv_take_record_date.setText(OnPayWithOnLinePayActivity.resp.getReadDate());
		tv_take_record_status = (TextView)findViewById(R.id.textview_water_take_record_status);
		tv_take_record_status.setText(OnPayWithOnLinePayActivity.resp.getReadStatus());
		tv_trans_money = (TextView)findViewById(R.id.textview_water_record_money);
		tv_trans_money.setText(StringUtil.longMoney2String(WaterBillDetailsActivity.selectWaterBill.getAmount()));
		tv_penalty_money = (TextView)findViewById(R.id.textview_water_penalty);
		tv_penalty_money.setText(StringUtil.longMoney2String(WaterBillDetailsActivity.selectWaterBill.getPenalSum()));
		tv_pay_mode = (TextView)findViewById(R.id.textview_water_pay_type);
		// Only the card id from index 12 onward is shown, e.g. the last four characters of a
		// 16-character id.
		tv_pay_mode.setText("一卡通(尾号"+CustomerApplication.cardInfo.getCardIdStr().substring(12)+")联机账户");
		tv_trans_id = (TextView)findViewById(R.id.textview_water_pay_order);
		tv_trans_id.setText(OnPayWithOnLinePayActivity.resp.getPayNo());
		tv_pay_time = (TextView)findViewById(R.id.textview_water_pay_time);
		tv_pay_time.setText(OnPayWithOnLinePayActivity.resp.getTransTime());
		tv_pay_monty = (TextView)findViewById(R.id.textview_water_pay_money);
		// The paid total is penalty plus amount, e.g. 120 + 3500 is shown as the string for 3620.
		tv_pay_monty.setText(StringUtil.longMoney2String(WaterBillDetailsActivity.selectWaterBill.getPenalSum()
				+WaterBillDetailsActivity.selectWaterBill.getAmount()));
	}
	
	private void initial_ui(){
		rl_out = (RelativeLayout)findViewById(R.id.relativelayout_out);
		bt_save = (Button)findViewById(R.id.button_save_as_evidence);
		bt_save.setOnClickListener(this);
		bt_close = (Button)findViewById(R.id.button_close);
		bt_close.setOnClickListener(this);
		tv_close = (TextView)findViewById(R.id.textview_close);
		tv_close.setOnClickListener(this);
		rl_success = (RelativeLayout)findViewById(R.id.relativeLayout_success);
		rl_failed = (RelativeLayout)findViewById(R.id.relativeLayout_failed);
		// On success the close button stays hidden until an image is saved, so the text close
		// control is the only way out before saving.
		if(OnPayWithOnLinePayActivity.resp ==null){
			show_water_bill_details(WaterBillDetailsActivity.selectWaterBill);
			rl_success.setVisibility(View.GONE);
			bt_close.setVisibility(View.VISIBLE);
			rl_failed.setVisibility(View.VISIBLE);
		}else{
			show_pay_success();
			rl_success.setVisibility(View.VISIBLE);
			bt_close.setVisibility(View.INVISIBLE);
			rl_failed.setVisibility(View.INVISIBLE);
		}		
	}
	
	private boolean save_as_evidence(){
		boolean saved = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA);
		String zsdir = CustomerApplication.getAppStorageDictory();
		if(zsdir != null){
			// No separator is added, so the storage string is used as a plain prefix before a name
			// like yyyyMMdd_HHmmss.jpg; two saves within the same second write to the same path.
			imgSavedDir = zsdir + sdf.format(new Date()) +".jpg";
			View view = rl_out;
			// The drawing cache gives a bitmap of everything rl_out currently shows; if it is
			// null, nothing is written and false is returned.
			view.setDrawingCacheEnabled(true);  
	        view.buildDrawingCache();  
	        Bitmap bitmap = view.getDrawingCache();
	        if(bitmap != null){
	        	try {
	        		FileOutputStream fos = new FileOutputStream(new File(imgSavedDir));
	        		// Quality 100 is the highest JPEG setting; any exception while writing leaves
	        		// saved false, so the caller shows the failure toast.
	        		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	        		fos.flush(); 
	        		fos.close(); 
	        		saved = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		}
		return saved;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_save_as_evidence){
			boolean saved = false;
			saved = save_as_evidence();
			if(saved){
				// After a successful save the close button appears and the save button is hidden,
				// so each visit saves at most once through the button.
				bt_close.setVisibility(View.VISIBLE);
				bt_save.setVisibility(View.INVISIBLE);
				try {
					File f = new File(imgSavedDir);
					// The gallery entry uses the file name as its title and the full path as its
					// description; if the file cannot be found, the error is only printed and the
					// dialog still reports the path.
					MediaStore.Images.Media.insertImage(getContentResolver(), imgSavedDir, f.getName(),imgSavedDir);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("缴费凭证已成功保存至："+imgSavedDir);
				builder.setPositiveButton("确认",null);
				builder.create().show();
			}else{
				ToastUtil.showToast(mContext, "保存失败!");
			}			
		}else if((v.getId() ==R.id.textview_close)||(v.getId()== R.id.button_close)){
			// CLEAR_TOP finishes any activities above an existing PayForWaterBillActivity in the
			// task, this one included, instead of stacking a new copy.
			Intent intent = new Intent(mContext,PayForWaterBillActivity.class);
			//清除栈中位于其上的所有Activity，使其结束
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { // 物理按键被按下            
        // Only the release of Back is consumed; the press and every other key go on to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            //屏蔽手机自带返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
	private void show_water_bill_details(WaterDetail wb){
		tvBillTitile = (TextView)findViewById(R.id.textview_water_bill_details_titile);
		llBillDetails = (LinearLayout)findViewById(R.id.linearlayout_bill_detials_content);
		tvBillTitile.setText("户号"+WaterBillDetailsActivity.userId+"当前所缴水费账单结果");
		// Inflated with no parent, the row has no layout params of its own, so they are set
		// explicitly before it is added to the container.
		View convertView = getLayoutInflater().inflate(
				R.layout.list_item_water_record, null);
		((TextView) convertView.findViewById(R.id.textview_water_recId))
				.setText(wb.getDetailNo());
		((TextView) convertView.findViewById(R.id.textview_water_month))
				.setText(wb.getMonth());
		((TextView) convertView.findViewById(R.id.textview_water_num))
				.setText(wb.getWaterYield());
		((TextView) convertView
				.findViewById(R.id.textview_water_last_surplus)).setText(StringUtil
				.longMoney2String(wb.getPreBalance()));
		((TextView) convertView.findViewById(R.id.textview_water_money))
				.setText(StringUtil.longMoney2String(wb.getAmount()));
		((TextView) convertView
				.findViewById(R.id.textview_water_current_surplus))
				.setText(StringUtil.longMoney2String(wb.getCurBlanace()));
		((TextView) convertView.findViewById(R.id.textview_water_weiyuejin))
				.setText(StringUtil.longMoney2String(wb.getPenalSum()));
		
		// Full width and content height make the single bill row span the container horizontally.
		LinearLayout.LayoutParams lllp = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(lllp);
		llBillDetails.addView(convertView);
	}
}
