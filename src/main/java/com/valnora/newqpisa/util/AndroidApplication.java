/*
 * Holds process-wide state for the app and shows the incoming-video overlay. onCreate stores the
 * instance that getInstance hands out, sets the static context, starts the push SDK and keeps its
 * registration ID, initialises the utility library and builds the location service and vibrator.
 * getInstance returns null until onCreate has run. The other fields are plain getter/setter state
 * shared by every screen through that instance, and the user info objects stay null until they are
 * set. showVideo keeps at most one overlay, tracked in videoView, which its accept button clears.
 */
package com.valnora.newqpisa.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.valnora.newqpisa.R;
import com.valnora.newqpisa.info.LoginUserInfo;
import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.plugin.baidu.LocationService;
import com.valnora.newqpisa.wui.WebRtcActivity;

import java.util.LinkedList;
import java.util.List;

public class AndroidApplication extends Application{

    /**
     * Read through getInstance and stays null until onCreate assigns it.
     */
    private static AndroidApplication instance;// 单例模式
    /***
     * 极光推送相关参数
     */
    public static Context mContext;
    /**
     * Filled in onCreate from the push SDK, so reading it before onCreate gives null.
     */
    public static String registrationId;

    public LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }
    public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }
    private LoginUserInfo loginUserInfo = null;
    public UserInfo getUserInfo() {
        return userInfo;
    }
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    private UserInfo userInfo=null;

    private int first = 0;
    public int getFirst() {
        return first;
    }
    public void setFirst(int first) {
        this.first = first;
    }
    private String clientPicture="";
    private String productPicture="";
    public String getClientPicture() {
        return clientPicture;
    }
    public void setClientPicture(String clientPicture) {
        this.clientPicture = clientPicture;
    }
    public String getProductPicture() {
        return productPicture;
    }
    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }
    private int completeStatus =0;
    public int getCompleteStatus() {
        return completeStatus;
    }
    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }
    /**
     * Starts as a DisplayMetrics with every field zero. The getter hands out the live object, so a
     * caller that fills it changes it for every other reader.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }
    /****
     * 百度地图定位服务
     */
    private LocationService locationService;
    private Vibrator mVibrator;
    /** The incoming-video overlay on screen, if any. */
    private View videoView;
    /***
     * 系统activity栈管理工具
     */
    private  List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Appends in call order. An activity added twice appears twice, because the list does not
     * check for duplicates.
     */
    public void addActivity(Activity activity){
        activityList.add(activity);
    }
    public List<Activity> getActivityList() {
        return activityList;
    }
    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }
    private String androidId ="" ;
    public String getAndroidId() {
        return androidId;
    }
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public LocationService getLocationService() {
        return locationService;
    }
    public void setLocationService(LocationService locationService) {
        this.locationService = locationService;
    }

    public Vibrator getVibrator() {
        return mVibrator;
    }
    public void setVibrator(Vibrator mVibrator) {
        this.mVibrator = mVibrator;
    }

    /**
     * 实现单实例方法
     */
    public static synchronized AndroidApplication getInstance() {

        return instance;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The guard keeps the first stored instance if onCreate runs again on another application
        // object.
        if (instance == null ) {
            instance = this;
        }
        mContext = this;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
        Log.e("TAG getRegistrationID ", registrationId);
        // Utils.init registers this application with the utility library, and
        // ActivityUtils.startActivity in showVideo depends on that registration.
        Utils.init(this);
            //定位服务初始化
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);


    }

    /**
     * Plays the ring and lays the incoming-video screen over everything else as a full-screen
     * overlay window. Tapping accept removes the overlay and opens WebRtcActivity for serviceId.
     * Without the overlay permission it only asks for it.
     */
    public void showVideo(final String serviceId) {
        // 请在系统设置中开启悬浮窗权限，否则下面语句无效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Opens the system screen where the user grants the overlay permission.
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Without the permission the window manager refuses the overlay, so none is laid.
            return;
        }

        VideoUtil.playRing(mContext);
        // 获取WindowManager
        WindowManager mWm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams mLp = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26 onward, and older
        // releases fall back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            mLp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //8.0以下
            mLp.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Together with FLAG_LAYOUT_IN_SCREEN, MATCH_PARENT on both sides makes the window cover
        // the whole screen. OPAQUE means it has no transparent pixels.
        mLp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLp.format = PixelFormat.OPAQUE;
        mLp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // Inflating with a null parent ignores the layout root's own size attributes, so mLp alone
        // decides the window size.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_video, null);
        // The view is attached straight to the window manager, so it sits above whichever activity
        // is in front. A second call replaces the overlay of the first instead of stacking on it.
        if (videoView != null) {
            mWm.removeView(videoView);
        }
        videoView = mView;
        mWm.addView(mView, mLp);
        View tv = mView.findViewById(R.id.video_accept);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Removes the view this listener was built for, not whatever videoView currently
                // holds. A newer call has already removed any older view, so an older button can
                // no longer be tapped.
                mWm.removeView(mView);
                videoView = null;
                Intent intent = new Intent(AndroidApplication.mContext, WebRtcActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The extra key is spelled serviceID with a capital ID, unlike the parameter name.
                intent.putExtra("serviceID", serviceId);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
