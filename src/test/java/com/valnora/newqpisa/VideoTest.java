/*
 * Drives an incoming video call. AndroidApplication.showVideo plays a ring through VideoUtil's
 * static mediaPlayer, which is read here by reflection. It lays one overlay view in the window
 * manager when overlays are allowed, and otherwise starts the overlay permission screen. Accepting
 * removes the overlay and starts WebRtcActivity with the service id. That screen's WebView loads
 * the visitVideo page ending in the id, and its hang-up button stays disabled through a countdown.
 * Clicking the button finishes the screen and home opens; destroying the screen leaves the player
 * null.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.valnora.newqpisa.util.AndroidApplication;
import com.valnora.newqpisa.util.VideoUtil;
import com.valnora.newqpisa.wui.WebRtcActivity;
import com.valnora.newqpisa.wui.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    private static MediaPlayer ring() throws Exception {
        Field player = VideoUtil.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    @Test
    public void acceptedCallOpensTheVideoScreenWhoseHangUpOpensHomeAfterTheCountdown() throws Exception {
        // Robolectric's media player fails to take a data source it has no media info for. Here
        // every source gets 3000 ms of length and no preparation delay, so the ring can play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        app.showVideo("s42");
        assertTrue(ring().isPlaying());
        assertEquals(1, windows.getViews().size());
        windows.getViews().get(0).findViewById(R.id.video_accept).performClick();
        assertEquals(0, windows.getViews().size());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebRtcActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebRtcActivity> controller = Robolectric.buildActivity(WebRtcActivity.class, intent).setup();
        WebRtcActivity video = controller.get();
        WebView page = video.findViewById(R.id.webview);
        assertEquals("https://video.example/wui/visitVideo/s42", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        Button hangUp = video.findViewById(R.id.webrtc_close);
        // At 64 s the button is still disabled and reads 挂断(00:01); two more seconds end the
        // countdown and enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertFalse(hangUp.isEnabled());
        assertEquals("挂断(00:01)", hangUp.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hangUp.isEnabled());
        hangUp.performClick();
        assertTrue(video.isFinishing());
        Host.open(WelcomeActivity.class);
        controller.destroy();
        // Destroying the video screen is expected to clear VideoUtil's player.
        assertNull(ring());
    }

    @Test
    public void secondCallReplacesTheOverlayAndNoneIsLaidWithoutPermission() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        app.showVideo("s1");
        // A second call before any is accepted replaces the first overlay, so one view remains and
        // accepting it carries s2.
        app.showVideo("s2");
        assertEquals(1, windows.getViews().size());
        windows.getViews().get(0).findViewById(R.id.video_accept).performClick();
        assertEquals(0, windows.getViews().size());
        assertEquals("s2", shadowOf(app).getNextStartedActivity().getStringExtra("serviceID"));
        // The ring is stopped before the next call, so the null player checked at the end shows
        // that the call without permission started no new ring.
        VideoUtil.stopRing();

        ShadowSettings.setCanDrawOverlays(false);
        app.showVideo("s3");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, windows.getViews().size());
        assertNull(ring());
    }

    @Test
    public void videoScreenWithoutServiceIdToasts() {
        // Built without extras, the screen has no service id and is expected to show the retry
        // toast.
        Robolectric.buildActivity(WebRtcActivity.class).setup();
        assertEquals("暂无法连接，请重试", ShadowToast.getTextOfLatestToast());
    }
}
