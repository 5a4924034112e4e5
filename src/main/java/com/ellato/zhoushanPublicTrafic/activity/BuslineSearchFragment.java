/*
 * Lets the user enter a city and bus line and opens the search-result screen with both as intent
 * extras. On each resume the city field is prefilled from the main activity's last known location,
 * when one exists.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

public class BuslineSearchFragment extends Fragment implements View.OnClickListener {

	private EditText et_city;
	private EditText et_line;
	private Button bt_search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_busline_search, container,
				false);

		// ui init
		et_city = (EditText) v.findViewById(R.id.cur_city);
		et_line = (EditText) v.findViewById(R.id.bus_line);
		bt_search = (Button) v.findViewById(R.id.button_search);
		bt_search.setOnClickListener(this);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This overwrites any city typed earlier whenever the fragment resumes and a location is
		// known.
		if (PublicTraficMainActivity.curLocation != null) {
			et_city.setText(PublicTraficMainActivity.curLocation.getCity());
		}
	}

	@Override
	public void onClick(View v) {
		// Both inputs are trimmed, so whitespace-only text counts as empty and blocks the search.
		String city = et_city.getText().toString().trim();
		String busLine = et_line.getText().toString().trim();

		if (city.equals("") || busLine.equals("")) {
			ToastUtil.showToast(getActivity(), "搜索条件不能为空");
		} else {
			// 跳转到结果显示页面
			Intent intent = new Intent(getActivity(),
					BuslineSearchResultActivity.class);
			// The result activity reads these two keys, so they must match its extras names.
			intent.putExtra("current_city", city);
			intent.putExtra("bus_line", busLine);
			startActivity(intent);
		}
	}

}
