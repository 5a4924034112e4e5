/*
 * Header that inflates its layout and fills the card-number and wallet-balance texts once, from
 * the card info held in CustomerApplication. The setters change those texts or their visibility
 * later on.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

public class CustomHeadLayout extends RelativeLayout{

	private TextView tvTitile;
	private TextView tvCardId;	
	private TextView tvCash;
	private RelativeLayout relativelayout_show_cash;
	/**
	 * This constructor inflates nothing and finds no views, so every setter would hit null fields;
	 * only the attribute constructor builds the header.
	 */
	public CustomHeadLayout(Context context){
		super(context);
	}
	public CustomHeadLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.custom_head_layout, this, true);		
		tvTitile = (TextView)findViewById(R.id.textview_head_title);
		
		tvCardId = (TextView)findViewById(R.id.text_view_card_id);
		// City code and card id string are joined with no separator. The text is read only here,
		// so later card changes need setCardIdText.
		tvCardId.setText(String.valueOf(CustomerApplication.cardInfo.getCityCode())+CustomerApplication.cardInfo.getCardIdStr());
				
		tvCash = (TextView)this.findViewById(R.id.textView_current_cash);
		// setCurrentCash replaces this whole text, prefix included, so callers must supply any
		// label themselves.
		tvCash.setText("钱包余额："+StringUtil.longMoney2String(CustomerApplication.cardInfo.getEpBalance()));
		
		relativelayout_show_cash = (RelativeLayout)findViewById(R.id.relativelayout_current_cash);
	}
	
	public void setTitile(String text){
		tvTitile.setText(text);		
	}
	
	public void setCurrentCash(String text){
		tvCash.setText(text);
	}
	
	public void setCardIdTextViewVisibility(int Visibility){
		tvCardId.setVisibility(Visibility);
	}
	
	/**
	 * y is one of the View visibility constants, applied to the whole cash row.
	 */
	public void setShowCashLayoutVisibility(int y){
		relativelayout_show_cash.setVisibility(y);
	}
	
	public void setCardIdText(String invisibilityCardId){
		tvCardId.setText(invisibilityCardId);
	}
}
