/*
 * Exercises the Login screen's device login against the test server and the user data it leaves in
 * ACache. login ticks the agreement box, taps login, waits for the screen to finish and reads back
 * user_id. The tests compare that id with the name and avatar stored beside it, with the header of
 * the My fragment, and with the id a second login gets.
 */
package com.ixralor.cleanwater;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.fragment.My;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /** Logs in from a new Login screen with the box ticked and answers the cached user id. */
    private static String login() {
        Login login = start(Login.class);
        // Ticking the box is required; the first test shows that an unticked login is refused with
        // a toast.
        login.findViewById(R.id.login_check).performClick();
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
        return ACache.get(app()).getAsString("user_id");
    }

    @Test
    public void untickedBoxRefusesAndAgreementLinksOpenPages() {
        Login login = start(Login.class);
        login.findViewById(R.id.login_login).performClick();
        assertEquals("您必须同意协议才可以登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // the loading dialog comes before any request
        settle(300);
        // No user_id may be cached after the refusal, even after the settle gives a late request
        // time to land.
        assertNull(ACache.get(app()).getAsString("user_id"));
        assertFalse(login.isFinishing());
        for (int id : new int[]{R.id.login_xieyi, R.id.login_yinsi}) {
            login.findViewById(id).performClick();
            Intent page = started(login);
            assertEquals(X5WebView.class.getName(), page.getComponent().getClassName());
            // Both agreement links must open X5WebView with a URL starting with http.
            assertTrue(page.getStringExtra("url").startsWith("http"));
        }
    }

    @Test
    public void deviceLoginCreatesUserShownInMyAndSameUserNextTime() {
        // My is opened before the login so the test can watch its header change to the new name.
        My my = MyTest.openMy();
        String id = login();
        String name = ACache.get(app()).getAsString("user_name");
        assertEquals("玩家" + id, name);
        assertTrue(ACache.get(app()).getAsString("user_img").startsWith(API.base_url));
        TextView header = MyTest.header(my);
        waitFor(() -> name.equals(header.getText().toString()));
        // Only user_id is removed, and the next login must return the same id, so logging in again
        // does not make a second user.
        ACache.get(app()).remove("user_id");
        assertEquals(id, login());
    }

    @Test
    public void refusedLoginIsShownAndClosesTheLoadingDialog() throws Exception {
        // Changing ykey in the seed makes the server answer "sign error", which the app must show
        // after 登录失败: once the loading dialog closes.
        restartWithSeed("\"ykey\": \"cw-ykey-7f3a9c\"", "\"ykey\": \"another-key\"");
        Login login = start(Login.class);
        login.findViewById(R.id.login_check).performClick();
        login.findViewById(R.id.login_login).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertEquals("登录失败:sign error", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(app()).getAsString("user_id"));
        assertFalse(login.isFinishing());
    }
}
