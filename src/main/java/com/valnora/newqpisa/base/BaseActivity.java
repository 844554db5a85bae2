/*
 * Base screen with empty init and refresh hooks. When a screen finishes during daytime hours, it
 * stores the exit time.
 */
package com.valnora.newqpisa.base;

import android.app.Activity;
import android.util.Log;

import com.valnora.newqpisa.dao.sp.SpDAO;
import com.valnora.newqpisa.util.TimeUtil;

import java.util.Calendar;

public class BaseActivity extends Activity implements IBaseActivity{
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void refresh(Object... param) {
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		// The window is 05:30 to 19:30 inclusive: 19:30 writes, while 19:31 and 05:29 do not.
		// isFinishing is false when the activity is destroyed only to be recreated.
		if(this.isFinishing() && ( (hour==5 && min>=30) || (hour>=6 && hour<=18) || (hour==19 && min<=30) ) ){
			SpDAO.pushTime(this, System.currentTimeMillis());
			Log.e("BaseActivity 应用退出时间=== ", TimeUtil.stampToDate(System.currentTimeMillis()));
		}
	}
}
