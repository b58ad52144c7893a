/*
 * Robolectric tests of the My tab, the fourth page of MainActivity's ViewPager. They check that
 * each grid row and each logged-out button starts the right activity. They also check that a
 * cached login is refreshed from the server's user record, and that an unknown user leaves the
 * cache as it was. openMy, header and awaitReplies are package-visible so SettingsTest can reuse
 * them to reach the same fragment.
 */
package com.ixralor.cleanwater;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.view.activity.BrowseRecords;
import com.ixralor.cleanwater.view.activity.CashCoupon;
import com.ixralor.cleanwater.view.activity.DownloadRecord;
import com.ixralor.cleanwater.view.activity.Feedback;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.activity.MainActivity;
import com.ixralor.cleanwater.view.activity.MessageRecord;
import com.ixralor.cleanwater.view.activity.MyGiftBag;
import com.ixralor.cleanwater.view.activity.MyVip;
import com.ixralor.cleanwater.view.activity.PlayingRecently;
import com.ixralor.cleanwater.view.activity.SetUp;
import com.ixralor.cleanwater.view.fragment.My;
import com.ixralor.cleanwater.widget.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyTest extends AppTest {

    /** Starts MainActivity and switches to the My tab (page 3). */
    static My openMy() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(3);
        settle(300);
        // Relies on the adapter's getItem(3) returning the same fragment instance the pager shows,
        // so its view already exists.
        return (My) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
    }

    /**
     * The my_login TextView shows either the logged-out label or the user's name, and the tests
     * click it to check the login flow.
     */
    static TextView header(My my) {
        return my.getView().findViewById(R.id.my_login);
    }

    /** Waits until the app's HTTP client has no call left and the replies have been handled. */
    static void awaitReplies() throws Exception {
        // CLIENT is a private static field, so it is read by reflection with get(null); renaming
        // it makes getDeclaredField throw and fails every test that calls this.
        Field client = BaseApi.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher d = ((OkHttpClient) client.get(null)).dispatcher();
        // Running and queued calls are summed because a call waiting in the dispatcher queue has
        // not finished either; the settle afterwards lets callbacks posted to the main thread run.
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        settle(100);
    }

    /**
     * Returns the class name of the activity the fragment's activity started after the click, or
     * null when the click started none.
     */
    private static String clickAndSee(My my, View v) {
        v.performClick();
        Intent next = started(my.getActivity());
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachGridLabelOpensItsOwnScreen() {
        // Each row removes its label. A row whose label is not in the map, or a label that appears
        // twice, makes remove return null, so getName throws and the test fails.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("我的礼包", MyGiftBag.class);
        screens.put("浏览记录", BrowseRecords.class);
        screens.put("消息记录", MessageRecord.class);
        screens.put("下载记录", DownloadRecord.class);
        screens.put("代金券", CashCoupon.class);
        screens.put("我的喜欢", PlayingRecently.class);
        My my = openMy();
        RecyclerView rv = my.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out at 720x1280 creates the row views; without this,
        // findViewByPosition would find no view to click.
        rv.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            String label = ((TextView) row.findViewById(R.id.my_button_name)).getText().toString();
            assertEquals(label, screens.remove(label).getName(), clickAndSee(my, row));
        }
        // Anything left in the map is an expected screen that no row opened.
        assertTrue("no row for " + screens.keySet(), screens.isEmpty());
    }

    @Test
    public void loggedOutButtonsOpenLoginFeedbackSetUpAndVip() {
        My my = openMy();
        View root = my.getView();
        assertEquals("登录/注册", header(my).getText().toString());
        assertEquals(Login.class.getName(), clickAndSee(my, header(my)));
        assertEquals(Feedback.class.getName(), clickAndSee(my, root.findViewById(R.id.my_opinion)));
        assertEquals(SetUp.class.getName(), clickAndSee(my, root.findViewById(R.id.my_setup)));
        assertEquals(MyVip.class.getName(), clickAndSee(my, root.findViewById(R.id.my_vip)));
    }

    @Test
    public void cachedUserIsRefreshedFromServerAtStart() {
        // Seeds the cache with user 2 under a stale name, so only a server refresh can put the
        // expected name in the header.
        loginAs(2, "旧名字");
        My my = openMy();
        waitFor(() -> "游戏达人".equals(header(my).getText().toString()));
        assertEquals("游戏达人", ACache.get(app()).getAsString("user_name"));
        header(my).performClick();
        // Once logged in, clicking the header shows a toast instead of opening Login, which the
        // null check on the next line confirms.
        assertEquals("账号已经登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(my.getActivity()));
    }

    @Test
    public void refreshOfUnknownUserLeavesCacheAlone() throws Exception {
        loginAs(999, "旧名字");
        My my = openMy();
        // Nothing on screen changes for an unknown user, so the test waits for the HTTP calls
        // themselves rather than for a view.
        awaitReplies();
        assertEquals("999", ACache.get(app()).getAsString("user_id"));
        assertEquals("旧名字", ACache.get(app()).getAsString("user_name"));
        assertNull(ACache.get(app()).getAsString("user_img"));
        assertEquals("登录/注册", header(my).getText().toString());
    }
}
