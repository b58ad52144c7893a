/*
 * Robolectric tests of Feedback, SetUp, About and logging out or deleting the account. Feedback is
 * checked against the server's stored list, read by reflection because the server offers no call
 * that lists it. The logout tests first log user 1 in and wait for the My tab to show the server's
 * name. Only then do they open SetUp, so a late refresh cannot undo the logout being checked.
 */
package com.ixralor.cleanwater;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixralor.cleanwater.view.activity.About;
import com.ixralor.cleanwater.view.activity.Feedback;
import com.ixralor.cleanwater.view.activity.SetUp;
import com.ixralor.cleanwater.view.fragment.My;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    /** The feedback the server holds (it offers no call that lists it). */
    private JSONArray serverFeedback() {
        try {
            Field f = BackendServer.class.getDeclaredField("feedback");
            f.setAccessible(true);
            // Locks on the server because its synchronized handle uses the same monitor, so the
            // list is not read while a request is changing it; the clone lets the caller read it
            // after the lock is released.
            synchronized (server) {
                return (JSONArray) ((JSONArray) f.get(server)).clone();
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** User 1 logged in, My shown with the server's name, and SetUp opened over it. */
    private SetUp setUpOverMy(My[] my) {
        loginAs(1, "清水");
        my[0] = MyTest.openMy();
        // Waiting for the server's name means the start-up refresh has finished before SetUp acts.
        waitFor(() -> "清水".equals(MyTest.header(my[0]).getText().toString()));
        return start(SetUp.class);
    }

    @Test
    public void feedbackUnderTenCharsRefusedElseSentThankedClosedAndAFailureShown() throws Exception {
        Feedback fb = start(Feedback.class);
        EditText text = fb.findViewById(R.id.feed_text);
        // Three characters is under the ten-character minimum, so submit only shows a toast and
        // the screen stays open.
        text.setText("太短了");
        fb.findViewById(R.id.feed_submit).performClick();
        assertEquals("请尽量描述10个字以上.", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        // This text has 14 characters, enough to pass the check and be sent.
        text.setText("游戏加载有点慢,希望能快一些");
        fb.findViewById(R.id.feed_submit).performClick();
        // The send is asynchronous, so the test waits for the screen to close rather than checking
        // at once.
        waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverFeedback().size());
        assertEquals("游戏加载有点慢,希望能快一些", serverFeedback().getJSONObject(0).getString("message"));

        // Not sent: no thanks, the screen stays with its text.
        server.stop();
        Feedback again = start(Feedback.class);
        ((EditText) again.findViewById(R.id.feed_text)).setText("游戏加载有点慢,希望能快一些");
        again.findViewById(R.id.feed_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("异常:"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void setUpOpensAboutAndAgreements() {
        SetUp setUp = start(SetUp.class);
        setUp.findViewById(R.id.setup_about).performClick();
        assertEquals(About.class.getName(), started(setUp).getComponent().getClassName());
        // Both agreement links open the X5WebView screen with an http url extra.
        for (int id : new int[]{R.id.user_xieyi, R.id.yinsi_xieyi}) {
            setUp.findViewById(id).performClick();
            Intent page = started(setUp);
            assertEquals(X5WebView.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith("http"));
        }
    }

    @Test
    public void logOutForgetsUserAndResetsMy() {
        My[] my = new My[1];
        SetUp setUp = setUpOverMy(my);
        // Logging out clears the cached user_id, resets the My header to the logged-out label and
        // closes SetUp.
        setUp.findViewById(R.id.outlogin).performClick();
        assertNull(ACache.get(app()).getAsString("user_id"));
        assertEquals("登录/注册", MyTest.header(my[0]).getText().toString());
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void deleteAccountAsksFirstThenLogsOut() {
        My[] my = new My[1];
        SetUp setUp = setUpOverMy(my);
        TextView header = MyTest.header(my[0]);
        setUp.findViewById(R.id.outlogin_z).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must dismiss the dialog and change nothing: the user stays cached
        // and named, and SetUp stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(dialog.isShowing());
        assertEquals("1", ACache.get(app()).getAsString("user_id"));
        assertEquals("清水", header.getText().toString());
        assertFalse(setUp.isFinishing());

        setUp.findViewById(R.id.outlogin_z).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertNull(ACache.get(app()).getAsString("user_id"));
        assertEquals("登录/注册", header.getText().toString());
        assertEquals("注销成功!感谢您的使用", ShadowToast.getTextOfLatestToast());
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndUpdateMessage() {
        About about = start(About.class);
        // The About screen must show version 1.0.0.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_update).performClick();
        assertEquals("当前已是最新版本.", ShadowToast.getTextOfLatestToast());
    }
}
