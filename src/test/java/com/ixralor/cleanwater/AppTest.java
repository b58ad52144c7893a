package com.ixralor.cleanwater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.widget.ACache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the replacement server from stubs/ runs in-process on the port of
 * API.base_url, fresh from its seed for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() {
        // The port is taken from API.base_url, so the app's requests reach this server unchanged.
        server = BackendServer.start(URI.create(API.base_url).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Subscribers of one test must not hear the next test's events.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Restarts the server from a copy of the seed with texts replaced: each text followed by its replacement. */
    protected void restartWithSeed(String... textThenReplacement) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        // Pairs are applied in order, each to the result of the one before, and every occurrence
        // is replaced. An odd count throws ArrayIndexOutOfBoundsException for the last text.
        for (int i = 0; i < textThenReplacement.length; i += 2) {
            seed = seed.replace(textThenReplacement[i], textThenReplacement[i + 1]);
        }
        File changed = File.createTempFile("seed", ".json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The property is set only around this start and cleared in finally, even if start throws.
        // That way, later starts use the normal seed again.
        System.setProperty("cleanwater.seed", changed.getPath());
        try {
            server = BackendServer.start(URI.create(API.base_url).getPort());
        } finally {
            System.clearProperty("cleanwater.seed");
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock moving on, until cond holds (server replies come from other threads). */
    protected static void waitFor(BooleanSupplier cond) {
        // The 15 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            step();
        }
    }

    /** Lets pending replies arrive and delayed work run for about the given time. */
    protected static void settle(long millis) {
        // settle(300) runs 6 steps, which is 300 ms of looper time and about 120 ms of real sleep.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    private static void step() {
        // Each step moves the looper clock 50 ms, then sleeps 20 ms of real time so replies from
        // server threads can arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible.
        // settle then lets its first requests answer.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(300);
        return activity;
    }

    /** Measures and lays v out 720 px wide and height px high, so that lists bind their rows. */
    protected static <T extends View> T layout(T v, int height) {
        // EXACTLY specs force this size whatever the view's own layout params say.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, height);
        return v;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity that a started with its last startActivity, or null. */
    protected static Intent started(Activity a) {
        // Each call removes the intent it returns, so a second call gives the one started before
        // it.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs a seed user in the way the app keeps it: in ACache. */
    protected static void loginAs(int userId, String name) {
        // Stored as strings, the only kind ACache holds.
        ACache.get(app()).put("user_id", "" + userId);
        ACache.get(app()).put("user_name", name);
    }
}
