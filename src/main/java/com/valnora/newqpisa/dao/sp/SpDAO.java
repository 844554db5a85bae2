/*
 * Static helpers that persist app settings and state through SharedPreferences. Each method opens
 * its preference file by name and either reads one key, with a fixed default when it is absent, or
 * writes one value and commits it synchronously on the calling thread. Most keys share the file
 * newqpisa_data, while visit time, the image upload flag and the service id each live in a file of
 * their own. Writers and readers pair up by key and type, since reading a key back as a different
 * type than it was stored with fails.
 */
package com.valnora.newqpisa.dao.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnora.newqpisa.info.UserInfo;

public class SpDAO {
	
	/**
	 * Generic string access for keys named by callers, such as the saved version code that
	 * MainActivity reads and writes. These keys share the file with the fixed keys below, so a
	 * caller key equal to one of them would overwrite it.
	 */
	public static String pullData(Context context, String key, String defValue){
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString(key, defValue);
	}
	
	public static void pushData(Context context, String key, String value){
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString(key, value).commit();
	}
	
	/**
	 * Missing credentials come back as empty strings rather than null, so a fresh install yields a
	 * UserInfo with both fields empty.
	 */
	public static UserInfo pullUserInfo(Context context){
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		UserInfo ui = new UserInfo();
		ui.setUserName(mSsp.getString("username", ""));
		ui.setPassword(mSsp.getString("password", ""));
		return ui;
	}
	
	public static void pushUserInfo(Context context, UserInfo ui) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		// Both fields go into one editor, so a single commit stores them together.
		mSsp.edit().putString("username", ui.getUserName()).putString("password", ui.getPassword()).commit();
	}
	
	public static void pushObjMsg(Context context, String objMsg) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("objMsg", objMsg).commit();
	}
	
	public static String pullObjMsg(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("objMsg", "");
	}
	
	public static void pushLons(Context context, String lons) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("lons", lons).commit();
	}
	
	/**
	 * Coordinates are kept as text and returned unparsed, or as an empty string when nothing was
	 * saved.
	 */
	public static String pullLons(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("lons", "");
	}
	
	public static void pushLans(Context context, String lans) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("lans", lans).commit();
	}
	
	public static String pullLans(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("lans", "");
	}
	
	public static void deviceFlow(Context context, String device) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("deviceFlow", device).commit();
	}
	
	/**
	 * Flow values are stored as strings and default to "0", so an unset value still reads as zero.
	 */
	public static String getDeviceFlow(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("deviceFlow", "0");
	}
	
	public static void appFlow(Context context, String device) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("appFlow", device).commit();
	}
	
	public static String getAppFlow(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("appFlow", "0");
	}
	
	public static void isRestart(Context context, int app) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putInt("isRestart", app).commit();
	}
	
	/**
	 * An absent restart value reads as 0.
	 */
	public static int getIsRestart(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getInt("isRestart", 0);
	}
	
	public static void pushTime(Context context, long time) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putLong("time", time).commit();
	}
	
	/**
	 * Epoch milliseconds. BaseActivity writes this when a screen finishes inside its daytime
	 * window, and 0 means nothing was recorded.
	 */
	public static long pullTime(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getLong("time", 0);
	}
	
	public static void pushVisitId(Context context, String visitId) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("visitId", visitId).commit();
	}
	
	public static String pullVisitId(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("visitId", "");
	}
	
	public static void pushType(Context context, String type) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		// The type string is stored under the key commit, and pullType returns "commit" when none
		// was saved.
		mSsp.edit().putString("commit", type).commit();
	}
	
	public static String pullType(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("commit", "commit");
	}
	
	public static void pushDesc(Context context, String desc) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putString("desc", desc).commit();
	}
	
	public static String pullDesc(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getString("desc", "");
	}
	
	public static void pushTask(Context context, int task) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putInt("task", task).commit();
	}
	
	/**
	 * Returns 0 when no task number was stored.
	 */
	public static int pullTask(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		return mSsp.getInt("task", 0);
	}
	
	public static void pushLogin(Context context, int login) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		mSsp.edit().putInt("login", login).commit();
	}
	
	public static int pullLogin(Context context) {
		SharedPreferences mSsp = context.getSharedPreferences("newqpisa_data", Context.MODE_PRIVATE);
		// The default of -1 lets callers tell a never-stored login value from a stored 0.
		return mSsp.getInt("login", -1);
	}
	
	public static void setVisitTime(Context context, long time){
		// Kept in its own file named visitTime, so it is apart from newqpisa_data; reads 0 when
		// never set.
		SharedPreferences sp = context.getSharedPreferences("visitTime", Context.MODE_PRIVATE);
		sp.edit().putLong("visitTime", time).commit();
	}
	
	public static long getVisitTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("visitTime", Context.MODE_PRIVATE);
		return sp.getLong("visitTime", 0);
	}
	
	public static void pushUpImage(Context context, boolean isUpImage){
		SharedPreferences sp = context.getSharedPreferences("isUpImage", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isUpImage", isUpImage).commit();
	}
	
	public static boolean pullUpImage(Context context){
		SharedPreferences sp = context.getSharedPreferences("isUpImage", Context.MODE_PRIVATE);
		// Upload flag in its own file; reads false until pushUpImage stores true.
		return sp.getBoolean("isUpImage", false);
	}
	
	public static void pushServiceId(Context context, String serviceId){
		SharedPreferences sp = context.getSharedPreferences("serviceId", Context.MODE_PRIVATE);
		sp.edit().putString("serviceId", serviceId).commit();
	}
	
	public static String pullServiceId(Context context){
		SharedPreferences sp = context.getSharedPreferences("serviceId", Context.MODE_PRIVATE);
		// Service id in its own file; empty string when none was stored.
		return sp.getString("serviceId", "");
	}
}
