/*
 * Binds a list of AppInfo entries to rows showing the name, status, download count and a logo
 * loaded from a URL. The logo size is computed once in the constructor from a screen width kept in
 * preferences. Rows reuse their views through a ViewHolder stored as the view's tag.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class AppInfoListAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	
	Activity activity;
	List<AppInfo> list;
	private int imgWidth;
	private int imgHeight;
    private float screenWidth;
	
	public AppInfoListAdapter(Activity activity,List<AppInfo> list){
		this.layoutInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
		
	    // The image width is half the stored screen width minus 10, and the height keeps a 7:5
	    // ratio using integer division. For example, a width of 720 gives 350 by 250.
	    screenWidth = MySharedPreferences.getFloat(this.activity, "screenWidth");
	    imgWidth = (int)(screenWidth / 2 -10);
	    imgHeight = imgWidth * 5 / 7;
	}
	
	/**
	 * Only swaps the reference; nothing here tells the list view to redraw.
	 */
	final public void setList(List<AppInfo> list){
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
		
		// The id is the row position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once. Recycled rows get those
		// views back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_app, null);
			
			viewHolder.tv_app_name = (TextView)convertView.findViewById(R.id.textview_app_name);
			viewHolder.tv_app_status = (TextView)convertView.findViewById(R.id.textview_app_status);
			viewHolder.tv_app_download_num = (TextView)convertView.findViewById(R.id.textview_app_download_num);
			viewHolder.imgview_app_small_img = (ImageView)convertView.findViewById(R.id.imageView_app_small_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppInfo appInfo = list.get(position);
		viewHolder.tv_app_name.setText(appInfo.getAppName());
		viewHolder.tv_app_status.setText("状态："+appInfo.getAppStatus());
		
		// The download count is written only when the value is present.
		if(appInfo.getAppDownloadCount() != null){
		    viewHolder.tv_app_download_num.setText("下载量："+appInfo.getAppDownloadCount());
		}
		
		LinearLayout.LayoutParams lllp= new LinearLayout.LayoutParams(imgWidth,imgHeight);
		viewHolder.imgview_app_small_img.setLayoutParams(lllp);
		
		// UrlImageViewHelper shows the imagecache drawable as a placeholder until the image from
		// the URL is loaded.
		UrlImageViewHelper.setUrlDrawable(viewHolder.imgview_app_small_img, list.get(position).getAppLogoURL(),R.drawable.imagecache);
	
		return convertView;
	}
	class ViewHolder {
		ImageView imgview_app_small_img;
		TextView tv_app_name;
		TextView tv_app_status;
		TextView tv_app_download_num;
	}
}
