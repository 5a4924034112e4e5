/*
 * Binds a list of AppInfo entries to a RecyclerView, where each item is an image loaded from the
 * app's logo URL. On every bind the image gets the fixed width and height passed to the
 * constructor, plus side margins scaled by the given factor. Each bind also attaches a click
 * listener that reports the item's view and position to the registered OnItemClickLitener. The
 * listener is read at bind time, so it must be set before items are bound if it is to take effect
 * on them.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> 
{
	private List<AppInfo> list;
	private Activity activity;
	private int imgWidth;
	private int imgHeight;
	private float scale;

	public RecyclerAdapter(Activity activity,List<AppInfo> data,int width,int height,float s)//构造方法，参数是我们的数据源
	{
		this.activity = activity;
		this.list =  data;
		this.imgWidth = width;
		this.imgHeight = height;
		this.scale = s;
	}

    //自定义的ViewHolder，持有每个Item的的所有界面元素
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public ImageView imgViewApp;

		public ViewHolder(View view){
			super(view);
			imgViewApp = (ImageView)view.findViewById(R.id.imgView_app_big_png);
		}
	}

	//创建新View，被LayoutManager所调用
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType)
	{
		View view  = View.inflate(viewGroup.getContext(), R.layout.recycler_view_item, null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	//将数据与界面进行绑定的操作
	@Override
	public void onBindViewHolder(final ViewHolder mViewHolder, final int position)
	{
		// New layout params are made on each bind, and each side margin is 5 times scale,
		// truncated, so a scale of 1.5 gives 7 on each side.
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		fllp.setMargins((int) (5*scale), 0, (int) (5*scale), 0);
		// The imagecache drawable serves as the placeholder while the URL image loads.
		UrlImageViewHelper.setUrlDrawable(mViewHolder.imgViewApp,list.get(position).getAppLogoURL(),R.drawable.imagecache);
		mViewHolder.imgViewApp.setLayoutParams(fllp);
		// Rows bound while no listener is set get no click handler.
		if (mOnItemClickLitener != null)
		{
			mViewHolder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mOnItemClickLitener.onItemClick(mViewHolder.itemView, position);
				}
			});
		}
	}

	//获取数据的数量
	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so nothing is shown until data arrives.
		if(list != null && list.size() > 0)
		{
			return list.size();
		}
		return 0;
	}

	public final void setList(List<AppInfo> list)
	{
		this.list = list;
	}
	
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}
	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
}
