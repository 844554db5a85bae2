/*
 * Exposes toHome to WebView page script through @JavascriptInterface; calling it starts
 * WelcomeActivity from the context given to the constructor.
 */
package com.valnora.newqpisa.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valnora.newqpisa.wui.WelcomeActivity;

public class JavascriptObject {

    Context mContext;

    public JavascriptObject(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void toHome(){
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        mContext.startActivity(intent);
    }

}
