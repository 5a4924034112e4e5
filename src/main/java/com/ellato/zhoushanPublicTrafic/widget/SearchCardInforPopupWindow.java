/*
 * Lists card entries in a vertical RecyclerView inside a popup shown below an anchor view, with
 * item taps going straight to the caller's listener. While the popup is built, the host activity's
 * window is dimmed, and the dismiss listener clears that dim again. updateData swaps the whole
 * list in place. On API 24 the drop-down height is set by hand to the space left below the anchor
 * before showing.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.SearchCardInforAdapter;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;

import java.util.List;

public class SearchCardInforPopupWindow extends PopupWindow {

	private Activity context;
	private View mMenuView;
	private RecyclerView recycle;
	private SearchCardInforAdapter adapter;


	public SearchCardInforPopupWindow(Activity context,List<CertToCardsResp.DataBean> listItems,final BaseQuickAdapter.OnItemClickListener listener) {
		super(context);
		this.context = context;
		// Paired with clearFlags in onDismiss; if that listener is replaced, the activity stays
		// dimmed after the popup closes.
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(
				R.layout.popupwindow_search_card, null);
		recycle = (RecyclerView) mMenuView.findViewById(R.id.recycle);
		adapter = new SearchCardInforAdapter(R.layout.item_search_card_infor, listItems);
		LinearLayoutManager llm=new LinearLayoutManager(context);
		//设置为垂直布局，这也是默认的
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		//设置Adapter
		recycle.setLayoutManager(llm);
		recycle.setAdapter(adapter);
		adapter.setOnItemClickListener(listener);
		this.setContentView(mMenuView);
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		// A fully transparent background keeps the popup's own layout as the only thing drawn
		// while still giving the popup a non-null background drawable.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		});

	}

	/**
	 * The adapter is created in the constructor, so this check only guards against a null passed
	 * in there; the new list replaces the old one rather than being appended.
	 */
	public void updateData(List<CertToCardsResp.DataBean> list){
		if(adapter!=null){
			adapter.setNewData(list);
		}
	}

	private void setBackgroundAlpha(Activity context, float bgAlpha){
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Example: with 1920 px display height and an anchor whose visible bottom is at 400,
		// height becomes 1520. The height stays set for later shows, replacing WRAP_CONTENT.
		if (Build.VERSION.SDK_INT == 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);

	}
}
