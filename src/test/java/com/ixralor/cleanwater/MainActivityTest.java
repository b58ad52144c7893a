/*
 * Checks MainActivity's four pages, the Home page's banner, tabs and articles, and the game hall's
 * categories, notice, ad container and game lists. It then follows the path from tapping a game:
 * the login check, the diamond payment, the package download and the start of GameWebView or
 * X5WebView. openHall starts the ad SDK and the activity, selects the hall tab and waits for
 * category 1's list; list waits for a page's list to reach a row count and lays it out. diamonds
 * reads the server's balance through RefreshUser with a secret built by SecretKey, and several
 * tests change the seed with restartWithSeed before starting.
 */
package com.ixralor.cleanwater;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.config.TTAdManagerHolder;
import com.ixralor.cleanwater.utlis.SecretKey;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.activity.MainActivity;
import com.ixralor.cleanwater.view.fragment.ComMunity;
import com.ixralor.cleanwater.view.fragment.GameHll;
import com.ixralor.cleanwater.view.fragment.Home;
import com.ixralor.cleanwater.view.fragment.My;
import com.ixralor.cleanwater.view.webview.GameWebView;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ToastUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import q.rorbin.verticaltablayout.VerticalTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity and its first two tabs: Home and the game hall (GameHll with its GameItem pages). */
public class MainActivityTest extends AppTest {
    /**
     * Set by start or openHall, so the helpers and started(main) can read the running activity.
     */
    private MainActivity main;

