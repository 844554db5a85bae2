/*
 * Project-wide constants: dialog codes, task codes, preference keys, names, server addresses and
 * storage paths, plus a few static settings that stay writable. APP_PACKAGE and SCREEN_SHOT_PATH
 * are package-private and read by ProjectTool in the same package.
 */
package com.valnora.newqpisa.util;

import android.os.Environment;

public class ProjectCodeBook {
    public static final int DIALOG_LOGIN 					= 1;
    public static final int DIALOG_QUIT 					= 2;
    public static final int DIALOG_EXIT 					= 3;
    public static final int DIALOG_ABOUT 					= 4;
    public static final int DIALOG_LOGOUT 					= 5;
    public static final int DIALOG_UPGRADE 					= 6;
    public static final int DIALOG_DOWNLOAD 				= 7;
    public static final int DIALOG_SUBMIT					= 8;
    public static final int DIALOG_ADJUST					= 9;
    public static final int DIALOG_LOCATION					= 10;
    public static final int DIALOG_NOTIFY					= 11;

    /**
     * Task codes reuse 1 to 10, the same numbers as the dialog codes, so a value only means
     * something together with the set it came from.
     */
    public static final int TASK_USER_LOGIN_DETAIL  		= 1;
    public static final int TASK_CHECK_VERSION		  		= 2;
    public static final int TASK_USER_PASSWORD  	  		= 3;
    public static final int TASK_HTTP_BITMAP		  		= 4;
    public static final int TASK_PLAN_LIST  	  			= 5;
    public static final int TASK_VISIT_DETAIL  	  			= 6;
    public static final int TASK_SAVE_LOCATION		  		= 7;
    public static final int TASK_SAVE_IMAGE		  			= 8;
    public static final int TASK_SAVE_HALT		  			= 9;
    public static final int TASK_JPUSH		  				= 10;

    public static final int LOCATION_INTERVAL				= 60;

    public static final int MENU_GROUP_0					= 0;

    public static final int NOTIFY_ID_NEWS					= 1;

    public static final String KEY_LOGIN_USER_ID 			= "login_user_id";
    public static final String KEY_LOGIN_NAME 				= "login_name";
    public static final String KEY_SAVED_VERSION 			= "saved_version";
    public static final String KEY_LOGIN_TIME 				= "login_time";
    public static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    public static final String REQUEST_OS					= "android";

    /**
     * 项目名称
     */
    public static final String PROJECT_NAME						= "newqpisa";

    /**
     * 保存数据库名称
     */
    public static final String APP_DATABASE						= "newqpisa.db";

    /**
     * 应用包名称
     */
    static final String APP_PACKAGE						= "com.valnora.newqpisa";

    /**
     * 应用文件夹名称
     */
    public static final String APP_DATA						= "newqpisa_data";

    /**
     * 控制台地址
     */
    public static final String CONSOLE_ADDRESS				= "http://console.example";

    public static final String CONSOLE_ADDRESS_VIDEO				= "https://console.example";
    /**
     *程序升级文件名称
     */
    public static final String UPGRADE_FILE						= "newqpisa.apk";



    /**
     * These are not final, so any code in the process can change them at runtime and later readers
     * see the new value. They reset to these defaults when the process starts.
     */
    public static boolean NEED_FILL					= false;
    public static boolean NEED_PHOTO					= true;
    public static int REPORT_INTERVAL					= 60;
    public static int REPORT_SLEEP					= 2700;
    public static int SCAN_INTERVAL					= 60;


    /**
     * 应用路径
     */
    private static final String APP_PATH						= Environment.getExternalStorageDirectory()+"/"+PROJECT_NAME;

    /**
     * 截屏保存路径
     */
    static final String SCREEN_SHOT_PATH					= APP_PATH+"/screen_shot";
    /**
     * 程序升级文件路径
     */
    public static final String UPGRADE_PATH						= APP_PATH+"/upgrade";



}
