/*
 * Lists stations by the name in each station's PoiInfo, in one of two modes fixed at construction.
 * Nearby mode also shows the distance in whole metres, while relevant mode hides the distance
 * view. Rows are reused through a ViewHolder stored in each view's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.Station;

import java.util.List;

public class StationAdapter extends BaseAdapter
{
	/**
	 * These mode values are passed as the constructor's last argument, and any value other than
	 * the nearby one behaves as relevant.
	 */
	public static byte STATION_DAPTER_TYPE_NEARBY = 0;
	public static byte STATION_DAPTER_TYPE_RELEVANT = 1;
	
	private byte adapterType;
	Activity activity;
	List<Station> list;
	
	private LayoutInflater layoutInflater;
	
	public StationAdapter(Activity activity, List<Station> paramList,byte paramByte)
	{
		super();
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		list = paramList;
		adapterType = paramByte;
	}

	public final void setList(List<Station> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view shows nothing.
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
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_station_record, null);
			viewHolder.tvStationName = (TextView)convertView.findViewById(R.id.textview_station_name);
			viewHolder.tvDistance = (TextView)convertView.findViewById(R.id.textview_station_distance);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Station ns = list.get(position);
		PoiInfo poi = ns.getStatonPoi();
		if(adapterType == STATION_DAPTER_TYPE_NEARBY )
		{
			viewHolder.tvStationName.setText(poi.name);
			// The cast truncates, so 152.8 shows as 152 followed by the metre unit.
			int distance = (int)ns.getDistance();
			viewHolder.tvDistance.setText(String.valueOf(distance)+"米");
		}else
		{
			viewHolder.tvStationName.setText(poi.name);
			// GONE removes the distance view from the layout, not only from sight.
			viewHolder.tvDistance.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView tvStationName;
		TextView tvDistance;
	}
}
