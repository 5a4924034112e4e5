/*
 * Title bar that inflates its layout into itself and exposes the centre title text and a click
 * listener on the left back icon. Both constructors run the same setup, so either one leaves the
 * views ready.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

public class CustomTitleBar extends RelativeLayout {
	private TextView tv_title;
	private ImageView btn_back;
	private Context mContext;
	private static final String TAG = "TitleBarView";
	public CustomTitleBar(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
    public CustomTitleBar(Context context, AttributeSet attrs){
    	super(context,attrs);
    	mContext = context;
    	initView();
    }
	
    private void initView(){
    	// Passing this as the root attaches the inflated views as children, which lets
    	// findViewById below find them.
    	LayoutInflater.from(mContext).inflate(R.layout.custom_title_bar, this);
    	btn_back = (ImageView)findViewById(R.id.icon_back);
    	tv_title = (TextView)findViewById(R.id.textview_head_title);
    	
    }
    //设置中间标题的文本信息
    public void setCenterTitleText(String title){
    	tv_title.setText(title);
    }
    
    //给标题栏左边 图片按钮 设置监听器
    public void setLeftImgOnclickListener(OnClickListener listener){
    	// Replaces any earlier listener; the bar itself does nothing on a back click.
    	btn_back.setOnClickListener(listener);
    }
}
