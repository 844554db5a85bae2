/*
 * Reports app details and saves screenshots. The app name comes from resources. The version code
 * and name come from PackageManager for the fixed package name in ProjectCodeBook, falling back to
 * -1 and an empty string. getScreenShot renders the view's root into a PNG under the screenshot
 * directory and returns just the file name, or an empty string on failure.
 */
package com.valnora.newqpisa.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.valnora.newqpisa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProjectTool {
    private static final String TAG = ProjectTool.class.getSimpleName();

    /**
     * 获取app名称
     * @param context
     * @return
     */
    public static String getAppName(Context context){
        return context.getResources().getText(R.string.app_name).toString();
    }

    /**
     * 根据应用包名查询版本号
     * （如失败,则返回-1）
     * @param context
     * @return
     */
    public static int getVersionCode(Context context){
        int versionCode=-1;
        try{
            // The lookup uses the fixed package name rather than the context's own, so it only
            // succeeds when the installed package has exactly that name.
            versionCode=context.getPackageManager().getPackageInfo(ProjectCodeBook.APP_PACKAGE, 0).versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, AndroidUtil.getExceptionMessage(e));
        }
        return versionCode;
    }

    /**
     * 根据应用包名查询版本编号
     * （如失败，则返回空字符串）
     * @param context
     * @return 应用版本编号
     */
    public static String getVersionName(Context context){
        String versionName="";
        try{
            versionName=context.getPackageManager().getPackageInfo(ProjectCodeBook.APP_PACKAGE, 0).versionName;
        }catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, AndroidUtil.getExceptionMessage(e));
        }
        return versionName;
    }

    /**
     * 获取当前活动屏幕截图
     * @param view
     * @return
     */
    public static String getScreenShot(View view){
        // Names come from the current second, so two captures in the same second share one name
        // and the later overwrites the earlier.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",Locale.CHINA);
        String currentDate = dateFormat.format(new Date());
        String fileName=currentDate+".png";
        String imagePath=ProjectCodeBook.SCREEN_SHOT_PATH+"/"+fileName;
        File imageFile=new File(imagePath);
        if(!imageFile.getParentFile().exists()){
            imageFile.getParentFile().mkdirs();
        }

        View content = view.getRootView();
        content.setDrawingCacheEnabled(true);
        content.buildDrawingCache();
        // The drawing cache can be null, for example for a view with no size. That path and any
        // write error both end with an empty name.
        Bitmap bitmap = content.getDrawingCache();
        if (bitmap != null) {
            Log.d(TAG, "Bitmap got!");
            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                Log.d(TAG, "File ("+imagePath+") output done.");
            } catch (Exception e) {
                Log.e(TAG, AndroidUtil.getExceptionMessage(e));
                fileName="";
            }
        } else {
            Log.d(TAG, "bitmap is NULL!");
            fileName="";
        }
        // The return value is the bare file name, so callers must prepend
        // ProjectCodeBook.SCREEN_SHOT_PATH to find the file.
        return fileName;
    }

}
