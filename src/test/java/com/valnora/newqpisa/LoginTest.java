/*
 * Drives the login screen the way the app opens it. Each test starts the server through Host,
 * creates WelcomeActivity, builds the MainService it started and opens the login screen it
 * started, then fills the form. Tests cover remembered and unremembered logins, a wrong password,
 * blank fields, no network, the quit button and a server that does not answer; tearDown stops the
 * service and server.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnora.newqpisa.dao.sqlite.UserDAO;
import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.wui.WelcomeActivity;
import com.valnora.newqpisa.wui.user.UserLoginDetailActivity;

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
public class LoginTest {

    private AppServer server;
    private UserLoginDetailActivity login;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // No user is set yet, so WelcomeActivity starts both MainService and the login screen that
        // setUp then opens.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Host.startService();
        login = Host.open(UserLoginDetailActivity.class);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void logIn(String userName, String password) {
        ((EditText) login.findViewById(R.id.edit_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        // Blank-field and network checks answer at once, as the toast test reads them without
        // waiting; server replies come later, hence Host.await in the other tests.
        login.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void rightPasswordSavesTheRememberedUserClosesAndIsFilledInNextTime() throws Exception {
        logIn("admin", "123456");
        Host.await(login::isFinishing);
        assertTrue(login.isFinishing());
        // selectUserInfo(null) reads the saved row: a remembered login stores user id 1, the name
        // and status 1, and the application holds the same user.
        UserInfo saved = UserDAO.getInstance(login).selectUserInfo(null);
        assertEquals(1, saved.getUserId());
        assertEquals("admin", saved.getUserName());
        assertEquals(1, saved.getStatus());
        assertEquals(1, ((AndroidApplication) login.getApplication()).getUserInfo().getUserId());

        // A fresh login screen fills both fields and ticks remember from that saved row.
        UserLoginDetailActivity again = Robolectric.buildActivity(UserLoginDetailActivity.class).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.edit_user_name)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.check_remember)).isChecked());
    }

    @Test
    public void unrememberedLoginKeepsNoPassword() throws Exception {
        ((CheckBox) login.findViewById(R.id.check_remember)).setChecked(false);
        // With remember unticked the saved row gets status 0 and an empty password.
        logIn("admin", "123456");
        Host.await(login::isFinishing);
        UserInfo saved = UserDAO.getInstance(login).selectUserInfo(null);
        assertEquals(0, saved.getStatus());
        assertEquals("", saved.getPassword());
    }

    @Test
    public void wrongPasswordShowsTheFailureDialog() throws Exception {
        logIn("admin", "654321");
        // A wrong password ends in the 登录失败 (login failed) dialog and leaves no user on the
        // application.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
        assertEquals(null, ((AndroidApplication) login.getApplication()).getUserInfo());
    }

    @Test
    public void emptyFieldsAndNoNetworkEachGiveTheirToast() {
        // A single-space name counts as empty, so the name is trimmed before the check.
        logIn(" ", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        logIn("admin", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // Clearing the active network makes the connectivity check fail before any request is
        // sent.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn("admin", "123456");
        assertEquals("网络连接失败，请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAsksToConfirm() {
        login.findViewById(R.id.button_quit).performClick();
        assertEquals("确认退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void noReplyFromTheServerGivesTheNetworkErrorToast() throws Exception {
        // With the server stopped the request fails and the toast carries the message
        // getPostErrorMsg builds from 登录失败.
        server.stop();
        logIn("admin", "123456");
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(AndroidUtil.getPostErrorMsg("登录失败"), ShadowToast.getTextOfLatestToast());
    }
}
