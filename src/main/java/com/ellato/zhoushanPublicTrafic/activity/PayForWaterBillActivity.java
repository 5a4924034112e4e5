/*
 * Takes a water-bill user number, typed in or picked from a history list, and opens
 * WaterBillDetailsActivity with it as the "PayFeeUserId" extra. The history is one
 * shared-preferences string under "waterHistoryFamilyIds", joined by "&" and reloaded on every
 * onResume. A search passes the id and that key to CustomerApplication.add_new_faily_id before
 * opening the details screen, so the list reflects it on return.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.util.ArrayList;

public class PayForWaterBillActivity extends Activity implements View.OnClickListener{

	private Context mContext;
	private TextView tv_water_userid;
	private Button bt_search;
	
	ListView listview_history;
	ArrayList<String> historyInputArray = new ArrayList<String>();
	ArrayAdapter<String> myAdapterInstance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_for_water_bill);
		mContext = this;
		initial_ui();
	}

	private void initial_ui(){
		tv_water_userid = (TextView) findViewById(R.id.water_userid);
		
		bt_search = (Button) findViewById(R.id.button_search);
		bt_search.setOnClickListener(this);
		
		listview_history =(ListView)findViewById(R.id.listView_water_history_family_id);
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_water_userid.setText(historyInputArray.get(position));
            }
        });
	}
	
	/**
	 * An empty stored value leaves the list unchanged; "123&456" becomes the two entries "123" and
	 * "456".
	 */
	private void load_history_water_family_id(){
		String historyIds = MySharedPreferences.findValue(mContext, "waterHistoryFamilyIds", "");
	    if(historyIds.length() != 0){
	    	String [] ids = historyIds.split("&");
			historyInputArray.clear();
			for(int i = 0; i < ids.length; i++){
				historyInputArray.add(ids[i]);
			}
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		load_history_water_family_id();
		// A new adapter is bound on every resume over the same list that the loader just refilled.
		myAdapterInstance = new ArrayAdapter<String>(this, R.layout.list_item_history_user_id, historyInputArray);
		listview_history.setAdapter(myAdapterInstance);
	}
	
	private void go_to_search_bill(String userId){
		Intent i = new Intent(this, WaterBillDetailsActivity.class);
		i.putExtra("PayFeeUserId", userId);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_search:
			// Trimmed first, so input of only spaces counts as empty.
			String userId = tv_water_userid.getText().toString().trim();
			if(userId.length()>0){
				// "&" separates stored ids, so an id containing it would split into several
				// history entries when loaded.
				if(userId.contains("&")){
					ToastUtil.showToast(this,"用户号不能含有非法字符" );
				}else{
					CustomerApplication.add_new_faily_id(userId, "waterHistoryFamilyIds");
					go_to_search_bill(userId);
				}
			}else{
				ToastUtil.showToast(this, "用户号不能为空！");
			}
			break;
		}
	}
}
