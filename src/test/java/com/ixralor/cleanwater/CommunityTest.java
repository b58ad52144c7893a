/*
 * Checks the Community page of MainActivity against the seeded forums. The first forum fills the
 * page header and the rest fill its list. Opening either one goes to Login when no user is set, or
 * to CircleDetails with the forum's id otherwise. community switches the main pager to page 2,
 * lays out its list and keeps the activity in main, so the tests can read what it started; row
 * then looks rows up by adapter position.
 */
package com.ixralor.cleanwater;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixralor.cleanwater.view.activity.CircleDetails;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 7: the Community tab of MainActivity. */
public class CommunityTest extends AppTest {
    /**
     * Set by community; the tests read it through started(main) after each click.
     */
    private MainActivity main;

    /** MainActivity on the Community page, its forum list loaded and laid out. */
    private View community() {
        main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Page 2 is the Community tab, the third of MainActivity's four pages.
        pager.setCurrentItem(2);
        settle(100);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Layout binds the rows; without it, findViewByPosition in row would return null.
        layout(list, 1280);
        return page;
    }

    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void firstForumIsHeaderRestListedAndOpeningNeedsLogin() {
        View page = community();
        assertEquals("怀旧游戏圈", text(page, R.id.commun_n));
        assertEquals("3条动态", text(page, R.id.commun_t));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("街机爱好者", text(row(page, 0), R.id.comm_item_name));
        assertEquals("1条动态", text(row(page, 0), R.id.comm_item_bi));
        assertEquals("新手互助", text(row(page, 1), R.id.comm_item_name));

        // comm_item_start is the header's entry for the first forum and comm the entry on a list
        // row; both are checked the same way.
        page.findViewById(R.id.comm_item_start).performClick();
        assertEquals("您必须登录才能继续浏览", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), started(main).getComponent().getClassName());
        row(page, 1).findViewById(R.id.comm).performClick();
        assertEquals(Login.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggedInOpensCircleDetailsWithItsId() {
        loginAs(1, "清水");
        View page = community();
        page.findViewById(R.id.comm_item_start).performClick();
        Intent next = started(main);
        assertEquals(CircleDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("commid"));
        row(page, 1).findViewById(R.id.comm).performClick();
        next = started(main);
        assertEquals(CircleDetails.class.getName(), next.getComponent().getClassName());
        // Row 1 opens forum 3, so the list skips the header's forum 1 and passes the server's ids
        // rather than row positions.
        assertEquals("3", next.getStringExtra("commid"));
    }
}
