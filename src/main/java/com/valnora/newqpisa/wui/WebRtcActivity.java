/*
 * Shows a web video page for one service id in a WebView and blocks back and other key navigation
 * until the user hangs up. onCreate reads the id and routes audio to the loudspeaker. It
 * configures the WebView and starts a once-a-second countdown on the main-thread handler, which
 * keeps the hang-up button disabled while showing the time left. Permission requests from the page
 * are granted only to the video server's origin, and pages with certificate errors are not loaded.
 * Hanging up and onDestroy both tear down the WebView, and volume keys adjust the media stream.
 */
package com.valnora.newqpisa.wui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnora.newqpisa.R;
import com.valnora.newqpisa.dao.sp.SpDAO;
import com.valnora.newqpisa.util.VideoUtil;

public class WebRtcActivity extends Activity {

    /**
     * Base of the page URL: onCreate appends the service id, and isVideoOrigin compares a page's
     * scheme, host and port with this URL's.
     */
    private static final String VIDEO_URL = "https://video.example/wui/visitVideo/";

    private WebView webView;
    private Button closeVideoBtn;

    /**
     * 倒计时秒数
     */
    private int countdownSeconds = 65;
    /**
     * Created when the activity is constructed on the main thread, so the countdown runnable runs
     * on the UI thread and may touch the button.
     */
    Handler handler = new Handler();
    /**
     * Each run lowers the count by one and reposts itself one second later while the count is
     * still 0 or above; it stops reposting once the count goes negative.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            countdownSeconds--;

            // Java integer division truncates toward zero, so this branch matches only a count of
            // 3660 or more, or of -60 or less; it disables the button and does not repost, which
            // ends the countdown.
            if (countdownSeconds / 60 > 60 || countdownSeconds / 60 < 0) {
                closeVideoBtn.setEnabled(false);
            } else {
                // From 0 down the button stays disabled; at -1 (-1 / 60 is 0) the else branch
                // enables it and turns the text white. Starting at 65 with the first run one
                // second after onCreate, that happens about 66 seconds after creation.
                if (countdownSeconds >= 0) {
                    handler.postDelayed(this, 1000);
                    closeVideoBtn.setEnabled(false);

                    // Two-digit padding: a count of 64 gives minute 1 → "01" and second 4 → "04",
                    // so the button reads 挂断(01:04); at 0 the time part is dropped.
                    String minute = countdownSeconds / 60 > 9 ? String.valueOf(countdownSeconds / 60) : "0" + countdownSeconds / 60;
                    String second = countdownSeconds % 60 > 9 ? String.valueOf(countdownSeconds % 60) : "0" + countdownSeconds % 60;
                    closeVideoBtn.setText("挂断" + (countdownSeconds > 0 ? "(" + minute + ":" + second + ")" : ""));

                } else {
                    closeVideoBtn.setTextColor(getResources().getColor(R.color.white));
                    closeVideoBtn.setEnabled(true);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_rtc);

        // 清空上一次服务id
        SpDAO.pushServiceId(WebRtcActivity.this, "");

        // Without a non-empty serviceID extra the screen closes at once, returning before any
        // audio, countdown or WebView setup.
        String serviceId = getIntent().getStringExtra("serviceID");
        if (ObjectUtils.isEmpty(serviceId)) {
            ToastUtils.showLong("暂无法连接，请重试");
            finish();
            return;
        }

        // Routes audio to the loudspeaker with the microphone unmuted and raises the media stream
        // one step, the same stream the volume keys adjust in onKeyDown.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMicrophoneMute(false);

        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 250, AudioManager.FLAG_SHOW_UI);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);//调大音频音量
        webView = findViewById(R.id.webview);
        // Hardware layer rendering on KitKat and later, software rendering below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        closeVideoBtn = findViewById(R.id.webrtc_close);

        // The button starts disabled and grey; only the countdown's final branch enables it and
        // turns its text white.
        closeVideoBtn.setEnabled(false);
        closeVideoBtn.setTextColor(getResources().getColor(R.color.enable_grey));

        // First countdown tick one second from now; onDestroy removes any pending tick.
        handler.postDelayed(runnable, 1000);
        closeVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this listener and onDestroy tear the WebView down; whichever runs first
                // nulls the field so the other skips it. The view is detached from its parent
                // before it is destroyed.
                if (webView != null) {
                    webView.clearHistory();
                    ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.destroy();
                    webView = null;
                }
                // Finishes every activity, this one included, then opens WelcomeActivity as the
                // next screen.
                ActivityUtils.finishAllActivities();

                Intent intent = new Intent(WebRtcActivity.this, WelcomeActivity.class);
                startActivity(intent);
            }
        });

        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();

        // Scripts run in the page; on Lollipop and later, http resources are never loaded into an
        // https page.
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        webView.loadUrl(VIDEO_URL + serviceId);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Both volume keys change STREAM_MUSIC, the stream raised in onCreate, not the ringtone-mode
     * or system stream.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键调节媒体音量，其余按键一律拦截
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //通话音量增加
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //通话音量减少
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
        }
        return true;
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses the loaded page's title as the activity title.
            setTitle(title);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The decision runs on the UI thread: every resource the page asked for is granted
            // when the origin matches, otherwise the whole request is denied.
            WebRtcActivity.this.runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    if (isVideoOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });

        }

        private boolean isVideoOrigin(Uri origin) {
            Uri base = Uri.parse(VIDEO_URL);
            return origin != null
                    && base.getScheme().equalsIgnoreCase(origin.getScheme())
                    && base.getHost().equalsIgnoreCase(origin.getHost())
                    && base.getPort() == origin.getPort();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//页面开始加载跳转,用户点击一个链接，执行跳转不管成功与否都调用
            // Every navigation is loaded in this same WebView, and returning true keeps it from
            // being handed elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
            super.onPageStarted(view, url, favicon);
            Log.d("WebView", "开始访问网页");

        }


        @Override
        public void onPageFinished(WebView view, String url) {// 页面结束加载
            super.onPageFinished(view, url);
            Log.d("WebView", "访问网页结束");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading any page whose certificate check fails, with no prompt to
            // proceed.
            handler.cancel();
        }

    }


    @Override
    protected void onDestroy() {
        // Stops the ring and removes any pending countdown tick so it cannot run after the
        // activity is destroyed.
        VideoUtil.stopRing();
        handler.removeCallbacks(runnable);
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
