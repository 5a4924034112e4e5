/*
 * Draws a white phone-scan image and, while the static flag is set, a white ring that grows one
 * step per onDraw and restarts at radius 5, as the Bluetooth view does. It also draws two fixed
 * lines of text over a solid teal background. Sizes and text offsets scale with the stored
 * scaleSize, and positions come from the stored screen size.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

//自定义view，实现NFC消费时扫描设备的搜索效果
public class NFCWirelessSimulationView extends View {

	private static final String text1 = "舟山城市一卡通";
	private static final String text2 = "请将卡片放于手机背面的NFC感应区";
	float screenWidth,screenHeight,rate;                //屏幕宽，高，和缩放比例
	Paint mPaint,txtPaint1,txtPaint2;                                
	
	
	int centerPointX,centerPointY,radios,step;    //NFC View的中心点X,Y,和搜索过程中圆的半径和步长
	/**
	 * Static, so it turns the ring on or off for every instance.
	 */
	public static boolean NfcAvaiable = false;
	
	
	Bitmap bitmap;   
	int draWidth,drwHeight;
	
	
	public NFCWirelessSimulationView(Context context) {
		super(context);
		onCreate(context);
	}
	
	public NFCWirelessSimulationView(Context context, AttributeSet attrs){
		super(context,attrs);
		onCreate(context);
	}	
	
	private void onCreate(Context context){
		screenHeight = MySharedPreferences.getFloat(context, "screenHeight");
		screenWidth = MySharedPreferences.getFloat(context, "screenWidth");
		rate = MySharedPreferences.getFloat(context, "scaleSize");
		centerPointX = (int)(screenWidth/2);
		// The 100-pixel lift is not scaled, so it is a larger share of the screen on small
		// displays.
		centerPointY = (int)(screenHeight/2 - 100);
		radios = 5;
		step = centerPointX/10;
		
		mPaint = new Paint();					
		mPaint.setColor(Color.WHITE);			
		mPaint.setStrokeWidth(5);
		mPaint.setStyle(Paint.Style.STROKE);	
		
		//设置字体
		txtPaint1 = new Paint();
		Typeface font;
		font = Typeface.create("宋体", Typeface.BOLD);  
		txtPaint1.setTypeface(font);  
		txtPaint1.setColor(Color.WHITE);
		// Sizes scale with rate; at rate 1.5 this is 120 pixels and the second line is 75.
		txtPaint1.setTextSize(80*rate);
		
		//设置字体
		txtPaint2 = new Paint();
		txtPaint2.setColor(Color.rgb(0x5f, 0xcb, 0xb4));
		txtPaint2.setTextSize(50*rate);
		
		
		Drawable bg_dr = getResources().getDrawable(R.drawable.scan_for_load);  //将图片转换为bitmap
		bitmap = ((BitmapDrawable)bg_dr).getBitmap();
		draWidth = bg_dr.getIntrinsicWidth();
		drwHeight = bg_dr.getMinimumHeight();
		
		// View paints this background before onDraw, so the image, ring and text all appear on top
		// of it.
		setBackgroundColor(Color.argb(255, 156, 224, 209));
	}
	@Override
	public void onDraw(Canvas canvas){
		
		//绘制手机图示
		canvas.drawBitmap(bitmap, centerPointX - draWidth/2, centerPointY - drwHeight/2, mPaint);
		
		//绘制颤动效果图
		if(NfcAvaiable == true){
			// A 1080 width gives centre 540 and step 54, so the radius climbs to 599 and then
			// drops back to 5.
			if(radios < centerPointX*1.1){
				radios += step;
			}else{
				radios = 5;
			}
			canvas.drawCircle(centerPointX, centerPointY,radios, mPaint);
		}
		
		//绘制文字
		canvas.drawText(text1, centerPointX - 270*rate, (float)(screenHeight*0.1), txtPaint1);
		// Its baseline is at 80% of the screen height, and it starts 420 scaled pixels left of
		// centre.
		canvas.drawText(text2, centerPointX - 420*rate, (float)(screenHeight*0.8), txtPaint2);
	}
}
