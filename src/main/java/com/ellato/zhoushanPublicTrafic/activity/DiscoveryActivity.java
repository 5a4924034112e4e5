/*
 * Shows the discovery screen as a grid of tappable tiles and routes each tap to another activity.
 * onCreate inflates the layout, and ini_ui binds every tile to this activity's single click
 * handler. It then colours the bike, putuoshan and zhujiajian tiles by
 * CustomerApplication.isServiceAvaiable with indices 0, 1 and 2, while the electric tile is always
 * drawn as unavailable. onClick repeats the same availability checks and writes a scanPurpuse
 * value into CustomerApplication before opening the card-scan screen. onResume writes tabEntry
 * into that same shared application state.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

public class DiscoveryActivity extends Activity implements View.OnClickListener {

	/**
	 * Tiles that receive taps; each one is registered with this activity as click listener in
	 * ini_ui, and onClick tells them apart by view id.
	 */
	private RelativeLayout relativelayout_bicycle, relativelayout_water,
			relativelayout_electric, relativelayout_gas,
			relativelayout_public_traffic, relativelayout_bick_rent_spot,
			relativelayout_load_spot, relativelayout_putuoshan,
			relativelayout_zhujiajian;
	/**
	 * Icon and label pairs whose look is switched between a normal and an invalid drawable and
	 * colour in ini_ui.
	 */
	private ImageView img_bike,img_putuoshan,img_zhujiajian,img_electric;
	private TextView tv_bike,tv_putuoshan,tv_zhujiajian,tv_electric;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery);
		ini_ui();

	}

	/**
	 * Must run after setContentView, since every findViewById here looks up views in the inflated
	 * activity_discovery layout; an id missing from that layout would give null and fail at its
	 * setOnClickListener call.
	 */
	private void ini_ui() {
		relativelayout_bicycle = (RelativeLayout) findViewById(R.id.relativelayout_life_service_bike);
		relativelayout_bicycle.setOnClickListener(this);
		relativelayout_putuoshan = (RelativeLayout) findViewById(R.id.relativelayout_putuoshan);
		relativelayout_putuoshan.setOnClickListener(this);
		relativelayout_zhujiajian = (RelativeLayout) findViewById(R.id.relativelayout_zhujiajian);
		relativelayout_zhujiajian.setOnClickListener(this);
		relativelayout_water = (RelativeLayout) findViewById(R.id.relativelayout_life_service_water);
		relativelayout_water.setOnClickListener(this);
		relativelayout_electric = (RelativeLayout) findViewById(R.id.relativelayout_life_service_electric);
		relativelayout_electric.setOnClickListener(this);
		relativelayout_gas = (RelativeLayout) findViewById(R.id.relativelayout_life_service_gas);
		relativelayout_gas.setOnClickListener(this);
		relativelayout_bick_rent_spot = (RelativeLayout) findViewById(R.id.relativelayout_bick_rent_spot);
		relativelayout_bick_rent_spot.setOnClickListener(this);
		relativelayout_public_traffic = (RelativeLayout) findViewById(R.id.relativelayout_traffic);
		relativelayout_public_traffic.setOnClickListener(this);
		relativelayout_load_spot = (RelativeLayout) findViewById(R.id.relativelayout_load_spot);
		relativelayout_load_spot.setOnClickListener(this);
		img_bike = (ImageView) findViewById(R.id.img_bike);
		tv_bike = (TextView) findViewById(R.id.txt_bike);
		// Index 0 is the same one onClick checks for the bike tile; when available the tile gets
		// the normal icon and blue text, otherwise the invalid icon and the invalid_background
		// colour.
		if(CustomerApplication.isServiceAvaiable(0)){//更改服务是否可用
			img_bike.setImageResource(R.drawable.bike);
			tv_bike.setTextColor(this.getResources().getColor(R.color.back_ground_color_blue_more));
		}else{
			img_bike.setImageResource(R.drawable.bike_invalid);
			tv_bike.setTextColor(this.getResources().getColor(R.color.invalid_background));
		}
		img_putuoshan = (ImageView) findViewById(R.id.img_putuoshan);
		tv_putuoshan = (TextView) findViewById(R.id.txt_putuoshan);
		if(CustomerApplication.isServiceAvaiable(1)){//更改服务是否可用
			img_putuoshan.setImageResource(R.drawable.putuoshan_small);
			tv_putuoshan.setTextColor(this.getResources().getColor(R.color.back_ground_color_blue_more));
		}else{
			img_putuoshan.setImageResource(R.drawable.putuoshan_small_invalid);
			tv_putuoshan.setTextColor(this.getResources().getColor(R.color.invalid_background));
		}
		img_zhujiajian = (ImageView) findViewById(R.id.img_zhujiajian);
		tv_zhujiajian = (TextView) findViewById(R.id.txt_zhujiajian);
		if(CustomerApplication.isServiceAvaiable(2)){//更改服务是否可用
			img_zhujiajian.setImageResource(R.drawable.zhujiajian_small);
			tv_zhujiajian.setTextColor(this.getResources().getColor(R.color.back_ground_color_blue_more));
		}else{
			img_zhujiajian.setImageResource(R.drawable.zhujiajian_small_invalid);
			tv_zhujiajian.setTextColor(this.getResources().getColor(R.color.invalid_background));
		}
		// Unlike the other three tiles, the electric tile is not tied to a service check and is
		// always shown with the invalid icon and colour, matching onClick, which always sends it
		// to PleaseWaitingActivity.
		img_electric = (ImageView) findViewById(R.id.img_electric);
		tv_electric = (TextView) findViewById(R.id.txt_electric);
		img_electric.setImageResource(R.drawable.electric_invalid);
		tv_electric.setTextColor(this.getResources().getColor(R.color.invalid_background));
	}

	/**
	 * Picks one target activity by the clicked view's id; intent stays null for ids without a
	 * case, so such clicks start nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relativelayout_life_service_bike:
			// Availability is read again at click time, so the target follows the current value
			// even if it changed after the icons were drawn; scanPurpuse 3 is written before
			// startActivity, so it is already set when the scan screen starts.
			if(CustomerApplication.isServiceAvaiable(0)){
				CustomerApplication.scanPurpuse = 3;
				intent = new Intent(this, ScanOutsideCardActivity.class);
			}else{
				intent = new Intent(this, PleaseWaitingActivity.class);
			}
			break;
		case R.id.relativelayout_traffic:
			intent = new Intent(this, PublicTraficMainActivity.class);
			break;
		case R.id.relativelayout_bick_rent_spot:
			intent = new Intent(this, BicycleRentSpotSearchActivity.class);
			break;
		case R.id.relativelayout_load_spot:
			intent = new Intent(this, LoadSpotSearchActivity.class);
			break;
		case R.id.relativelayout_life_service_electric:
			intent = new Intent(this, PleaseWaitingActivity.class);
			break;
		case R.id.relativelayout_life_service_gas:
			intent = new Intent(this, PayForGasBillActivity.class);
			break;
		case R.id.relativelayout_life_service_water:
			intent = new Intent(this, PayForWaterBillActivity.class);
			break;
		case R.id.relativelayout_putuoshan:
			// Same pattern as the bike tile, with index 1 and scanPurpuse 4; the zhujiajian tile
			// below uses index 2 and 5.
			if(CustomerApplication.isServiceAvaiable(1)){
				CustomerApplication.scanPurpuse = 4;
				intent = new Intent(this, ScanOutsideCardActivity.class);
			}else{
				intent = new Intent(this, PleaseWaitingActivity.class);
			}
			break;
		case R.id.relativelayout_zhujiajian:
			if(CustomerApplication.isServiceAvaiable(2)){
				CustomerApplication.scanPurpuse = 5;
				intent = new Intent(this, ScanOutsideCardActivity.class);
			}else{
				intent = new Intent(this, PleaseWaitingActivity.class);
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rewritten on every resume, not only on create, so the shared tabEntry value is 2
		// whenever this screen returns to the foreground.
		CustomerApplication.tabEntry=2;
	}

}
