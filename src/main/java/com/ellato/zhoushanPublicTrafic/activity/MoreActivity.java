/*
 * Sizes and places the four icon ImageViews inside a FrameLayout, scaling each pixel size by a
 * factor read from MySharedPreferences. Clicks reach onClick, which does nothing.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

public class MoreActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		initial_ui();
	}

	private void initial_ui() {
		float scaleSize = MySharedPreferences.getFloat(this, "scaleSize");

		// Each size is a base pixel value times scaleSize, truncated by the int casts below; for
		// example, scaleSize 0.5 gives a 100 px icon, margins of 200 and 100, and an edge inset of
		// 50.
		float b5b4b0 = scaleSize * 200f;
		float b5b4b150 = scaleSize * 400f;
		float b5b4b100 = scaleSize * 200f;
		float b5b4b30 = scaleSize * 100f;
		
		int iBitmpW_H = (int) b5b4b0;
		int margin_bottom_150 = (int) b5b4b150;// 底部
		int margin_bottom_100 = (int) b5b4b100;
		int margin_bottom_30 = (int) b5b4b30;
		
		// The centre icon is centred on both axes and has no margins.
		ImageView img_bt_center_personal = (ImageView) findViewById(R.id.imageView_personal);
		FrameLayout.LayoutParams fllp_img_bg_center_personal = new FrameLayout.LayoutParams(
				iBitmpW_H, iBitmpW_H, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
		img_bt_center_personal.setLayoutParams(fllp_img_bg_center_personal);
		img_bt_center_personal.setOnClickListener(this);
		
		// The left and right icons mirror each other: each is inset margin_bottom_30 from its side
		// edge and raised margin_bottom_150 from the bottom.
		ImageView img_bt_left_nfc = (ImageView) findViewById(R.id.imageView_nfc);
		FrameLayout.LayoutParams fllp_img_bg_left_nfc = new FrameLayout.LayoutParams(
				iBitmpW_H, iBitmpW_H, Gravity.LEFT| Gravity.BOTTOM);
		fllp_img_bg_left_nfc.setMargins(margin_bottom_30, 0, 0, margin_bottom_150);
		img_bt_left_nfc.setLayoutParams(fllp_img_bg_left_nfc);
		img_bt_left_nfc.setOnClickListener(this);
		
		
		ImageView img_bt_right_about_us = (ImageView) findViewById(R.id.imageView_about_us);
		FrameLayout.LayoutParams fllp_img_bg_right_about_us = new FrameLayout.LayoutParams(
				iBitmpW_H, iBitmpW_H, Gravity.RIGHT| Gravity.BOTTOM);
		fllp_img_bg_right_about_us.setMargins(0, 0, margin_bottom_30, margin_bottom_150);
		img_bt_right_about_us.setLayoutParams(fllp_img_bg_right_about_us);
		img_bt_right_about_us.setOnClickListener(this);
		
		// The help icon is centred horizontally and raised only margin_bottom_100, so it sits
		// lower than the two side icons.
		ImageView img_bt_bottom_help = (ImageView) findViewById(R.id.imageView_help);
		FrameLayout.LayoutParams fllp_img_bg_bottom_help = new FrameLayout.LayoutParams(
				iBitmpW_H, iBitmpW_H, Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
		fllp_img_bg_bottom_help.setMargins(0, 0, 0, margin_bottom_100);
		img_bt_bottom_help.setLayoutParams(fllp_img_bg_bottom_help);
		img_bt_bottom_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
