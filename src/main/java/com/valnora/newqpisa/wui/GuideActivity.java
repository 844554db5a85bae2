/*
 * Shows the guide layout and starts WelcomeActivity whenever the view with id guide is clicked.
 */
package com.valnora.newqpisa.wui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnora.newqpisa.R;

/**
 * 引导页：点击进入主页
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guide screen is not finished here, so it stays below the home page on the
				// back stack.
				startActivity(new Intent(GuideActivity.this, WelcomeActivity.class));
			}
		});
	}
}
