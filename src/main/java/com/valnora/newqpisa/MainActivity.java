/*
 * Splash screen that records the installed version code in preferences when none is stored or the
 * build is newer. After three seconds a delayed handler message opens the welcome screen and
 * closes the splash. onDestroy cancels that message, so leaving early skips the switch.
 */
package com.valnora.newqpisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnora.newqpisa.dao.sp.SpDAO;
import com.valnora.newqpisa.util.ProjectCodeBook;
import com.valnora.newqpisa.util.ProjectTool;
import com.valnora.newqpisa.wui.GuideActivity;
import com.valnora.newqpisa.wui.WelcomeActivity;

public class MainActivity extends Activity {
	
	private static final int SWITCH_WELCOME_ACTIVITY = 1000;
	private static final int SWITCH_GUIDE_ACTIVITY = 1001;
	
	/**
	 * Created with the activity on the main thread. After starting the chosen screen it finishes
	 * the splash, so Back does not return to it.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SWITCH_WELCOME_ACTIVITY:
				MainActivity.this.startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
				// Zero animation ids make the switch to the welcome screen appear without a
				// transition.
				MainActivity.this.overridePendingTransition(0, 0);
				break;
			case SWITCH_GUIDE_ACTIVITY:
				MainActivity.this.startActivity(new Intent(MainActivity.this, GuideActivity.class));
				break;
			}
			MainActivity.this.finish();
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		String newVersion = SpDAO.pullData(this, ProjectCodeBook.KEY_SAVED_VERSION, "");
		int nowVersion = ProjectTool.getVersionCode(this);
		// A stored "5" with version code 6 is overwritten with "6". A stored "7" with code 6 is
		// kept, so the saved value only grows.
		if(newVersion.length() == 0 || nowVersion > Integer.parseInt(newVersion)){
			SpDAO.pushData(this, ProjectCodeBook.KEY_SAVED_VERSION, String.valueOf(nowVersion));
		}
		SpDAO.pullData(this, ProjectCodeBook.KEY_GUIDE_ACTIVITY, "true");
		mHandler.sendEmptyMessageDelayed(SWITCH_WELCOME_ACTIVITY, 3000);
	}

	@Override
	protected void onDestroy() {
		// A splash left before the 3 s are up opens nothing.
		mHandler.removeMessages(SWITCH_WELCOME_ACTIVITY);
		super.onDestroy();
	}
}
