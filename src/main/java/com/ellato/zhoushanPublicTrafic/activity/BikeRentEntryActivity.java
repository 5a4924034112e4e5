/*
 * Displays the bike rental entry layout as a screen, with no further logic.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ellato.zhoushanPublicTrafic.R;

public class BikeRentEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws an exception if onCreate skips the superclass call.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bike_rent_entry);
	}

}
