/*
 * Shows the activity_gonggaoquery layout and has no other logic; back closes the screen by
 * finishing the activity.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.view.View;

import com.bralaren.pinanda.R;

public class GongGaoQueryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggaoquery);
	}
	@Override
	public void back(View v) {
		finish();
	}
}
