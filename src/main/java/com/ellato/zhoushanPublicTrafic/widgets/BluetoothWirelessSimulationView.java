/*
 * Draws a phone image at the screen centre and, while the static flag is set, one ring around it
 * that grows each time onDraw runs. Width and height come from stored preferences rather than from
 * the view's measured size, so the centre is the screen centre. The ring moves only as often as
 * the view is redrawn.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

//自定义view，实现蓝牙消费时扫描设备的搜索效果
public class BluetoothWirelessSimulationView extends View {
	float screenWidth,screenHeight,rate;                //屏幕宽，高，和缩放比例
	Paint mPaint;                                
	
	
	int centerPointX,centerPointY,radios,step;    //blueTooth View的中心点X,Y,和搜索过程中圆的半径和步长
	/**
	 * Static, so one switch turns the ring on or off for every instance at once.
	 */
	public static boolean bluetoothAvaiable = false;
	
	
	Bitmap bitmap;   
	int draWidth,drwHeight;
	
	public BluetoothWirelessSimulationView(Context context) {
		super(context);
		onCreate(context);
	}
	
	public BluetoothWirelessSimulationView(Context context, AttributeSet attrs){
		super(context,attrs);
		onCreate(context);
	}	
	
	private void onCreate(Context context){
		screenHeight = MySharedPreferences.getFloat(context, "screenHeight");
		screenWidth = MySharedPreferences.getFloat(context, "screenWidth");
		rate = MySharedPreferences.getFloat(context, "scaleSize");
		centerPointX = (int)(screenWidth/2);
		centerPointY = (int)(screenHeight/2);
		radios = 5;
		// With a stored width of 1080, centerPointX is 540 and step is 54, so the reset limit in
		// onDraw is 594.
		step = centerPointX/10;
		
		mPaint = new Paint();
		mPaint.setColor(Color.rgb(156, 224, 209));			
		mPaint.setStrokeWidth(5);
		mPaint.setStyle(Paint.Style.STROKE);		
		Drawable bg_dr = getResources().getDrawable(R.drawable.shuashua_vertical);  //将图片转换为bitmap
		bitmap = ((BitmapDrawable)bg_dr).getBitmap();
		draWidth = bg_dr.getIntrinsicWidth();
		drwHeight = bg_dr.getMinimumHeight();
	}
	@Override
	public void onDraw(Canvas canvas){
		//绘制手机图示
		canvas.drawBitmap(bitmap, centerPointX - draWidth/2, centerPointY - drwHeight/2, mPaint);
		
		//绘制颤动效果图
		if(bluetoothAvaiable == true){
			// The radius grows before drawing. From 5 the drawn radii run 59, 113 … 599, and since
			// 599 is not below 594 the next frame draws 5 again.
			if(radios < centerPointX*1.1){
				radios += step;
			}else{
				radios = 5;
			}
			canvas.drawCircle(centerPointX, centerPointY,radios, mPaint);
		}
		
	}
	 
}
