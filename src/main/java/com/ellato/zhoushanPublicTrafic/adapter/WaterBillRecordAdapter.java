/*
 * Shows a list of water bill details, one row per WaterDetail. Each row holds the detail number,
 * month, water yield and four money fields: previous balance, amount, current balance and the
 * weiyuejin penalty sum. The money fields are turned into display text by
 * StringUtil.longMoney2String, and the other fields are set as they come. Rows reuse their views
 * through a ViewHolder kept in the tag, and every bind sets all seven fields, so a recycled row
 * shows only the new record.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.vo.WaterDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.util.List;

public class WaterBillRecordAdapter extends BaseAdapter
{
	Activity activity;
	List<WaterDetail> list;
	
	private LayoutInflater layoutInflater;
	
	public WaterBillRecordAdapter(Activity activity, List<WaterDetail> paramList)
	{
		super();
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		list = paramList;
	}

	/**
	 * Only replaces the reference, so notifyDataSetChanged is needed for the list view to redraw.
	 */
	public final void setList(List<WaterDetail> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		if(list != null && list.size() > 0)
		{
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int index)
	{
		return list.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		
		// The seven views are looked up only when a row is inflated, then read back from the tag
		// when the list view recycles that row.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_water_record, null);
			viewHolder.tv_rec_id = (TextView)convertView.findViewById(R.id.textview_water_recId);
			viewHolder.tv_rec_month = (TextView)convertView.findViewById(R.id.textview_water_month);
			viewHolder.tv_water_num = (TextView)convertView.findViewById(R.id.textview_water_num);
			viewHolder.tv_rec_last_surplus = (TextView)convertView.findViewById(R.id.textview_water_last_surplus);
			viewHolder.tv_rec_money = (TextView)convertView.findViewById(R.id.textview_water_money);
			viewHolder.tv_rec_current_surplus = (TextView)convertView.findViewById(R.id.textview_water_current_surplus);
			viewHolder.tv_rec_weiyuejin = (TextView)convertView.findViewById(R.id.textview_water_weiyuejin);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		WaterDetail wb = list.get(position);
		viewHolder.tv_rec_id.setText(wb.getDetailNo());
		viewHolder.tv_rec_month.setText(wb.getMonth());
		viewHolder.tv_water_num.setText(wb.getWaterYield());
		// All four money fields go through the same converter, so they share one display format.
		viewHolder.tv_rec_last_surplus.setText(StringUtil.longMoney2String(wb.getPreBalance()));
		viewHolder.tv_rec_money.setText(StringUtil.longMoney2String(wb.getAmount()));
		viewHolder.tv_rec_current_surplus.setText(StringUtil.longMoney2String(wb.getCurBlanace()));
		viewHolder.tv_rec_weiyuejin.setText(StringUtil.longMoney2String(wb.getPenalSum()));
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_rec_id;
		TextView tv_rec_month;
		TextView tv_water_num;
		
		TextView tv_rec_last_surplus;
		TextView tv_rec_money;
		TextView tv_rec_current_surplus;
		TextView tv_rec_weiyuejin;
	}
}
