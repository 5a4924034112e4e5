/*
 * Lists card transaction records as rows with a type icon, a type label, a formatted time and a
 * signed amount. Each record's fourteen-digit transTime is reparsed into a readable date and time.
 * transType decides whether the row is drawn as a top-up or as a purchase. Rows reuse their views
 * through a ViewHolder kept as the view's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.android.card.pojo.CardRecord;
import com.ellato.zhoushanPublicTrafic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CardRecordAdapter extends BaseAdapter{
	
	/**
	 * Input layout of transTime; format2 is the display layout it is converted to.
	 */
	private static  SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");   
	private static  SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	private LayoutInflater layoutInflater;
	
	Activity activity;
	List<CardRecord> list;
	
	public CardRecordAdapter(Activity activity,List<CardRecord> list){
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Only swaps the reference; nothing here asks the list to redraw.
	 */
	final public void setList(List<CardRecord> list){
		this.list = list;
	}
	
	@Override
	final public int getCount() {		
		// A null list and an empty list both give zero rows.
		return list != null&& list.size()>0 ? list.size():0;
	}

	@Override
	final public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	final public long getItemId(int position) {
		
		return position;
	}

	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {
		
		System.out.println(position+"===--getView-------list.size====="+list.size());
		
		ViewHolder viewHolder;
		// The row is inflated once, and later binds reuse its cached views from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_trans_record, null);
			viewHolder.ivTransType = (ImageView)convertView.findViewById(R.id.imgView_trans_type);
			viewHolder.tvTransType = (TextView)convertView.findViewById(R.id.textView_trans_type);
			viewHolder.tvDateTime = (TextView)convertView.findViewById(R.id.textView_trans_date);
			viewHolder.tvAmount = (TextView)convertView.findViewById(R.id.textView_trans_money);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CardRecord record = list.get(position);
		System.out.println(record);
		// Preset to the raw text so the catch branch can show it unchanged when parsing fails.
		String dateTime = record.transTime;
		try {
			dateTime = format2.format(format.parse(record.transTime));
			// format2 output contains exactly one space, between the date and the time, so the
			// split yields two parts. They are rejoined with two spaces.
			String[] datetimes = dateTime.split(" ");
		    viewHolder.tvDateTime.setText(datetimes[0]+"  "+datetimes[1]);
		} catch (ParseException e) {
			viewHolder.tvDateTime.setText(dateTime);
			e.printStackTrace();
		}		
		
		// Only "02", in any letter case, counts as a top-up, shown with a plus sign and the load
		// icon. Every other type is shown as a purchase with a minus sign.
		if("02".equalsIgnoreCase(record.transType)){
			// The amount is printed as a raw number, without the StringUtil money formatting that
			// the other adapters use.
			viewHolder.tvAmount.setText(" + "+String.valueOf(record.amount));
			viewHolder.tvTransType.setText("钱包充值");
			viewHolder.ivTransType.setImageDrawable(activity.getResources().getDrawable(R.drawable.trans_type_load));
			System.out.println("set load..........................");
		}else{
			viewHolder.tvAmount.setText(" - "+String.valueOf(record.amount));
			viewHolder.tvTransType.setText("钱包消费");
			viewHolder.ivTransType.setImageDrawable(activity.getResources().getDrawable(R.drawable.trans_type_purchase));
			System.out.println("set purchase..........................");
		}
		return convertView;
	}
	class ViewHolder {
		ImageView ivTransType;
		TextView tvTransType;
		TextView tvDateTime;
		TextView tvAmount;
	}

}
