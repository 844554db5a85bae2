package com.blankj.utilcode.util;

import android.widget.Toast;

/**
 * Stand-in for utilcodex's ToastUtils: a long toast from the application context.
 */
public final class ToastUtils {

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }
}