    @Test
    public void fourTabsSwitchPages() {
        main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        String[] titles = {"首页", "游戏大厅", "社区", "我的"};
        Class<?>[] pages = {Home.class, GameHll.class, ComMunity.class, My.class};
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        // From the last tab back to the first, so each click changes the tab.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Each page's fragment type is checked through the pager adapter's getItem for that
            // position.
            assertTrue(pages[i].isInstance(adapter.getItem(i)));
            tabs.getTabAt(i).select();
            settle(100);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void homeShowsBannerTabsAndArticles() {
        main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.home_tablayout);
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("攻略", tabs.getTabAt(1).getText().toString());
        // The banner's own ViewPager is its first child; its adapter count of 3 is awaited rather
        // than asserted once.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        RecyclerView first = list(pager, 0, 2);
        assertEquals("超级玛丽隐藏关卡全收集", text(first, 0, R.id.home_name));
        assertEquals("大胆", text(first, 0, R.id.home_title));
        assertEquals("魂斗罗三十条命的秘密", text(first, 1, R.id.home_name));
        assertEquals("谨慎", text(first, 1, R.id.home_title));
        // Clicking the first article must open X5WebView with that article's link in the url
        // extra.
        first.getChildAt(0).findViewById(R.id.recom_item).performClick();
        Intent page = started(main);
        assertEquals(X5WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.site.example/Reptiles/1.html", page.getStringExtra("url"));

        tabs.getTabAt(1).select();
        // Tab 攻略 holds a single article, so list waits for a count of 1.
        assertEquals("坦克大战双人配合技巧", text(list(pager, 1, 1), 0, R.id.home_name));
    }

    @Test
    public void hallShowsCategoriesNoticeBannerAndGamesOfBothReplyFormats() {
        RecyclerView classic = openHall();
        VerticalTabLayout tabs = main.findViewById(R.id.game_tablayout);
        String[] names = {"经典", "在线", "动作"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getTitleView().getText().toString());
        }
        // A null tab at index 3 shows that exactly three categories were built.
        assertNull(tabs.getTabAt(3));
        TextView notice = main.findViewById(R.id.gameha_text);
        waitFor(() -> notice.getText().length() > 0);
        assertEquals("欢迎来到游戏大厅!观看视频可领取钻石,钻石可用于开始游戏。", notice.getText().toString());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.mExpressContainer)).getChildCount());
        // Category 1 answers in the direct format, category 2 in the "8868"/req format.
        assertEquals("超级玛丽", text(classic, 0, R.id.gameitem_name));
        assertEquals("魂斗罗", text(classic, 1, R.id.gameitem_name));
        tabs.getTabAt(1).performClick();
        // The online category is page 1 of the game pager and must reach two games.
        RecyclerView online = list(main.findViewById(R.id.game_viewpager), 1, 2);
        assertEquals("2048", text(online, 0, R.id.gameitem_name));
        assertEquals("贪吃蛇", text(online, 1, R.id.gameitem_name));
    }

    @Test
    public void hallReadsCategoriesInTheWrappedFormatToo() throws IOException {
        // With typeFormat set to req, the categories come back in the wrapped format, and the tabs
        // must still read the same.
        restartWithSeed("\"typeFormat\": \"direct\"", "\"typeFormat\": \"req\"");
        openHall();
        VerticalTabLayout tabs = main.findViewById(R.id.game_tablayout);
        assertEquals("动作", tabs.getTabAt(2).getTitleView().getText().toString());
        assertNull(tabs.getTabAt(3));
    }

    @Test
    public void noHomeTabsAndNoNoticeLeaveTheirPlacesEmpty() throws IOException {
        // Renaming the old homeTabs list to unused leaves homeTabs empty, and renaming notice to
        // unusedNotice removes the notice field from the seed.
        restartWithSeed("\"homeTabs\": [", "\"homeTabs\": [], \"unused\": [", "\"notice\":", "\"unusedNotice\":");
        TTAdManagerHolder.init(app());
        main = start(MainActivity.class);
        // There is no count to wait for here, so a fixed settle gives the empty replies time to be
        // applied before checking.
        settle(500);
        assertEquals(0, ((TabLayout) main.findViewById(R.id.home_tablayout)).getTabCount());
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        settle(500);
        assertEquals("", ((TextView) main.findViewById(R.id.gameha_text)).getText().toString());
    }

    @Test
    public void gameNeedsLoginAndH5GameOpensItsPage() {
        RecyclerView classic = openHall();
        // Without loginAs, the tap stops at the login check and opens Login.
        classic.getChildAt(0).performClick();
        assertEquals("您必须登录才能继续浏览", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), started(main).getComponent().getClassName());

        // loginAs on the running activity takes effect for the next tap without restarting the
        // screen.
        loginAs(1, "清水");
        ((VerticalTabLayout) main.findViewById(R.id.game_tablayout)).getTabAt(1).performClick();
        list(main.findViewById(R.id.game_viewpager), 1, 2).getChildAt(0).performClick();
        Intent page = started(main);
        assertEquals(X5WebView.class.getName(), page.getComponent().getClassName());
        // An online game opens as a web page in X5WebView rather than being downloaded.
        assertEquals("http://www.games.example/Reptiles/hall/101.html", page.getStringExtra("url"));
    }

    @Test
    public void packagedGameIsPaidFetchedAndStarted() throws IOException {
        loginAs(1, "清水");
        openHall().getChildAt(0).performClick();
        Intent[] game = new Intent[1];
        waitFor(() -> (game[0] = started(main)) != null);
        assertEquals(GameWebView.class.getName(), game[0].getComponent().getClassName());
        assertEquals("mario.nes", game[0].getStringExtra("game_name"));
        // The package must be saved under NesGame in the external files folder, the same folder
        // GameWebView's page is loaded from.
        assertTrue(new File(app().getExternalFilesDir(""), "NesGame/mario.nes").isFile());
        // The balance must drop by 2 from 30 once the game has started.
        assertEquals(30 - 2, diamonds(1));
    }

    @Test
    public void tooFewDiamondsPlayRewardVideoThatAddsDiamondsEachTime() throws IOException {
        // rewardDiamonds becomes 1, so each reward adds one diamond and the balance climbs one
        // step at a time.
        restartWithSeed("\"rewardDiamonds\": 5", "\"rewardDiamonds\": 1");
        loginAs(2, "游戏达人");
        RecyclerView classic = openHall();
        classic.getChildAt(0).performClick();
        // reduce answers state -1 (read as "-1.0"): the reward video plays, then the reward is added.
        waitFor(() -> "您必须等视频播放完成才能开始游戏.".equals(ShadowToast.getTextOfLatestToast()));
        // diamondsOrNone returns -1 on a failed read, so the poll carries on instead of throwing.
        waitFor(() -> diamondsOrNone(2) == 1);
        // Still short: the video loaded with the list is used up, so the next one plays once loaded.
        classic.getChildAt(0).performClick();
        waitFor(() -> diamondsOrNone(2) == 2);
        settle(500);
        // After two rewards no game has been started and the balance stays at 2.
        assertNull(started(main));
        assertEquals(2, diamonds(2));
    }

    @Test
    public void packageThatNeverArrivesEndsInToast() throws IOException {
        loginAs(1, "清水");
        // A plain file where the game folder belongs: no package can be stored.
        assertTrue(new File(app().getExternalFilesDir(""), "NesGame").createNewFile());
        RecyclerView classic = openHall();
        // As when no toast has been shown yet in this run of the app (ToastUtil keeps one Toast).
        ToastUtil.cancel();
        classic.getChildAt(0).performClick();
        waitFor(() -> "资源异常.请重试.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(main));
    }

    /** Starts the ad SDK as Splash does on later launches, opens the game hall and waits for category 1's games. */
    private RecyclerView openHall() {
        TTAdManagerHolder.init(app());
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        ViewPager pager = main.findViewById(R.id.game_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        return list(pager, 0, 2);
    }

    /** The list of page i once it holds count rows, laid out so its rows are bound. */
    private static RecyclerView list(ViewPager pager, int i, int count) {
        settle(100);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting on the exact count, not only on an adapter, keeps the rows from being read
        // before the page's games arrive.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return layout(list, 1280);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Uses getChildAt, so row is an index among the laid-out child views; it matches the
        // adapter position only while the list sits at its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The user's diamonds as the server holds them. */
    private static int diamonds(int user) throws IOException {
        // The secret is SecretKey.encryption applied to the "&user_id=" pair with SecretKey.ykey
        // appended.
        String url = API.base_url + "/api/RefreshUser?user_id=" + user
                + "&secret=" + SecretKey.encryption("&user_id=" + user + SecretKey.ykey);
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The reply is a JSON array whose first element is the user.
            return JSON.parseArray(reply.body().string()).getJSONObject(0).getIntValue("diamonds");
        }
    }

    private static int diamondsOrNone(int user) {
        try {
            return diamonds(user);
        } catch (IOException e) {
            // -1 never equals a balance the tests wait for, so a failed read just means another
            // poll.
            return -1;
        }
    }
}
