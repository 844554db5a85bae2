/*
 * Login screen that prefills saved credentials, checks input and network, and queues a login task
 * with MainService. The login click stores the entered name and password in fields and builds one
 * parameter map. It registers this activity under the new task's id before starting the service.
 * refresh then receives the task type and the finished TaskInfo and parses its JSON result. On
 * status 0 it saves the user locally and in the application object and closes the screen; other
 * outcomes show a toast or a failure dialog.
 */
package com.valnora.newqpisa.wui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valnora.newqpisa.R;
import com.valnora.newqpisa.base.BaseActivity;
import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.dao.sqlite.UserDAO;
import com.valnora.newqpisa.info.TaskInfo;
import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.util.ProjectCodeBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 程序登录页
 */
public class UserLoginDetailActivity extends BaseActivity {

	private static final String TAG = "UserLoginDetailActivity";

	private EditText edtUserName = null;
	private EditText edtPassword = null;
	private CheckBox cbxRemember = null;
	/**
	 * Set by the login click and read again in refresh when the answer arrives, so they hold the
	 * values that were submitted.
	 */
	private String userName = "";
	private String password = "";
	private UserDAO userDAO;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_detail);

		edtUserName = findViewById(R.id.edit_user_name);
		edtPassword = findViewById(R.id.edit_password);
		cbxRemember = findViewById(R.id.check_remember);

		findViewById(R.id.button_login).setOnClickListener(new LoginClickListener());
		findViewById(R.id.button_quit).setOnClickListener(new QuitClickListener());

		userDAO = UserDAO.getInstance(this);
		// A stored status of 1, which refresh writes when remember was ticked, prefills both
		// fields; status 0 leaves them empty and unticks the box; with no stored user the box
		// starts ticked.
		UserInfo userInfo = userDAO.selectUserInfo(null);
		if(userInfo != null){
			if(userInfo.getStatus() == 1){
				edtUserName.setText(userInfo.getUserName());
				edtPassword.setText(userInfo.getPassword());
				cbxRemember.setChecked(true);
			}else{
				cbxRemember.setChecked(false);
			}
		} else {
			cbxRemember.setChecked(true);
		}
		((AndroidApplication)getApplicationContext()).addActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = null;
		switch (id) {
		case ProjectCodeBook.DIALOG_LOGIN:
			// 2、设置对话框图标
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// 3、设置对话框标题
			builder.setTitle("登录失败");
			// 4、设置对话框显示的消息
			builder.setMessage("对不起，您输入的用户名或密码错误！");
			// 5、设置对话框上的确定按钮
			builder.setPositiveButton("确定", null);
			// 6、通过前面的设置，创建出对话框
			dialog = builder.create();
			break;
		case ProjectCodeBook.DIALOG_QUIT:
			// 2、设置对话框图标
			builder.setIcon(android.R.drawable.ic_dialog_info);
			// 3、设置对话框标题
			builder.setTitle("确认退出");
			// 4、设置对话框显示的消息
			builder.setMessage("您确定要退出程序吗？");
			// 5、设置对话框上的确定按钮
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AndroidUtil.exitApp(UserLoginDetailActivity.this);
				}
			});
			// 6、设置对话框上的取消按钮
			builder.setNegativeButton("取消", null);
			// 7、通过前面的设置，创建出对话框
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/************************** 重写基类方法 ***************************/

	@Override
	public void refresh(Object... param) {
		// param[0] must be the Integer task type and param[1] its TaskInfo; types other than
		// TASK_USER_LOGIN_DETAIL are ignored.
		int actionType = ((Integer) param[0]).intValue();
		TaskInfo taskInfo = (TaskInfo) param[1];

		switch (actionType) {
		case ProjectCodeBook.TASK_USER_LOGIN_DETAIL:
			String strResult = taskInfo.getResult();
			// A null or empty result is reported as a failed request, not as wrong credentials.
			if (strResult == null || strResult.length() == 0) {
				Toast.makeText(this, AndroidUtil.getPostErrorMsg("登录失败"), Toast.LENGTH_LONG).show();
			} else {
				try {
					// 由服务器端返回的字符串转为JSONObject
					JSONObject obj = new JSONObject(strResult);
					// 通过JSONObject的get方法可以通过键得到对应的值
					if (obj.has("status") && obj.getInt("status") == 0) {
						UserInfo  userInfo = new UserInfo();
						userInfo.setUserId(obj.getInt("result"));
						userInfo.setUserName(userName);
						// The password is kept only for the remember box, which fills it in next time.
						userInfo.setPassword(cbxRemember.isChecked() ? password : "");
						// Status 1 is what onCreate checks to prefill the fields next time.
						userInfo.setStatus(cbxRemember.isChecked() ? 1 : 0);

						// deleteUserList runs before the new record is inserted, and the same
						// UserInfo becomes the application's current user.
						userDAO.deleteUserList(null);
						userDAO.insertUserInfo(userInfo);
						((AndroidApplication) getApplicationContext()).setUserInfo(userInfo);
						// The screen closes only after a successful login; failures keep it open
						// for another try.
						finish();
					} else onCreateDialog(ProjectCodeBook.DIALOG_LOGIN).show();
				} catch (Exception e) {
					Log.e(TAG, AndroidUtil.getExceptionMessage(e));
					Toast.makeText(this, AndroidUtil.getPostErrorMsg("登录失败"), Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	/******************************* 内部类 *********************************/

	/**
	 * 退出按钮时间监听类
	 * 
	 */
	class QuitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onCreateDialog(ProjectCodeBook.DIALOG_QUIT).show();
		}
	}

	/**
	 * 登录按钮事件监听类
	 * 
	 */
	class LoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			userName = edtUserName.getText().toString();
			password = edtPassword.getText().toString();
			try {
				// The blank checks trim, but the untrimmed text is what is sent and, if
				// remembered, stored.
				if (userName.trim().length() == 0) {
					Toast.makeText(UserLoginDetailActivity.this, "请输入用户名！", Toast.LENGTH_SHORT).show();
				} else if (password.trim().length() == 0) {
					Toast.makeText(UserLoginDetailActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
				} else if (!AndroidUtil.checkNetwork(UserLoginDetailActivity.this)) {
					Toast.makeText(UserLoginDetailActivity.this, "网络连接失败，请检查您的网络设置！", Toast.LENGTH_SHORT).show();
				} else {
					// The request is one map in a list: act=login, the two credential fields and a
					// fixed checkCode value.
					List<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> originParam = new HashMap<String, String>();
					originParam.put("act", "login");
					originParam.put("userLoginInfo.userName", userName);
					originParam.put("userLoginInfo.password", password);
					originParam.put("userLoginInfo.checkCode", "android");
					params.add(originParam);

					TaskInfo taskInfo = new TaskInfo(ProjectCodeBook.TASK_USER_LOGIN_DETAIL, params);
					MainService.addTask(taskInfo);
					// This activity is stored in MainService under the task id as text, after the
					// task is queued and before the service is started.
					MainService.putActivity(String.valueOf(taskInfo.getTaskId()), UserLoginDetailActivity.this);
					AndroidUtil.startService(UserLoginDetailActivity.this, MainService.class);
				}
			} catch (Exception e) {
				Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			}
		}
	}
}
