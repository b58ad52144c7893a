/*
 * Drives the CircleDetails and PublishImText activities for circle 1 against the test server, and
 * checks what they show against the server's own JSON, read back over HTTP. open logs in as user 1
 * and starts the circle screen. posts switches the pager to a tab and returns its laid-out post
 * list, and row and comments reach into that list by adapter position. Changes made through the UI
 * are confirmed by serverPosts or serverPost, which re-read ForumDetail on every call, so they can
 * sit inside waitFor conditions. The publishing tests hand a generated PNG to PublishImText's
 * picker and read its private upload fields by reflection.
 */
package com.ixralor.cleanwater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.view.activity.CircleDetails;
import com.ixralor.cleanwater.view.activity.PublishImText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (circle details), 9 (the post list's actions) and 10 (publishing), as seed user 1 in circle 1. */
public class CircleDetailsTest extends AppTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the fixed name pick.png
     * never collides between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Logs in before starting, so the screen opens with user 1 as the viewer. The commid extra is
     * the string "1", the same form CommunityTest sees the Community tab put in its intent. It
     * returns only once the pager has an adapter, which tab and posts need before they can reach
     * any sub-circle page.
     */
    private CircleDetails open() {
        loginAs(1, "清水");
        CircleDetails a = start(CircleDetails.class, new Intent(app(), CircleDetails.class).putExtra("commid", "1"));
        waitFor(() -> pager(a).getAdapter() != null);
        return a;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.circle_viewpager);
    }

    /** The page of sub-circle tab i. */
    private static View tab(CircleDetails a, int i) {
        // The view comes from the fragment that getItem returns. posts selects tab i and settles
        // first, so that fragment has a view to search.
        return ((FragmentPagerAdapter) pager(a).getAdapter()).getItem(i).getView();
    }

    /** The post list of tab i, shown, loaded and laid out. */
    private static RecyclerView posts(CircleDetails a, int i) {
        // Selecting the tab first lets the pager build that page. The short settle lets the switch
        // run before the page's views are looked up.
        pager(a).setCurrentItem(i);
        settle(100);
        RecyclerView list = tab(a, i).findViewById(R.id.recyclerView);
        // The list's adapter may still be unset right after the page shows, so the condition is
        // handed to waitFor rather than asserted once.
        waitFor(() -> list.getAdapter() != null);
        // The layout call with 1280 binds the rows the tests read. findViewByPosition returns null
        // for any position the layout manager has not laid out.
        return layout(list, 1280);
    }

    private static View row(RecyclerView list, int i) {
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The comment list under post row i. */
    private static RecyclerView comments(RecyclerView list, int i) {
        // Each post row holds its own nested RecyclerView of comments, so one comment's row is
        // reached as row(comments(list, i), j).
        return row(list, i).findViewById(R.id.ciritem_item_item);
    }

    private static String get(String path) {
        Request request = new Request.Builder().url(API.base_url + path).build();
        // Makes a blocking GET on the same base URL the app uses. The try-with-resources closes
        // the Response, and an IOException is rethrown unchecked, so callers, lambdas included,
        // need no throws clause.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's posts of sub-circle zid of circle 1, as user 1 sees them. */
    private static JSONArray serverPosts(int zid) {
        // qid is the circle and zid the sub-circle. The tests pair tab 综合 with zid 11 and tab 攻略
        // with zid 12.
        return JSON.parseArray(get("/api/ForumDetail?qid=1&zid=" + zid + "&userid=1"));
    }

    private static JSONObject serverPost(int zid, int id) {
        // A linear search by id over a fresh fetch. It returns null once the post is gone, so a
        // caller that chains getIntValue on the result would throw.
        for (Object o : serverPosts(zid)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Picks a small PNG through pub's picker, as the system picker hands it back. */
    private File pickPicture(PublishImText pub) throws IOException {
        // newFile fails if the name already exists in this test's folder, so this helper can run
        // only once per test.
        File png = tmp.newFile("pick.png");
        // A 4×4 RGB image is enough for a valid PNG; its bytes are later compared with what the
        // server serves back.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        pub.findViewById(R.id.pub_img).performClick();
        // The click must start an activity for result. Its intent is passed back to receiveResult
        // so the answer reaches that pending request, with the file URI as the data a system
        // picker would return.
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    /** PublishImText's upload state, which its upload callbacks set from OkHttp's thread. */
    private static Object field(PublishImText pub, String name) {
        try {
            // getDeclaredField sees only fields declared on PublishImText itself. A missing field
            // fails the test through IllegalStateException.
            Field f = PublishImText.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(pub);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void headerTabsAndPostsWithTheirComments() {
        CircleDetails a = open();
        assertEquals("怀旧游戏圈", text(a.getWindow().getDecorView(), R.id.circle_name));
        // issue 7 mend 5: followers first, then posts.
        assertEquals("128人关注・3人动态", text(a.getWindow().getDecorView(), R.id.circle_size));
        // The sliding tab widget keeps its tab views in one container, so the titles are the
        // children of its child 0, one TextView per sub-circle.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tab)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("综合", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("攻略", ((TextView) strip.getChildAt(1)).getText().toString());

        // Tab 综合 has two posts, the first with one comment and the second with none, so both a
        // filled and an empty comment list are covered.
        RecyclerView list = posts(a, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("今天终于通关了超级玛丽!", text(row(list, 0), R.id.ciritem_content));
        RecyclerView comments = comments(list, 0);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("游戏达人:", text(row(comments, 0), R.id.ciecle_item_name));
        assertEquals("厉害,用了多久?", text(row(comments, 0), R.id.ciecle_item_msg));
        assertEquals("有人一起玩坦克大战双人吗", text(row(list, 1), R.id.ciritem_content));
        assertEquals(0, comments(list, 1).getAdapter().getItemCount());

        // posts also sets the pager's current item itself, so after this click the 攻略 page's
        // single post is what is checked.
        strip.getChildAt(1).performClick();
        list = posts(a, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("魂斗罗上上下下左右左右BA", text(row(list, 0), R.id.ciritem_content));
    }

    @Test
    public void pullToRefreshReloadsAndAFailedReloadHidesTheList() throws Exception {
        CircleDetails a = open();
        RecyclerView list = posts(a, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Adds a post as user 2 into circle 1, sub-circle 11, straight through SendContent and not
        // through the app, so only a reload can make it appear.
        Request add = new Request.Builder().url(API.base_url + "/api/SendContent").post(new FormBody.Builder()
                .add("userid", "2").add("msg", "刷新后可见").add("comid", "1").add("itemid", "11").build()).build();
        try (Response response = new OkHttpClient().newCall(add).execute()) {
            assertEquals(200, response.code());
        }
        SmartRefreshLayout refresh = tab(a, 0).findViewById(R.id.refreshlayout);
        refresh.autoRefresh();
        // The count goes from 2 to 3 only once the refresh has fetched again, and the new post is
        // then expected in row 0.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("刷新后可见", text(row(layout(list, 1280), 0), R.id.ciritem_content));

        // With the server stopped, the reload cannot succeed, and the list is expected to be
        // hidden rather than keep the old posts.
        server.stop();
        refresh.autoRefresh();
        waitFor(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void likeThenUnlikeSwapsTheIconAndTheServerCount() {
        get("/api/CirGive?userid=1&itemid=101"); // user 1 liked post 101 before
        RecyclerView list = posts(open(), 0);
        ImageView liked = row(list, 0).findViewById(R.id.cir_give);
        assertEquals(R.drawable.ico_give_red, shadowOf(liked.getDrawable()).getCreatedFromResId());
        // Post 102 (by user 2), not yet liked by user 1.
        ImageView give = row(list, 1).findViewById(R.id.cir_give);
        assertEquals(R.drawable.ic_give_the, shadowOf(give.getDrawable()).getCreatedFromResId());
        // The icon is checked right after the click, before any server answer; the server's
        // usergive flag and dianzan count are awaited afterwards.
        give.performClick();
        // issue 7 mend 6: a like shows the red icon, an unlike the plain one.
        assertEquals(R.drawable.ico_give_red, shadowOf(give.getDrawable()).getCreatedFromResId());
        waitFor(() -> serverPost(11, 102).getIntValue("usergive") == 1);
        assertEquals(1, serverPost(11, 102).getIntValue("dianzan"));

        // A second click on the same view unlikes, and both the icon and the server's count must
        // return to where they started.
        give.performClick();
        assertEquals(R.drawable.ic_give_the, shadowOf(give.getDrawable()).getCreatedFromResId());
        waitFor(() -> serverPost(11, 102).getIntValue("usergive") == 0);
        assertEquals(0, serverPost(11, 102).getIntValue("dianzan"));

        // Each row keeps its own state: post 101 is unliked, whatever row was bound or clicked last.
        liked.performClick();
        assertEquals(R.drawable.ic_give_the, shadowOf(liked.getDrawable()).getCreatedFromResId());
        waitFor(() -> serverPost(11, 101).getIntValue("usergive") == 0);
    }

    @Test
    public void loggedOutTheListShowsWithoutDeleteLinks() {
        // Unlike open, there is no loginAs here, so the screen runs with no user; the list still
        // loads, but both kinds of delete link must stay hidden.
        CircleDetails a = start(CircleDetails.class, new Intent(app(), CircleDetails.class).putExtra("commid", "1"));
        waitFor(() -> pager(a).getAdapter() != null);
        RecyclerView list = posts(a, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ciritem_del).getVisibility());
        assertEquals(View.GONE, row(comments(list, 0), 0).findViewById(R.id.circle_item_del).getVisibility());
    }

    @Test
    public void aCommentAppearsUnderItsPostAndOnTheServer() {
        RecyclerView list = posts(open(), 0);
        View row = row(list, 1);
        // The comment icon opens this row's input area. The text is typed and sent from the same
        // row, so the comment must land under post 102 and not another.
        row.findViewById(R.id.circle_pinglun_img).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.circle_liner).getVisibility());
        ((EditText) row.findViewById(R.id.circle_edtext)).setText("我来了");
        row.findViewById(R.id.circle_sub).performClick();

        // The list is laid out again on each poll, so the nested list read is the one bound after
        // the comment arrived.
        waitFor(() -> comments(layout(list, 1280), 1).getAdapter().getItemCount() == 1);
        RecyclerView comments = comments(list, 1);
        assertEquals("清水:", text(row(comments, 0), R.id.ciecle_item_name));
        assertEquals("我来了", text(row(comments, 0), R.id.ciecle_item_msg));
        JSONArray held = serverPost(11, 102).getJSONArray("msg");
        assertEquals(1, held.size());
        assertEquals("我来了", held.getJSONObject(0).getString("user_msg"));
        // userids records the commenter, here user 1 from loginAs.
        assertEquals(1, held.getJSONObject(0).getIntValue("userids"));
    }

    @Test
    public void onlyOwnCommentsAndPostsCanBeDeleted() {
        CircleDetails a = open();
        RecyclerView list = posts(a, 0);
        // The delete link is expected on user 1's post 101 and hidden on user 2's post 102.
        View ownPostDel = row(list, 0).findViewById(R.id.ciritem_del);
        assertEquals(View.VISIBLE, ownPostDel.getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ciritem_del).getVisibility());
        // Post 101's comment is user 2's.
        assertEquals(View.GONE, row(comments(list, 0), 0).findViewById(R.id.circle_item_del).getVisibility());

        // Post 103 (tab 攻略) carries user 1's own comment 202.
        RecyclerView comments = comments(posts(a, 1), 0);
        View ownCommentDel = row(comments, 0).findViewById(R.id.circle_item_del);
        assertEquals(View.VISIBLE, ownCommentDel.getVisibility());
        // The comment row must leave the adapter at once, before the server's state is awaited
        // separately.
        ownCommentDel.performClick();
        assertEquals(0, comments.getAdapter().getItemCount());
        waitFor(() -> serverPost(12, 103).getJSONArray("msg").isEmpty());

        // ownPostDel was found before the tab switch and still belongs to tab 0's first row.
        // Clicking it deletes post 101, which leaves 102 as the only row locally and on the
        // server.
        ownPostDel.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("有人一起玩坦克大战双人吗", text(row(layout(list, 1280), 0), R.id.ciritem_content));
        waitFor(() -> serverPosts(11).size() == 1);
        assertEquals(102, serverPosts(11).getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void publishWithAPictureUploadsItFirstAndReloadsTheList() throws Exception {
        CircleDetails a = open();
        RecyclerView list = posts(a, 0);
        // The release button must start PublishImText with the circle and sub-circle ids as
        // strings. The intent is awaited rather than read once; the not-allowed test shows the
        // same click can end in a toast instead.
        tab(a, 0).findViewById(R.id.ciritem_release).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign to a local variable.
        waitFor(() -> (next[0] = started(a)) != null);
        assertEquals(PublishImText.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", next[0].getStringExtra("comid"));
        assertEquals("11", next[0].getStringExtra("itemid"));

        // Starting from the captured intent gives the screen the same comid and itemid extras.
        PublishImText pub = start(PublishImText.class, next[0]);
        pub.findViewById(R.id.toobar_right_txt).performClick();
        assertEquals("发布内容不可为空...", ShadowToast.getTextOfLatestToast());
        assertFalse(pub.isFinishing());

        File png = pickPicture(pub);
        // imgurl is set by the upload callback, so the send is made only after the picture's
        // upload has answered.
        waitFor(() -> field(pub, "imgurl") != null);

        ((EditText) pub.findViewById(R.id.pub_txt)).setText("带图的新帖");
        pub.findViewById(R.id.toobar_right_txt).performClick();
        waitFor(pub::isFinishing);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("带图的新帖", text(row(layout(list, 1280), 0), R.id.ciritem_content));
        // The newest post, at index 0, carries the stored image URL. Fetching it and comparing
        // bytes with the PNG shows the upload arrived unaltered.
        String img = serverPosts(11).getJSONObject(0).getString("messageimg");
        Request request = new Request.Builder().url(img).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), response.body().bytes());
        }
    }

    @Test
    public void aFailedUploadIsShownAtSendAndNothingIsSent() throws Exception {
        PublishImText pub = start(PublishImText.class, new Intent(app(), PublishImText.class)
                .putExtra("comid", "1").putExtra("itemid", "11"));
        // A proxy's error page in place of the server's answer.
        server.stop();
        // A JDK HttpServer takes over the port of API.base_url once the test server is stopped, so
        // every request the app sends there gets this page.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(API.base_url).getPort()), 0);
        // Each request, whatever its path, gets status 502 and an HTML body that is not the JSON
        // the app expects.
        errorPage.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        errorPage.start();
        try {
            pickPicture(pub);
            // imgstate becomes 1 once the failed upload has been handled. It is read as an Object,
            // so Integer.equals compares it and also copes with null before the callback runs.
            waitFor(() -> Integer.valueOf(1).equals(field(pub, "imgstate")));
            ((EditText) pub.findViewById(R.id.pub_txt)).setText("带图的新帖");
            pub.findViewById(R.id.toobar_right_txt).performClick();
            assertEquals("图片上传失败.请重新选择图片", ShadowToast.getTextOfLatestToast());
            // The settle gives any send started in the background time to run before checking that
            // the screen is still open.
            settle(300);
            assertFalse(pub.isFinishing());
        } finally {
            // Stopped in finally, so a failing assertion does not leave the port bound for later
            // tests.
            errorPage.stop(0);
        }
    }

    @Test
    public void postingNotAllowedIsRefusedWithAToast() throws Exception {
        // restartWithSeed is given the seed text to replace and its replacement; here allowPost
        // becomes false, so the release button must be refused.
        restartWithSeed("\"allowPost\": true", "\"allowPost\": false");
        CircleDetails a = open();
        posts(a, 0);
        tab(a, 0).findViewById(R.id.ciritem_release).performClick();
        waitFor(() -> "暂不允许发言...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(a));
    }
}
