/*
 * A Robolectric test run as a command-line tool rather than as an assertion. It serves the app
 * from BackendServer on the port in API.base_url and launches the chosen activity. It then follows
 * each activity that was started, and prints and screenshots the final screen. idle runs between
 * steps so that server replies have reached the main looper before anything is read or drawn.
 */
package com.ixralor.cleanwater;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixralor.cleanwater.api.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the replacement server, launches an activity (default
 * the launcher, view.activity.Splash; -Dactivity=view.activity.Login etc.), optionally clicks a
 * view by its id name (-Dclick=tv_agree), follows the activities that get started, prints what is
 * on screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from API.base_url so the app's own requests reach this server; getPort
        // gives -1 when that URL names no port, which InetSocketAddress rejects.
        BackendServer server = BackendServer.start(URI.create(API.base_url).getPort());
        try {
            String name = System.getProperty("activity", "view.activity.Splash");
            Activity activity = launch(new Intent().setClassName("com.ixralor.cleanwater",
                    "com.ixralor.cleanwater." + name));
            String click = System.getProperty("click");
            if (click != null) {
                // getIdentifier gives 0 when the package has no id of that name.
                int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog that is showing is searched first, since buttons such as the consent
                // dialog's live in its window and not in the activity.
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
                System.out.println("Click: " + click);
                view.performClick();
                idle();
            }
            // Only the latest activity is asked for started intents, so the loop follows a chain
            // until the last activity starts nothing.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                activity = launch(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            System.out.println("On screen: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : "")
                    + (dialogShown ? " with a dialog" : ""));
            // The screenshot shows the dialog's window when one is open, otherwise the activity's
            // window.
            View root = (dialogShown ? dialog.getWindow() : activity.getWindow()).getDecorView();
            save(root, dialogShown, new File("target/screen.png"));
        } finally {
            // Stopping in finally frees the port even when a launch or click throws.
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views exist before
        // idle.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets server replies (answered on OkHttp's threads, delivered on the main looper) arrive. */
    private static void idle() throws InterruptedException {
        // Twenty rounds give about two seconds of real time: sleep lets OkHttp's threads finish
        // calls, and idleFor runs what they posted to the main looper and advances its clock.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A dialog is drawn at its own height, an activity at the full screen height. */
    private static void save(View root, boolean dialog, File out) throws Exception {
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, root.getMeasuredHeight());
        // createBitmap rejects a zero height, so a view measured at 0 still gets a one-pixel
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(w, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // White fill so transparent parts of the window appear white in the PNG.
        bmp.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
