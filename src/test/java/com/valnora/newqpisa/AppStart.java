/*
 * Runs the whole app under Robolectric and prints what each screen shows, making no assertions. It
 * starts the server through Host, launches MainActivity, lets three seconds of main-thread time
 * pass, then opens each activity the app itself started in turn, home and then login. It logs in
 * as admin through the form, waits for the login screen to finish, prints the user id and the home
 * screen again, and stops the service and server.
 */
package com.valnora.newqpisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.wui.WelcomeActivity;
import com.valnora.newqpisa.wui.user.UserLoginDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (mvn test -Dtest=AppStart, outside the normal test run): the app from MainActivity with
 * its AndroidApplication and the server stand-in, the host's part done, each screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        show(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The three idle seconds let work MainActivity posts with a delay run before Host.open
        // checks that WelcomeActivity was the next activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WelcomeActivity home = Host.open(WelcomeActivity.class);
        show(home);
        // Builds the MainService that WelcomeActivity started in its onCreate; Host keeps services
        // and activities in separate queues.
        Host.startService();
        UserLoginDetailActivity login = Host.open(UserLoginDetailActivity.class);
        show(login);

        // admin / 123456 is the first user in stubs/server/users.txt
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        // The wait polls the main looper for at most ten seconds and does not fail when it runs
        // out.
        Host.await(login::isFinishing);
        System.out.println("logged in: user id " + ((AndroidApplication) home.getApplication()).getUserInfo().getUserId());
        show(home);
        Host.stop();
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // Pending main-thread work runs after the views are read and before the options menu is
        // read; the loop below also handles a null menu.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            texts.append(" [menu ").append(menu.getItem(i).getTitle()).append("]");
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Each view adds at most one item: non-empty text in quotes, else a TextView's hint in
        // parentheses, else a content description in brackets; children follow depth-first, in
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.append(" (").append(((TextView) view).getHint()).append(')');
        } else if (view.getContentDescription() != null) {
            texts.append(" [").append(view.getContentDescription()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
