/*
 * Shows one row per service, with its name, an opened, expired or not-opened status and, for valid
 * services, a formatted expiry date. Service types map to fixed names. The stored yyMMdd date
 * string is reformatted for display and also compared as an integer against
 * CustomerApplication.currentPlatformDate to decide whether the service has expired. Rows are
 * reused through a ViewHolder in the tag, and each bind sets every text, color and visibility it
 * uses, so no state carries over from a recycled row.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.model.ServiceStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceStatusAdapter extends BaseAdapter
{
	Activity activity;
	List<ServiceStatus> list;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * format parses the stored date and format2 writes it back with its literal prefix, so
	 * "240315" displays as that prefix followed by 24/03/15. Both formats are static and shared by
	 * every instance.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
	private static SimpleDateFormat format2 = new SimpleDateFormat("有效期至yy/MM/dd");
	
	public ServiceStatusAdapter(Activity activity, List<ServiceStatus> paramList)
	{
		super();
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		list = paramList;
	}

	public final void setList(List<ServiceStatus> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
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

	/**
	 * Types 0, 1 and 2 map to fixed service names, and any other type yields an empty name.
	 */
	private String getServiceNameByType(int serviceType)
	{
		String str = "";
		if(serviceType == 0){
			str = "自行车租赁";
		}else if (serviceType == 1)
		{
			str = "普陀山年卡";
		}else if (serviceType == 2)
		{
			str = "朱家尖年卡";
		}
		return str;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_service_status, null);
			viewHolder.tv_service_name = (TextView)convertView.findViewById(R.id.textview_service_name);
			viewHolder.tv_service_status = (TextView)convertView.findViewById(R.id.textview_service_status);
			
			viewHolder.tv_service_valid_date = (TextView)convertView.findViewById(R.id.textview_service_valid_date);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		ServiceStatus sStatus = list.get(position);
		viewHolder.tv_service_name.setText(getServiceNameByType(sStatus.getServiceType()));
		if(sStatus.isServiceValid())
		{
			viewHolder.tv_service_valid_date.setVisibility(View.VISIBLE);
			try
			{
				String validDate = format2.format(format.parse(sStatus.getServiceValidDate()));
				viewHolder.tv_service_valid_date.setText(validDate);
			} catch (ParseException e)
			{
				viewHolder.tv_service_valid_date.setVisibility(View.INVISIBLE);
			}
			// The stored date is compared as a yyMMdd integer. For example, 240315 is below
			// 240401, so with that platform date the service shows as expired in red. An equal or
			// later date shows as opened in black.
			if(Integer.parseInt(sStatus.getServiceValidDate()) < CustomerApplication.currentPlatformDate)
			{
				viewHolder.tv_service_status.setText("已过期");
				viewHolder.tv_service_status.setTextColor(Color.rgb(255, 0, 0));
			}else
			{
				viewHolder.tv_service_status.setText("已开通");
				viewHolder.tv_service_status.setTextColor(Color.rgb(0, 0, 0));
			}
		}else
		{
			// A service that is not valid hides its date and shows the not-opened status in red.
			viewHolder.tv_service_valid_date.setVisibility(View.INVISIBLE);
			viewHolder.tv_service_status.setText("未开通");
			viewHolder.tv_service_status.setTextColor(Color.rgb(255, 0, 0));
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_service_name;
		TextView tv_service_status;
		TextView tv_service_valid_date;
	}
}
