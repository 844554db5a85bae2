/*
 * Exercises the app's static helpers under Robolectric against fixed inputs. These cover version
 * lookups, character checks, date arithmetic, vibration, dialogs, list-string conversion, text
 * filtering, camera size choice, bitmap scaling, EXIF reading and cleanup after a failed image
 * download. Host.stop runs after each test, so a server one test starts does not outlive it.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.valnora.newqpisa.util.AndroidUtil;
import com.valnora.newqpisa.util.BitmapUtil;
import com.valnora.newqpisa.util.HttpUtil;
import com.valnora.newqpisa.util.IsChineseOrNot;
import com.valnora.newqpisa.util.ProjectTool;
import com.valnora.newqpisa.util.TimeUtil;
import com.valnora.newqpisa.util.VideoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void helpersGiveTheirDocumentedResults() throws Exception {
        assertEquals(1, ProjectTool.getVersionCode(context));
        assertEquals("1.0", ProjectTool.getVersionName(context));
        assertEquals("newqpisa", ProjectTool.getAppName(context));
        assertTrue(IsChineseOrNot.isChineseCharacter("中文abc"));
        assertFalse(IsChineseOrNot.isChineseCharacter("a\uFFFD"));
        assertTrue(IsChineseOrNot.isSpecialCharacter("a\u00ef\u00bf\u00bdb"));
        // 2024 is a leap year, so two days after 28 February passes the 29th and lands on 1 March.
        assertEquals("2024-03-01", TimeUtil.addDate("2024-02-28", 2));

        VideoUtil.vibrate(context, 500);
        // The vibrator shadow records the requested duration, which is read back here.
        assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Host.server();
        // Host.server routes this address to the local server, whose check reply carries
        // versionName 1.1, the same reply the upgrade menu reads.
        assertTrue(HttpUtil.getHtml("http://service.example/wui/versionList/check").contains("\"versionName\":\"1.1\""));
    }

    @Test
    public void dialogsShowWithTheirResources() {
        // Each helper's dialog becomes ShadowAlertDialog's latest; the expected texts come from
        // the same string resources, so a text change there does not break this test.
        AndroidUtil.AlertNetworkError(context);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.network_error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(context.getString(R.string.network_error_message), shadowOf(dialog).getMessage().toString());

        AndroidUtil.promptExit(context);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exit prompt carries its question in a custom TextView, not in the message, hence
        // getView.
        assertEquals("您确定要退出程序吗？", ((TextView) shadowOf(dialog).getView()).getText().toString());
        assertEquals(context.getString(R.string.button_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        AndroidUtil.AlertDialog(context, "消息");
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void timeUtilOverMonthEndsBackwardsAndMalformedDates() {
        // dateDiff counts days forward across the leap-year month end, 28 Feb to 2 Mar being 3; a
        // first date after the second gives 0, not a negative count.
        assertEquals(3, TimeUtil.dateDiff("2024-02-28", "2024-03-02"));
        assertEquals(0, TimeUtil.dateDiff("2024-03-02", "2024-02-28"));
        // Only the dashed yyyy-MM-dd form parses; "20240301" gives null.
        assertNull(TimeUtil.convertDateStringToCalendar("20240301"));
        assertEquals("2024-02-29", TimeUtil.addDate("2024-03-01", -1));
        Calendar sunday = TimeUtil.convertDateStringToCalendar("2024-03-03");
        assertEquals("星期日", TimeUtil.getDayNameChinese(sunday));

        TimeZone zone = TimeZone.getDefault();
        // The timestamp counts seconds: 10 s after the epoch reads 08:00:10 in UTC+8. The default
        // zone is forced, then restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("1970-01-01 08:00:10", TimeUtil.convertTimestampToTimeString("10"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void androidUtilSortsFiltersAndPicksSizes() {
        String[] values = {"10", "2"};
        // Putting 2 before 10 shows the first form does not sort as plain strings, while the
        // second keeps input order; the untouched input array shows any sorting works on a copy.
        // Null input gives an empty string or an empty array.
        assertEquals("(2),(10)", AndroidUtil.convertBlankToNullCheck(values));
        assertEquals("(10),(2)", AndroidUtil.convertBlankToNullCheck2(values));
        assertArrayEquals(new String[] {"10", "2"}, values);
        assertArrayEquals(new String[] {"2", "10"}, AndroidUtil.convertNullCheckToBlank("(2),(10)"));
        assertArrayEquals(new String[0], AndroidUtil.convertNullCheckToBlank(null));
        assertEquals("", AndroidUtil.convertBlankToNullCheck(null));

        // Full-width letters, digits, punctuation and the ideographic space become their ASCII
        // forms.
        assertEquals("AB 1!", AndroidUtil.getDBC("ＡＢ　１！"));
        // stringFilter trims, maps 【】, the Chinese colon and ！ to [], : and !, and removes 『』.
        assertEquals("[通知]:重要!", AndroidUtil.stringFilter(" 【通知】：『重要』！ "));
        // A blank prefix yields only the network advice; otherwise the trimmed prefix, a Chinese
        // comma, then the advice.
        assertEquals("请检查您的网络设置。", AndroidUtil.getPostErrorMsg("  "));
        assertEquals("登录失败，请检查您的网络设置。", AndroidUtil.getPostErrorMsg(" 登录失败 "));

        // Size is an inner class, so a shadow-built Camera supplies the outer instance.
        Camera camera = Shadow.newInstanceOf(Camera.class);
        List<Camera.Size> descending = Arrays.asList(camera.new Size(1920, 1080), camera.new Size(1280, 720), camera.new Size(640, 480));
        List<Camera.Size> ascending = Arrays.asList(descending.get(2), descending.get(1), descending.get(0));
        // The pick depends on list order and the second argument: with 1000 it is 1280 from the
        // descending list but 640 from the ascending one, and with 100 it is 1280 from the
        // ascending list.
        assertEquals(1280, AndroidUtil.getPictureSize(descending, 1000, 320, 2560).width);
        assertEquals(640, AndroidUtil.getPictureSize(ascending, 1000, 320, 2560).width);
        assertEquals(1280, AndroidUtil.getPictureSize(ascending, 100, 320, 2560).width);
    }

    @Test
    public void bitmapScalesOnlyWhenBothSidesExceedAndReadsExifOrientation() throws Exception {
        // Scaling happens only when both sides exceed the limits: 4000x2000 against 1600x1200
        // scales by 0.4 to 1600x800, while 4000x1000 is under 1200 high and keeps its size.
        Bitmap wide = BitmapUtil.compressBitmap(Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888), 1600, 1200, 0);
        assertEquals(1600, wide.getWidth());
        assertEquals(800, wide.getHeight());
        Bitmap low = BitmapUtil.compressBitmap(Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888), 1600, 1200, 0);
        assertEquals(4000, low.getWidth());
        assertEquals(1000, low.getHeight());

        // A real JPEG is written with ImageIO and tagged rotate-90, which getBitmapDegree reports
        // as 90; a path that does not exist gives 0.
        File jpeg = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, BitmapUtil.getBitmapDegree(jpeg.getPath()));
        assertEquals(0, BitmapUtil.getBitmapDegree(jpeg.getPath() + ".missing"));

        Bitmap square = BitmapUtil.ratio(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), 200, 200);
        assertEquals(200, square.getWidth());
    }

    @Test
    public void aDroppedImageDownloadLeavesNoCachedFile() throws Exception {
        // The local socket serves two connections, one per helper. Each gets a chunked 200 reply
        // that stops after one chunk with no closing chunk, then the socket closes; both helpers
        // must return null and leave no partial file.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = dropping.accept()) {
                        socket.getInputStream().read(new byte[4096]);
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n".getBytes());
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            String url = "http://127.0.0.1:" + dropping.getLocalPort() + "/a.png";
            File dir = Files.createTempDirectory("images").toFile();
            assertNull(BitmapUtil.getHttpBitmap(url, dir.getPath(), "b.png"));
            assertFalse(new File(dir, "b.png").exists());
            assertNull(AndroidUtil.getHttpBitmap(url, dir.getPath(), "a.png"));
            assertFalse(new File(dir, "a.png").exists());
        }
    }
}
