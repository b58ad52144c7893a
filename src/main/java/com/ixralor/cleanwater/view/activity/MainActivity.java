/*
 * Hosts the four main tabs. BaseActivity's onCreate calls initView to find the pager and tab bar,
 * then Binevent attaches an adapter serving the fragments from the fixed array and links the tab
 * bar to the pager. The tabs are labelled from the adapter's page titles.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.view.fragment.ComMunity;
import com.ixralor.cleanwater.view.fragment.GameHll;
import com.ixralor.cleanwater.view.fragment.Home;
import com.ixralor.cleanwater.view.fragment.My;

/**
 * 主页: the four tabs in a ViewPager with the tab bar at the bottom. FragmentPagerAdapter drives
 * setUserVisibleHint, which BaseFragment uses to load each tab lazily.
 */
public class MainActivity extends BaseActivity {
    private ViewPager main_viewpager;
    private TabLayout main_tablayout;
    /**
     * The fragments are created once with the activity, and the adapter hands back these same
     * instances. fragments and titles must keep the same length and order, since getPageTitle
     * indexes titles by the fragment position.
     */
    private Fragment[] fragments = {new Home(), new GameHll(), new ComMunity(), new My()};
    private String[] titles = {"首页", "游戏大厅", "社区", "我的"};

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        main_viewpager = view.findViewById(R.id.main_viewpager);
        main_tablayout = view.findViewById(R.id.main_tablayout);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // A limit equal to the page count keeps every tab's fragment alive once created, instead
        // of destroying pages away from the current one.
        main_viewpager.setOffscreenPageLimit(fragments.length);
        main_viewpager.setAdapter(new MAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle and keeps tab
        // selection and paging in step.
        main_tablayout.setupWithViewPager(main_viewpager);
    }

    private class MAdapter extends FragmentPagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
