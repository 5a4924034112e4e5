/*
 * Lists gas bill details, one row per GasDetail, showing the record number, month, previous and
 * current meter readings, amount and tv_rec_weiyuejin value. Rows reuse their views through a
 * ViewHolder kept as the view's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.vo.GasDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.util.List;

public class GasBillRecordAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	
	Activity activity;
	List<GasDetail> list;
	
	public GasBillRecordAdapter(Activity activity,List<GasDetail> list){
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Replaces the reference only; the list view is not told to refresh here.
	 */
	final public void setList(List<GasDetail> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {		
		// A null list and an empty list both report zero rows.
		return list != null&& list.size()>0 ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// The row is inflated and its six text views are looked up only when no recycled view is
		// given.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_gas_record, null);
			
			viewHolder.tv_rec_id = (TextView)convertView.findViewById(R.id.textview_gas_recId);
			viewHolder.tv_rec_month = (TextView)convertView.findViewById(R.id.textview_gas_month);
			viewHolder.tv_rec_last_surplus = (TextView)convertView.findViewById(R.id.textview_gas_last_surplus);
			viewHolder.tv_rec_money = (TextView)convertView.findViewById(R.id.textview_gas_money);
			viewHolder.tv_rec_current_surplus = (TextView)convertView.findViewById(R.id.textview_gas_current_surplus);
			viewHolder.tv_rec_weiyuejin = (TextView)convertView.findViewById(R.id.textview_gas_weiyuejin);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GasDetail gd = list.get(position);
		viewHolder.tv_rec_id.setText(gd.getDetailNo());
		viewHolder.tv_rec_month.setText(gd.getMonth());
		viewHolder.tv_rec_last_surplus.setText(gd.getPreMeter());
		// The amount and the penal sum go through StringUtil.longMoney2String, while the month and
		// meter readings are shown exactly as stored.
		viewHolder.tv_rec_money.setText(StringUtil.longMoney2String(gd.getAmt()));
		viewHolder.tv_rec_current_surplus.setText(gd.getCurMeter());
		viewHolder.tv_rec_weiyuejin.setText(StringUtil.longMoney2String(gd.getPenalSum()));
		
		return convertView;
	}
	class ViewHolder {
		TextView tv_rec_id;
		TextView tv_rec_month;
		TextView tv_rec_last_surplus;
		TextView tv_rec_money;
		TextView tv_rec_current_surplus;
		TextView tv_rec_weiyuejin;
	}
}
