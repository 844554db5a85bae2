/*
 * Clicks each options menu item of WelcomeActivity and checks the result: the upgrade check
 * against the server's version, the news page or a login prompt, the about text, the exit prompt,
 * and Up. setUp creates home, builds the service it started and clears the activities it started,
 * so the next started activity a test sees comes from its own click.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.util.JavascriptObject;
import com.valnora.newqpisa.wui.WebViewActivity;
import com.valnora.newqpisa.wui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private AppServer server;
    private WelcomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Host.startService();
        shadowOf(home.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * ShadowToast.reset clears old toasts, so only a new toast or a dialog other than the previous
     * latest ends the wait; when a toast comes instead, the returned dialog is the old one.
     */
    private AlertDialog click(int itemId) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        shadowOf(home).clickMenuItem(itemId);
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void upgradeShowsTheNewerVersionTheNewestNoticeOrTheNetworkError() throws Exception {
        AlertDialog dialog = click(R.id.menu_upgrade);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        // Confirming starts an ACTION_VIEW intent for the attachFile URL in the server's reply.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example/upgrade/newqpisa-1.1.apk", download.getDataString());

        // Raising the installed versionCode to 2 makes the server's version no longer newer, so
        // the up-to-date message shows.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 2;
        assertEquals("当前已是最新版本！", shadowOf(click(R.id.menu_upgrade)).getMessage().toString());

        // With the server stopped the check fails and refresh shows its failure toast.
        server.stop();
        click(R.id.menu_upgrade);
        assertEquals(AndroidUtil.getPostErrorMsg("检查更新失败"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsAsksToLogInElseOpensTheUsersPageWhoseToHomeOpensHome() throws Exception {
        // With no user on the application, news shows a 请登录 (please log in) dialog instead of the
        // page.
        assertEquals("请登录", shadowOf(click(R.id.menu_news)).getTitle().toString());

        UserInfo user = new UserInfo();
        user.setUserId(7);
        ((AndroidApplication) home.getApplication()).setUserInfo(user);
        shadowOf(home).clickMenuItem(R.id.menu_news);
        WebViewActivity news = Host.open(WebViewActivity.class);
        String url = shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL carries the user id as doctorId, followed by an r parameter.
        assertTrue(url, url.startsWith("http://app.example/wui/newsDoctorList?doctorId=7&r="));

        ((JavascriptObject) shadowOf((WebView) news.findViewById(R.id.webview)).getJavascriptInterface("android")).toHome();
        // Calling toHome on the page's android object starts WelcomeActivity.
        Host.open(WelcomeActivity.class);
    }

    @Test
    public void aboutShowsTitleAndVersionExitAsksAndHomeReopensHome() throws Exception {
        String about = shadowOf(click(R.id.menu_about)).getMessage().toString();
        // The about message starts with app_title, a newline and the version name 1.0.
        assertTrue(about, about.startsWith(home.getString(R.string.app_title) + "\n版本名称：1.0"));

        assertEquals("确认退出", shadowOf(click(R.id.menu_exit)).getTitle().toString());

        // Up finishes this home screen and starts a new WelcomeActivity.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
        Host.open(WelcomeActivity.class);
    }
}
