package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valnora.newqpisa.business.service.MainService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The host's part, for the tests and the start: builds what the app starts and runs its main thread. */
public class Host {

    private static final List<ServiceController<MainService>> services = new ArrayList<>();
    private static AppServer server;

    /** Starts the server stand-in and routes the app's addresses to it. */
    public static AppServer server() throws Exception {
        server = new AppServer().route();
        return server;
    }

    /** Builds the next activity that the app started, which must be of this class. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the MainService that the app started. */
    public static void startService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), intent.getComponent().getClassName());
        services.add(Robolectric.buildService(MainService.class, intent).create());
    }

    /** Runs the main thread until done, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.nanoTime() < deadline);
    }

    /** Stops the started services and the server. */
    public static void stop() {
        for (ServiceController<MainService> service : services) {
            service.destroy();
        }
        services.clear();
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
