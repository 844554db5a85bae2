/*
 * Handles option-menu selections for the app's screens in one static method. The item ID picks the
 * action. Home restarts the welcome screen and closes the current one, and upgrade queues a
 * version-check task on MainService. News opens the notification page in a web view when a user is
 * set and otherwise asks the user to log in. About shows the app title and version name, and exit
 * asks for confirmation before calling AndroidUtil.exitApp.
 */
package com.valnora.newqpisa.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;

import com.valnora.newqpisa.R;
import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.info.TaskInfo;
import com.valnora.newqpisa.wui.WebViewActivity;
import com.valnora.newqpisa.wui.WelcomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AndroidOptionMenu {
    private static Context mContext = null;

    /**
     * The context must be an Activity, because it is cast before the switch even for items that
     * only show a dialog. The method returns 0 for every item.
     */
    public static int processOptionMenuItem(MenuItem item, Context context) {
        AlertDialog.Builder builder = null;
        Activity act = (Activity)context;
        // The exit dialog's listener reads this static field, which keeps the application context
        // of the most recent context passed in, so no finished screen is held.
        mContext = context.getApplicationContext();

        // An item ID not listed here falls to default and does nothing.
        switch (item.getItemId()) {
            case android.R.id.home:
                act.startActivity(new Intent(act, WelcomeActivity.class));
                // Finishing after starting the welcome screen leaves it in place of the current
                // screen rather than on top of it.
                act.finish();
                break;

            case R.id.menu_upgrade:
                // The task carries a list that holds a single parameter map.
                List<HashMap<String, String>> taskParam = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> submitParamMap = new HashMap<String, String>();
                // The installed version code is queued under versionCodeCheck; the reply goes to the
                // screen registered under TASK_CHECK_VERSION.
                submitParamMap.put("versionCodeCheck", String.valueOf(ProjectTool.getVersionCode(mContext)));
                taskParam.add(submitParamMap);
                TaskInfo taskInfo = new TaskInfo(ProjectCodeBook.TASK_CHECK_VERSION, taskParam);
                taskInfo.setTaskFlag(1);
                MainService.addTask(taskInfo);
                break;
            case R.id.menu_news:
                // The application class must be AndroidApplication for this cast to succeed. A
                // null user info there means no user has been set by login.
                AndroidApplication androidApplication = (AndroidApplication) context.getApplicationContext();
                if (androidApplication.getUserInfo() == null) {
                    builder = new AlertDialog.Builder(context);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle("请登录");
                    builder.setMessage("请登录后再查看通知中心！");
                    builder.setPositiveButton("确定", null);
                    builder.create().show();
                }else {
                    Intent intent = new Intent(act, WebViewActivity.class);
                    // The r parameter gets a new random number on each call, so successive
                    // requests use different URLs. The doctorId comes from the stored user's ID.
                    String newsUrl = "http://app.example/wui/newsDoctorList?doctorId="+ androidApplication.getUserInfo().getUserId()+"&r="+Math.random();
                    intent.putExtra("url",newsUrl);
                    act.startActivity(intent);
                }
                break;

            case R.id.menu_about:
                builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle("关于");
                // The version name is read through the application context kept in mContext, while
                // the title comes from the passed context.
                builder.setMessage(context.getString(R.string.app_title) + "\n版本名称：" + ProjectTool.getVersionName(mContext) + "\n版权所有  All Rights Reserved");
                builder.setPositiveButton("确定", null);
                builder.create().show();
                break;

            case R.id.menu_exit:
                builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle("确认退出");
                builder.setMessage("您确定要退出程序吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        AndroidUtil.exitApp(mContext);
                    }
                });
                // A null listener on the cancel button simply dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;

            default:
                break;
        }
        return 0;
    }
}
