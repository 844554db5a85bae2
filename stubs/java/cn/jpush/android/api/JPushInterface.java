package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK, whose push service can't be had here: it never registers, so the
 * registration id stays "", as the real one is before registering.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
