/*
 * Queue of server requests worked through by a background thread. Callers add a TaskInfo with
 * addTask and use putActivity to register the screen to notify, keyed by the task id as a string.
 * The thread started in onCreate checks the shared list every second, runs the oldest task, stores
 * the server reply in it and sends it through the static handler. The handler then calls refresh
 * on the registered screen. onDestroy clears the running flag, and the loop ends after its current
 * pass and sleep.
 */
package com.valnora.newqpisa.business.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valnora.newqpisa.base.IBaseActivity;
import com.valnora.newqpisa.info.TaskInfo;
import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.util.HttpUtil;
import com.valnora.newqpisa.util.ProjectCodeBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainService extends Service {
	
	private volatile boolean isRunning = true;
	
	private static final String TAG = "MainService";
	
	/**
	 * Weak references let a destroyed screen be collected; a cleared or missing entry is logged
	 * instead of refreshed.
	 */
	private static Map<String, WeakReference<Activity>> activityMap = new HashMap<String, WeakReference<Activity>>();
	
	private static ArrayList<TaskInfo> taskList = new ArrayList<TaskInfo>();
	
	public static void addTask(TaskInfo info){
		synchronized (taskList) {
			taskList.add(info);
		}
	}

	private static void removeTask(TaskInfo info){
		synchronized (taskList) {
			taskList.remove(info);
		}
	}
	
	public static void putActivity(String key, Activity activity){
		activityMap.put(key, new WeakReference<Activity>(activity));
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The lookup mirrors putActivity, so task id 7 is looked up as "7". The stored activity must
	 * implement IBaseActivity, or the cast throws.
	 */
	@SuppressLint("HandlerLeak")
	public static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			WeakReference<Activity> ref = activityMap.get(String.valueOf(msg.what));
			IBaseActivity iba = ref == null ? null : (IBaseActivity)ref.get();
			if(iba != null){
				iba.refresh(msg.what, msg.obj);
			}else{
				Log.e(TAG, "iba == null.");
			}
		}
	};
	
	/**
	 * Each case posts the task's parameters to one endpoint, keeps the reply in the task, sends it
	 * with the task id as what, then removes the task from the list. The image upload case passes
	 * the list and task to HttpUtil.postFile instead. An unmatched id is left in the list, so the
	 * loop picks the same task again on its next pass.
	 */
	public void doTask(TaskInfo ti){
		Message msg = handler.obtainMessage();
		msg.what = ti.getTaskId();
		switch (ti.getTaskId()) {
		case ProjectCodeBook.TASK_USER_LOGIN_DETAIL:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/userLoginDetail/login", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		case ProjectCodeBook.TASK_CHECK_VERSION:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/versionList/check", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		case ProjectCodeBook.TASK_VISIT_DETAIL:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/visitDetail/save", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		case ProjectCodeBook.TASK_SAVE_LOCATION:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/locationDetail/save", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		case ProjectCodeBook.TASK_SAVE_IMAGE:
			HttpUtil.postFile(taskList, ti, "http://service.example/wui/visitDetail/photo", ti.getVisitId(), ti.getFileList());
			break;
		case ProjectCodeBook.TASK_SAVE_HALT:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/newsDoctorDetail/halt", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		case ProjectCodeBook.TASK_JPUSH:
			ti.setResult(AndroidUtil.postHandle("http://service.example/wui/userLoginDetail/pushLogin", ti.getParamMapList()));
			msg.obj = ti;
			handler.sendMessage(msg);
			removeTask(ti);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//启动后台线程，扫描任务队列中是否有待执行的任务
		isRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(isRunning){
					// The list is locked only to take the task, so addTask never waits on a post.
					TaskInfo ti = null;
					synchronized (taskList) {
						if(taskList.size()>0){
							// The head is read but not removed here, so a task stays queued while
							// its post runs until doTask removes it.
							ti = taskList.get(0);
						}
					}
					if(ti != null){
						//执行taskList中的最早的一个任务.
						doTask(ti);
					}
					// The pause follows every pass, so at most one task starts per second.
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						Log.e(TAG, AndroidUtil.getExceptionMessage(e));
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}

}
