/*
 * Lists transit route results from the Baidu map search VehicleInfo type, numbering each row and
 * showing its title. Rows reuse their views through a ViewHolder kept in the view's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.util.List;

public class BuslineAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;

	Activity activity;
	List<VehicleInfo> list;
	
	public BuslineAdapter(Activity activity,List<VehicleInfo> list){
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Replaces the reference only; no redraw is requested here.
	 */
	final public void setList(List<VehicleInfo> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {		
		// A null list and an empty list both give zero rows.
		return list != null&& list.size()>0 ? list.size():0;
	}

	@Override
	public Object getItem(int position) {		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {	
		// The id is simply the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// The first use inflates the row and caches its child views; later calls reuse the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_transit_route, null);
			viewHolder.tv_transit_id = (TextView)convertView.findViewById(R.id.transit_id);
			viewHolder.tv_transit_title = (TextView)convertView.findViewById(R.id.transit_title);
			viewHolder.tv_transit_content = (TextView)convertView.findViewById(R.id.transit_content);
			viewHolder.tv_transit_id = (TextView)convertView.findViewById(R.id.transit_id);
			viewHolder.imageview_go = (ImageView)convertView.findViewById(R.id.imageview_go);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		VehicleInfo vi = list.get(position);
		// Row numbers are 1-based, so position 0 shows 1.
		viewHolder.tv_transit_id.setText(String.valueOf(position+1));
		viewHolder.tv_transit_title.setText(vi.getTitle());
		// The station count and the total price are formatted into the content text, but the view
		// is then set GONE, so only the number and the title appear.
		viewHolder.tv_transit_content.setText(vi.getPassStationNum()+"站/总价："+StringUtil.longMoney2String(vi.getTotalPrice()));
		viewHolder.tv_transit_content.setVisibility(View.GONE);
		
		return convertView;
	}
	class ViewHolder {
		ImageView imageview_go;
		TextView tv_transit_id;
		TextView tv_transit_title;
		TextView tv_transit_content;
	}
}
