/*
 * Home screen. On creation it registers itself with the application and, under the version-check
 * task code, with MainService; it then starts MainService and opens the login screen when no user
 * is set. Menu picks go to AndroidOptionMenu. refresh takes a finished task in param[1] and reads
 * its JSON result: status 0 leads to an upgrade or up-to-date dialog, and anything else, including
 * a parse failure, ends in an error toast.
 */
package com.valnora.newqpisa.wui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valnora.newqpisa.R;
import com.valnora.newqpisa.base.BaseActivity;
import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.info.TaskInfo;
import com.valnora.newqpisa.info.VersionInfo;
import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.util.AndroidOptionMenu;
import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.util.ProjectCodeBook;
import com.valnora.newqpisa.util.ProjectTool;
import com.valnora.newqpisa.wui.user.UserLoginDetailActivity;

import org.json.JSONObject;

/**
 * 程序主页
 */
public class WelcomeActivity extends BaseActivity {

	private static final String TAG = "WelcomeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		AndroidApplication app = (AndroidApplication) getApplicationContext();
		app.addActivity(this);
		// The key is the task code turned into a string; MenuTest's upgrade dialogs appear on this
		// activity after its menu click.
		MainService.putActivity(String.valueOf(ProjectCodeBook.TASK_CHECK_VERSION), this);
		AndroidUtil.startService(this, MainService.class);
		// Login opens on top of home without finishing it, so home stays created beneath;
		// LoginTest and AppStart find the login screen as the next activity this started.
		if (app.getUserInfo() == null) {
			startActivity(new Intent(this, UserLoginDetailActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AndroidOptionMenu.processOptionMenuItem(item, this);
		// True is returned for every item, so each selection counts as handled here, Up
		// (android.R.id.home) included.
		return true;
	}

	/************************** 重写基类方法 ***************************/

	@Override
	public void refresh(Object... param) {
		// param[1] must be the TaskInfo, and param[0] is not read; this cast and index sit outside
		// the try.
		TaskInfo taskInfo = (TaskInfo) param[1];
		String strResult = taskInfo.getResult();
		try {
			JSONObject obj = new JSONObject(strResult);
			// Only status 0 counts as success. Example: {"status":0,"result":{...}} builds a
			// dialog, while {"status":1} or a reply with no status skips to the toast.
			if (obj.has("status") && obj.getInt("status") == 0) {
				JSONObject result = obj.getJSONObject("result");
				final VersionInfo versionInfo = new VersionInfo();
				versionInfo.setVersionId(result.getInt("versionId"));
				versionInfo.setVersionName(result.getString("versionName"));
				versionInfo.setVersionCode(result.getString("versionCode"));
				versionInfo.setAttachFile(result.getString("attachFile"));

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("软件升级");
				// versionCode arrives as a string; a non-numeric one throws, is caught below, and
				// gives the toast. Example: server code 2 over installed code 1 offers the
				// upgrade, and installed code 2 shows the up-to-date message.
				if (Integer.parseInt(versionInfo.getVersionCode()) > ProjectTool.getVersionCode(this)) {
					builder.setMessage("发现新版本：" + versionInfo.getVersionName() + "，是否升级？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The attachFile URL goes out as ACTION_VIEW, so whichever app handles
							// that URI does the download.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getAttachFile())));
						}
					});
					builder.setNegativeButton("取消", null);
				} else {
					builder.setMessage("当前已是最新版本！");
					builder.setPositiveButton("确定", null);
				}
				builder.create().show();
				// Returning skips the failure toast, which every other path reaches.
				return;
			}
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
		}
		Toast.makeText(this, AndroidUtil.getPostErrorMsg("检查更新失败"), Toast.LENGTH_LONG).show();
	}
}
