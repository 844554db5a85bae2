package com.valnora.newqpisa.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valnora.newqpisa.wui.WelcomeActivity;

public class JavascriptObject {

    Context mContxt;

    public JavascriptObject(Context context) {
        mContxt = context;
    }

    @JavascriptInterface
    public void toHome(){
        Intent intent = new Intent(mContxt, WelcomeActivity.class);
        mContxt.startActivity(intent);
    }

}
