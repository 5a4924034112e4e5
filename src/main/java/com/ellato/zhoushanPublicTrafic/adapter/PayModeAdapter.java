/*
 * Fills a list view with one row per payment mode, showing its logo, name and fee rate, with the
 * selection mark hidden. The owning activity supplies the inflater and setList supplies the data.
 * The list view then pulls rows through getCount and getView, and each row reuses its views
 * through a ViewHolder kept in the row's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.util.List;

public class PayModeAdapter extends BaseAdapter
{
	Activity activity;
	private List<PayMode> list;
	private LayoutInflater layoutInflater;
	
	public PayModeAdapter(Activity activity)
	{
		super();
		this.activity = activity;
		this.layoutInflater = activity.getLayoutInflater();
	}

	/**
	 * Only swaps the reference, so the list view redraws only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<PayMode> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be attached before setList is called.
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
		
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_pay_mode, null);
			viewHolder.img_pay_logo = (ImageView)convertView.findViewById(R.id.imageview_pay_logo);
			viewHolder.tv_pay_name = (TextView)convertView.findViewById(R.id.textview_pay_name);
			viewHolder.tv_pay_rate = (TextView)convertView.findViewById(R.id.textview_pay_rate);
			viewHolder.img_pay_selected = (ImageView)convertView.findViewById(R.id.imageview_pay_selected);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		PayMode pm = list.get(position);
		System.err.print("pm.getPayImgUrl()"+pm.getPayImgUrl());
		// getPayImgUrl is used here as a drawable resource id.
		viewHolder.img_pay_logo.setImageResource(pm.getPayImgUrl());
		
		viewHolder.tv_pay_name.setText(pm.getPayName());
		
		// The rate is scaled to a percentage before rounding, so 0.0038 becomes 0.38, which is
		// shown inside the parentheses followed by a percent sign.
		String rate = "(手续费率";
		// rounding mode 5 is BigDecimal.ROUND_HALF_DOWN
		rate += String.valueOf(StringUtil.doubleRound(pm.getPayRates() * 100, 2, 5))+"%";
		// Only the union pay mode gets the extra minimum-fee clause before the closing
		// parenthesis.
		if(pm.getPayType() == PayMode.PAY_MODE_UNION_PAY){
			rate += ",最低8分";
		}
		rate +=")";
		viewHolder.tv_pay_rate.setText(rate);
		// Every row starts with its selection mark hidden, and this adapter never makes it
		// visible.
		viewHolder.img_pay_selected.setVisibility(View.INVISIBLE);
		
		return convertView;
	}

	class ViewHolder
	{
		ImageView img_pay_logo;
		TextView tv_pay_name;
		TextView tv_pay_rate;
		ImageView img_pay_selected;
	}
}
