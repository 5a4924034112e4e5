/*
 * Lists transit route options, and each row shows its 1-based number, a title naming the vehicles
 * used, and the trip time and distance. getView takes each TransitRouteLine and two helpers turn
 * it into text. One helper joins the titles of the steps that have vehicle info. The other formats
 * duration and distance using integer division. Rows are reused through a ViewHolder kept in each
 * view's tag.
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
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.ellato.zhoushanPublicTrafic.R;

import java.util.List;

public class TransitSolutionAdapter extends BaseAdapter
{
	Activity activity;
	List<TransitRouteLine> list;
	
	private LayoutInflater layoutInflater;
	
	public TransitSolutionAdapter(Activity activity, List<TransitRouteLine> paramList)
	{
		super();
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		list = paramList;
	}

	public final void setList(List<TransitRouteLine> list)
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
	 * Steps without vehicle info, such as walking, are skipped, so vehicle titles A and B give "A
	 * -> B", and a route with no vehicle at all gets the walk-only text.
	 */
	private String get_transit_title(TransitRouteLine trl)
	{
		StringBuilder sb = new StringBuilder();
		List<TransitStep> stepList = trl.getAllStep();
		boolean appended = false;
		for (int i = 0; i < stepList.size(); i++)
		{
			TransitStep step = stepList.get(i);
			VehicleInfo vi = step.getVehicleInfo();
			if(vi != null){
				// The separator goes before every title except the first, so none trails at the
				// end.
				if(appended){
					sb.append(" -> ");
				}
				sb.append(vi.getTitle());
				appended = true;
			}
		}
		if(! appended){
			sb.append("步行即可");
		}
		return sb.toString();
	}
	
	private String get_transit_content(TransitRouteLine trl)
	{
		StringBuilder sb = new StringBuilder();
		String distance;
		// Integer division drops the remainder, so 2500 shows as 2 km, while 800 stays in metres.
		if(trl.getDistance() >= 1000){
			distance = trl.getDistance()/1000 +"公里";
		}else
		{
			distance = trl.getDistance()+"米";
		}
		// Duration is divided by 60 with truncation, so 1830 shows as 30 minutes, followed by a
		// slash and the distance.
		sb.append(trl.getDuration()/60+"分钟"+"/"+distance);
		return sb.toString();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_transit_route, null);
			viewHolder.tv_transit_id = (TextView)convertView.findViewById(R.id.transit_id);
			viewHolder.tv_transit_title = (TextView)convertView.findViewById(R.id.transit_title);
			viewHolder.tv_transit_content = (TextView)convertView.findViewById(R.id.transit_content);
			viewHolder.tv_transit_id = (TextView)convertView.findViewById(R.id.transit_id);
			viewHolder.imageview_go = (ImageView)convertView.findViewById(R.id.imageview_go);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		TransitRouteLine trl = list.get(position);
		// Routes are numbered from 1 by their list position.
		viewHolder.tv_transit_id.setText(String.valueOf(position+1));
		viewHolder.tv_transit_title.setText(get_transit_title(trl));
		viewHolder.tv_transit_content.setText(get_transit_content(trl));
		return convertView;
	}

	class ViewHolder
	{
		ImageView imageview_go;
		TextView tv_transit_id;
		TextView tv_transit_title;
		TextView tv_transit_content;
	}
}
