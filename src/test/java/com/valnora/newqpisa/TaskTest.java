/*
 * Checks how MainService runs queued tasks against the AppServer from Host. Each test files the
 * recording Screen under a task's id, adds the task, and waits through Host.await until replies
 * arrive or the queue drains. It then reads what the server kept per path, and reads MainService's
 * static taskList by reflection. setUp builds a WelcomeActivity and starts the service before
 * building the screen, and tearDown calls Host.stop.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnora.newqpisa.base.BaseActivity;
import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.info.TaskInfo;
import com.valnora.newqpisa.wui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** A screen that keeps each reply handed to its refresh. */
    public static class Screen extends BaseActivity {
        final List<TaskInfo> replies = new ArrayList<>();

        @Override
        public void refresh(Object... param) {
            // param[1] is cast to TaskInfo, so a refresh with fewer than two arguments, or another
            // type there, throws.
            replies.add((TaskInfo) param[1]);
        }
    }

    private AppServer server;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Host.startService();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private TaskInfo queue(TaskInfo task) {
        // The screen is filed under the task id as text ("6" for task 6) before the task is added.
        MainService.putActivity(String.valueOf(task.getTaskId()), screen);
        MainService.addTask(task);
        return task;
    }

    @Test
    public void formTasksPostToTheirAddressesAndHandTheRepliesToTheScreen() throws Exception {
        // paths[i] pairs with ids[i], so task 9 is expected at newsDoctorDetail/halt. The expected
        // result 1 is the count the server returns after keeping the first form at each path.
        String[] paths = {"/wui/visitDetail/save", "/wui/locationDetail/save", "/wui/newsDoctorDetail/halt", "/wui/userLoginDetail/pushLogin"};
        int[] ids = {6, 7, 9, 10};
        for (int i = 0; i < ids.length; i++) {
            HashMap<String, String> fields = new HashMap<>();
            fields.put("taskField", "value" + ids[i]);
            queue(new TaskInfo(ids[i], new ArrayList<>(Arrays.asList(fields))));
        }
        Host.await(() -> screen.replies.size() == 4);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], screen.replies.get(i).getTaskId());
            assertEquals("{\"status\":0,\"result\":1}", screen.replies.get(i).getResult());
            assertEquals("value" + ids[i], server.records(paths[i]).get(0).get("taskField"));
        }
    }

    @Test
    public void photoTaskUploadsTheLastFileWithItsVisitId() throws Exception {
        File first = File.createTempFile("first", ".jpg");
        File last = File.createTempFile("last", ".jpg");
        // Only the last file has content (eight bytes). The server replies with the length of the
        // uploaded content, so a result of 8 shows that the last file was sent and not the empty
        // first one.
        Files.write(last.toPath(), new byte[] {1, 2, 3, (byte) 0xFF, 13, 10, 45, 45});
        TaskInfo task = new TaskInfo(8, "visit-9");
        task.setFileList(Arrays.asList(first.getPath(), last.getPath()));
        queue(task);
        Host.await(() -> !screen.replies.isEmpty());
        assertEquals("{\"status\":0,\"result\":8}", screen.replies.get(0).getResult());
        assertEquals("visit-9", server.records("/wui/visitDetail/photo").get(0).get("visitId"));
        assertEquals(last.getName(), server.records("/wui/visitDetail/photo").get(0).get("formFiles"));
        assertTrue(queue().isEmpty());
    }

    @Test
    public void failedPhotoUploadLeavesTheQueue() throws Exception {
        server.stop();
        TaskInfo task = new TaskInfo(8, "visit-9");
        task.setFileList(Arrays.asList(File.createTempFile("photo", ".jpg").getPath()));
        queue(task);
        // With the server stopped the upload fails; the queue still has to empty, and no reply may
        // reach the screen.
        Host.await(() -> queue().isEmpty());
        assertTrue(queue().isEmpty());
        assertTrue(screen.replies.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<TaskInfo> queue() {
        try {
            // taskList is read as a static field through get(null). A missing or inaccessible
            // field becomes an AssertionError, so the test fails instead of erroring.
            Field taskList = MainService.class.getDeclaredField("taskList");
            taskList.setAccessible(true);
            return (List<TaskInfo>) taskList.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
