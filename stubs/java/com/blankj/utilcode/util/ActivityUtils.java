package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for utilcodex's ActivityUtils, over the activities that Utils follows.
 */
public final class ActivityUtils {

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<Activity>(Utils.ACTIVITIES)) {
            activity.finish();
        }
    }

    /** Starts from the top activity that is not finishing, else from the app as a new task. */
    public static void startActivity(Intent intent) {
        Context context = Utils.getApp();
        for (Activity activity : Utils.ACTIVITIES) {
            if (!activity.isFinishing()) {
                context = activity;
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
