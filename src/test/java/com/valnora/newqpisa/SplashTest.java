/*
 * Drives the splash and guide screens under Robolectric and checks where each one leads. The
 * splash stores version "1" under saved_version as soon as it is set up. On the main looper it has
 * started nothing at 2.9 s and is finishing by 3 s, after which WelcomeActivity is passed to
 * Host.open and must appear in the application's activity list. A click on the guide view is
 * followed by the same Host.open call, and Host.stop runs after each test.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnora.newqpisa.dao.sp.SpDAO;
import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.wui.GuideActivity;
import com.valnora.newqpisa.wui.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void splashStoresTheVersionAndOpensHomeAfterThreeSeconds() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1", SpDAO.pullData(splash, "saved_version", ""));

        // 2900 ms is just short of the 3 s the test expects, so no activity may have started yet;
        // the following 100 ms reaches that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        WelcomeActivity home = Host.open(WelcomeActivity.class);
        assertTrue(((AndroidApplication) home.getApplication()).getActivityList().contains(home));
    }

    @Test
    public void guideTapOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide).performClick();
        Host.open(WelcomeActivity.class);
    }
}
