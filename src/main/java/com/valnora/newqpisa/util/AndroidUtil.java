/*
 * Static helpers for an Android app: they show alert, permission and exit dialogs, check network
 * and installed packages, format dates and arrays, and download or decode bitmaps. They also send
 * simple form POST requests and start, stop or query services by class name. The dialogs chain
 * into one another: the network error dialog's exit button opens promptExit, whose confirm button
 * runs exitApp. Most methods hold no state between calls. The service helpers share two static
 * fields, which each call overwrites with a fresh query.
 */
package com.valnora.newqpisa.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera.Size;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.Utils;
import com.valnora.newqpisa.R;
import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.dao.sp.SpDAO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidUtil {

	/**
	 * Log tag used by every error log in this class.
	 */
	private static final String TAG = AndroidUtil.class.getSimpleName();
	/**
	 * Overwritten by startService, stopService and isServiceRunning on each call, so it only
	 * reflects the most recent query.
	 */
	private static ActivityManager activityManager;
	/**
	 * Snapshot of at most 50 running services, replaced by each service query. No other method
	 * reads it between calls.
	 */
	private static List<RunningServiceInfo> runningServiceList;

	public static void AlertDialog(Context context, String message) {
		// Passes an empty title, which the three-argument overload turns into its default title
		// string.
		AlertDialog(context, "", message);
	}

	/**
	 * title must be non-null, because trim() is called on it. A blank or whitespace-only title is
	 * replaced by a fixed default.
	 */
	public static void AlertDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title.trim().length() == 0) {
			title = "提示";
		}
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 返回AlertDialog 对象，用于申请权限对话框
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public static AlertDialog PermissionDialog(final Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title.trim().length() == 0) {
			title = "提示";
		}
		builder.setTitle(title);
		builder.setMessage(message);
		// The only button opens the system details screen for this app's own package, taken from
		// Utils.getApp() rather than from context. It does not close the dialog itself.
		builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + Utils.getApp().getPackageName());
				intent.setData(uri);
				context.startActivity(intent);

			}
		});
		// The dialog is shown before it is returned, so callers get a live handle they can dismiss
		// later.
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static void AlertNetworkError(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.network_error_title);
		builder.setMessage(R.string.network_error_message);
		// Cancelling here and then calling promptExit means the app does not exit immediately. The
		// user must confirm in a second dialog.
		builder.setNegativeButton(R.string.button_exit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				AndroidUtil.promptExit(context);
			}
		});
		builder.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		builder.create().show();
	}

	public static boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false without asking the PackageManager.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			// Success of the lookup alone means the package exists. The returned info is
			// discarded.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			return false;
		}
	}

	/**
	 * 检测网络连接是否可用
	 *
	 * @param context
	 * @return 连接可用值返回 true，不可用返回 false
	 */
	public static boolean checkNetwork(Context context) {
		boolean isConnectValid = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// The active network must report isConnected and also have state CONNECTED. A
				// missing network, a null manager or any thrown exception all leave the result
				// false.
				if ((info != null && info.isConnected()) && (info.getState() == NetworkInfo.State.CONNECTED)) {
					isConnectValid = true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
		}
		return isConnectValid;
	}

	private static boolean checkServiceRunning(List<RunningServiceInfo> runningServiceList, String serviceClassName) {
		boolean isRunning = false;
		// Stops at the first exact match on the fully qualified class name. An empty list yields
		// false.
		for (int i = 0; i < runningServiceList.size(); i++) {
			if (serviceClassName.equals(runningServiceList.get(i).service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * [String] 数组空时屏蔽处理：按数值排序后返回数组中的所有值，若数组为 null，则返回空字符串
	 *
	 * @param str
	 * @return String
	 */
	public static String convertBlankToNullCheck(String[] str) {
		String arrayValue = "";
		if (str != null) {
			// Every element must parse as an int, or NumberFormatException escapes. Sorting is
			// numeric, so {"10","2"} becomes "(2),(10)".
			int[] ints = new int[str.length];
			for (int i = 0; i < str.length; i++) {
				ints[i] = Integer.parseInt(str[i]);
			}
			Arrays.sort(ints);
			for (int i : ints) {
				// Each value is wrapped in parentheses and a comma goes before every value except
				// the first. An empty array gives "".
				arrayValue += ((arrayValue.length() > 0) ? "," : "") + "(" + i + ")";
			}
		}
		return arrayValue;
	}

	/**
	 * [String] 数组空时屏蔽处理：返回数组中的所有值，若数组为 null，则返回空字符串
	 *
	 * @param st
	 * @return String
	 */
	public static String convertBlankToNullCheck2(String[] st) {
		String arrayValue = "";
		if (st != null) {
			// Works on a copy so the caller's array keeps its order. The sort is lexicographic, so
			// {"10","2"} becomes "(10),(2)".
			String[] str = new String[st.length];
			System.arraycopy(st, 0, str, 0, st.length);
			Arrays.sort(str);
			for (String s : str) {
				arrayValue += ((arrayValue.length() > 0) ? "," : "") + "(" + s + ")";
			}
		}
		return arrayValue;
	}

	/**
	 * 将 Calendar 类型时间转换为字符串时间(format ＝yyyy-MM-dd)
	 *
	 * @param calendarTime
	 * @return String
	 */
	public static String convertCalendarToDateString(Calendar calendarTime) {
		int y, m, d;

		y = calendarTime.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so index 2 becomes 3 and is written as "03". The year is
		// not padded.
		m = calendarTime.get(Calendar.MONTH) + 1;
		d = calendarTime.get(Calendar.DAY_OF_MONTH);

		String str = "";

		str += String.valueOf(y);

		str += "-";
		if (m < 10) {
			str += "0";
		}
		str += String.valueOf(m);

		str += "-";
		if (d < 10) {
			str += "0";
		}
		str += String.valueOf(d);

		return str;
	}

	/**
	 * 将 Calendar 类型时间转换为字符串时间(format ＝yyyy年MM月dd日)
	 *
	 * @param calendarTime
	 * @return String
	 */
	public static String convertCalendarToDateStringCN(Calendar calendarTime) {
		int y, m, d;

		y = calendarTime.get(Calendar.YEAR);
		// Same zero-based month correction as the dash format, with 年, 月 and 日 as the separators.
		m = calendarTime.get(Calendar.MONTH) + 1;
		d = calendarTime.get(Calendar.DAY_OF_MONTH);

		String str = "";

		str += String.valueOf(y);

		str += "年";
		if (m < 10) {
			str += "0";
		}
		str += String.valueOf(m);

		str += "月";
		if (d < 10) {
			str += "0";
		}
		str += String.valueOf(d);

		str += "日";

		return str;
	}

	/**
	 * 将 Calendar 类型时间转换为字符串时间(format ＝ yyyy-MM-dd HH:mm:ss)
	 *
	 * @param calendarTime
	 * @return String
	 */
	public static String convertCalendarToDateTimeString(Calendar calendarTime) {
		int y, m, d, h, mi, s;

		y = calendarTime.get(Calendar.YEAR);
		m = calendarTime.get(Calendar.MONTH) + 1;
		d = calendarTime.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY gives 0–23. Hour 7, minute 5 and second 9 render as "07:05:09".
		h = calendarTime.get(Calendar.HOUR_OF_DAY);
		mi = calendarTime.get(Calendar.MINUTE);
		s = calendarTime.get(Calendar.SECOND);

		String str = "";

		str += String.valueOf(y);

		str += "-";
		if (m < 10) {
			str += "0";
		}
		str += String.valueOf(m);

		str += "-";
		if (d < 10) {
			str += "0";
		}
		str += String.valueOf(d);

		str += " ";
		if (h < 10) {
			str += "0";
		}
		str += String.valueOf(h);

		str += ":";
		if (mi < 10) {
			str += "0";
		}
		str += String.valueOf(mi);

		str += ":";
		if (s < 10) {
			str += "0";
		}
		str += String.valueOf(s);

		return str;
	}

	/**
	 * 将 List<String> 转成 String[]
	 *
	 * @param list
	 * @return String[]
	 */
	public static String[] convertListToStringArray(List<String> list) {
		// Throws if list is null. An empty list yields an empty array.
		return list.toArray(new String[list.size()]);
	}

	/**
	 * [String] 数组空时屏蔽处理：取出在 str 中的所有值：分隔符为 ","，转换成字符串数组后逐一解析元素的括号"(",")"
	 * 这是取值，存值时恰好相反
	 *
	 * @param str
	 * @return String[]
	 */
	public static String[] convertNullCheckToBlank(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			// StringTokenizer skips empty tokens, so ",," or "" gives an empty array. "(2),(10)"
			// gives {"2","10"}.
			StringTokenizer st = new StringTokenizer(str, ",");
			while (st.hasMoreTokens()) {
				// Removes every parenthesis, not just the outer pair, so parentheses inside a
				// value are lost too.
				list.add(st.nextToken().replace("(", "").replace(")", ""));
			}
		}
		return list.toArray(new String[list.size()]);
	}

	public static void setIconEnable(Menu menu, boolean enable) {
		Class<?> clazz = null;
		try {
			// Reaches the framework's internal menu class by reflection. A menu of another type,
			// or a missing method, ends in the catch block and leaves the icons unchanged.
			clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
			Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);

			m.setAccessible(true);
			m.invoke(menu, enable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void exitApp(Context context) {
		final AndroidApplication app = (AndroidApplication) context.getApplicationContext();
		// Clears the logged-in user on the application object before anything else runs.
		app.setUserInfo(null);

		// 应用退出时间
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// Records the exit time only when it falls between 05:30 and 19:30, both inclusive. For
		// example, 19:31 and 05:29 are skipped.
		if (hour == 5 && minute >= 30 ||
				hour >= 6 && hour <= 18 ||
				hour == 19 && minute <= 30) {
			SpDAO.pushTime(context, System.currentTimeMillis());
			Log.e("BaseActivity 应用退出时间=== ", TimeUtil.stampToDate(System.currentTimeMillis()));
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancel(ProjectCodeBook.NOTIFY_ID_NEWS);
		}
		Intent startMain = new Intent();
		startMain.setAction("android.intent.action.MAIN");
		startMain.addCategory("android.intent.category.HOME");
		// NEW_TASK is required because context may not be an Activity.
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startMain);
		List<Activity> activityList = app.getActivityList();
		// Finishes every activity the application tracks. The list is owned by AndroidApplication.
		for (Activity activity : activityList) {
			activity.finish();
		}
		AndroidUtil.stopService(context, MainService.class);
		// Ends the process, so this must stay the last step. Anything placed after it never runs.
		System.exit(0);

	}

	/**
	 * 加载动画
	 *
	 * @param context
	 * @param id
	 * @return
	 */
	public static Animation getAnimation(Context context, int id) {
		return AnimationUtils.loadAnimation(context, id);
	}

	/**
	 * 全角转半角
	 *
	 * @param input String.
	 * @return 半角字符串.
	 */
	public static String getDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Values strictly between 65280 and 65375 are shifted down by 65248. For example,
			// 65281 becomes 33, while characters outside the range pass through unchanged.
			if (c[i] == 12288) {
				// 空格是特殊处理的
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Never returns null. A null exception gives a fixed text, and a null message gives the
	 * exception's simple class name.
	 */
	public static String getExceptionMessage(Exception e) {
		String msg = "";
		if (e == null) {
			msg = "e == null.";
		} else if (e.getMessage() == null) {
			msg = e.getClass().getSimpleName();
		} else {
			msg = e.getMessage();
		}
		return msg;
	}

	/**
	 * 根据URL得到网络图片
	 *
	 * @param url
	 * @param path
	 * @param pngName
	 * @return Bitmap
	 */
	public static Bitmap getHttpBitmap(String url, String path, String pngName) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			// The file name doubles as the cache key. If the file already exists, no request is
			// made and it is decoded as is.
			File file = new File(path, pngName);
			// 先判断是否有，没有再下载
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {

				myFileUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				// 设置连接超时为6秒
				conn.setConnectTimeout(6000);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				boolean complete = false;
				try {
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					complete = true;
				} finally {
					fos.close();
					// 关闭数据流
					is.close();
					conn.disconnect();
					// A broken download must not stay behind as the cached file.
					if (!complete) {
						file.delete();
					}
				}
				// Decodes from the saved file rather than the stream, so what is returned is
				// exactly what was cached. Any exception, including a failed download, yields
				// null.
				bitmap = BitmapFactory.decodeFile(path + "/" + pngName);
			} else {
				bitmap = BitmapFactory.decodeFile(path + "/" + pngName);
			}
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
		}
		return bitmap;
	}

	/**
	 * 得到本地图片
	 *
	 * @param path
	 * @param pngName
	 * @return
	 */
	public static Bitmap getLocalBitmap(String path, String pngName) {
		Bitmap bitmap = null;
		try {
			// decodeFile returns null for a missing or undecodable file, so null is the normal
			// "not found" result.
			bitmap = BitmapFactory.decodeFile(path + "/" + pngName);
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
		}
		return bitmap;
	}

	/**
	 * Picks a camera size whose width lies strictly between its neighbour's width and pw. min and
	 * max stand in as the bound past the last element. An empty list throws.
	 */
	public static Size getPictureSize(List<Size> picSizes, int pw, int min, int max) {
		// 判断尺寸列表按宽度降序(0)还是升序(1)排列
		int order = 0;
		if (picSizes.size() > 1) {
			// Equal first two widths are treated as ascending.
			if (picSizes.get(0).width > picSizes.get(1).width) {
				order = 0;
			} else {
				order = 1;
			}
			int width1, width2;
			int size = -1;
			for (int i = 0; i < picSizes.size(); i++) {
				if (order == 0) {
					width1 = picSizes.get(i).width;
					width2 = (i == picSizes.size() - 1) ? min : picSizes.get(i + 1).width;
				} else {
					width2 = picSizes.get(i).width;
					width1 = (i == picSizes.size() - 1) ? max : picSizes.get(i + 1).width;
				}
				// Trace for descending widths [1920,1280,640] with pw 1000: at i=0, 1000<1920 but
				// not >1280. At i=1, 1000<1280 and >640, so 1280 is chosen. A pw equal to a width
				// never matches.
				if (pw < width1 && pw > width2) {
					size = i;
					break;
				}
			}
			if (size >= 0) {
				return picSizes.get(size);
			} else {
				// When no size brackets pw, the middle element is returned. This is also the only
				// path for a one-element list, which returns index 0.
				return picSizes.get(picSizes.size() / 2);
			}
		}
		return picSizes.get(picSizes.size() / 2);
	}

	public static String getPostErrorMsg(String errorStr) {
		// A non-blank message is trimmed and gets the network hint appended. Null or blank input
		// returns the hint alone.
		if (errorStr != null && errorStr.trim().length() != 0) {
			errorStr = errorStr.trim() + "，请检查您的网络设置。";
		} else {
			errorStr = "请检查您的网络设置。";
		}
		return errorStr;
	}

	private static String getServiceClassName(List<RunningServiceInfo> runningServiceList) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < runningServiceList.size(); i++) {
			sb.append(runningServiceList.get(i).service.getClassName());
			sb.append(" \n");
		}
		return sb.toString();
	}

	public static String postHandle(String url, List<HashMap<String, String>> list) {
		// Passes a null connection so the private overload opens one for url.
		return postHandle(url, list, null);
	}

	private static String postHandle(String url, List<HashMap<String, String>> list, HttpURLConnection conn) {
		String response = "";
		try {
			if (conn == null) {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			String str = "";
			if (list != null) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					// Pairs from all maps are joined in list order. Within one HashMap the order
					// is unspecified, so [{a=1},{b=2}] gives "a=1&b=2". Keys and values are
					// written as given.
					Set<Entry<String, String>> entrySet = list.get(i).entrySet();
					for (Entry<String, String> entry : entrySet) {
						buffer.append(entry.getKey());
						buffer.append("=");
						buffer.append(entry.getValue());
						buffer.append("&");
					}
				}
				// 去掉末尾多余的 "&"
				if (buffer.length() > 0) {
					str = buffer.deleteCharAt(buffer.length() - 1).toString();
				}
			}
			PrintWriter writer = new PrintWriter(conn.getOutputStream());
			writer.print(str);
			writer.flush();
			writer.close();

			// The stream is opened before the status is read. Only HTTP 200 returns the body, with
			// its lines joined without separators.
			InputStream in = conn.getInputStream();
			try {
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					StringBuffer sb = new StringBuffer();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
					}
					return sb.toString();
				}
			} finally {
				in.close();
			}
			Log.e(TAG, "response = " + response);

		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			e.printStackTrace();
		}
		// Returns "" for any status other than 200 and for any exception.
		return response;
	}

	public static void promptExit(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null);
		builder.setView(view);
		builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitApp(context);
			}
		});
		// A null listener means Cancel just closes the dialog.
		builder.setNegativeButton(R.string.button_cancel, null);
		builder.create().show();
	}

	public static void startService(Context context, Class cls) {
		//判断服务是否启动
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 50 running services are checked. A service beyond that count is treated
		// as not running, and a start is attempted.
		runningServiceList = activityManager.getRunningServices(50);

		boolean isServiceRunning = checkServiceRunning(runningServiceList, cls.getName());
		if (!isServiceRunning) {
			Log.e(TAG, "当前正在运行的服务有: \n" + getServiceClassName(runningServiceList));
			try {
				Log.e(TAG, "启动服务：" + cls.getName());
				// Failures to start, such as a start that is not allowed, are logged and
				// swallowed.
				context.startService(new Intent(context, cls));
			} catch (Exception e) {
				Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			}
		} else {
			Log.e(TAG, "运行服务：" + cls.getName());
		}
	}

	/**
	 * 停止服务
	 *
	 * @param context
	 * @param cls
	 */
	public static void stopService(Context context, Class cls) {
		//判断服务是否启动
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		runningServiceList = activityManager.getRunningServices(50);
		boolean isServiceRunning = checkServiceRunning(runningServiceList, cls.getName());
		if (isServiceRunning) {
			try {
				Log.d(TAG, "停止服务：" + cls.getName());
				// Only called when the service shows up in the list. A service that is not found
				// is left untouched without a log.
				context.stopService(new Intent(context, cls));
			} catch (Exception e) {
				Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			}
		}
	}


	public static String stringFilter(String str) {
		String regEx = "【";
		String regEx1 = "】";
		String regEx3 = "！";
		String regEx4 = "：";
		// replaceAll takes a regex, but these characters are not regex metacharacters, so each is
		// replaced literally.
		str = str.replaceAll(regEx, "[");
		str = str.replaceAll(regEx1, "]");
		str = str.replaceAll(regEx3, "!");
		str = str.replaceAll(regEx4, ":");

		// After the bracket and punctuation mapping, 『 and 』 are removed and the result is
		// trimmed. str must be non-null.
		String regEx2 = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx2);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public static boolean isServiceRunning(Context context, Class cls) {
		// Same check as checkServiceRunning, but this one is public and also refreshes the shared
		// static fields.
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		runningServiceList = activityManager.getRunningServices(50);
		for (int i = 0; i < runningServiceList.size(); i++) {
			if (cls.getName().equals(runningServiceList.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
