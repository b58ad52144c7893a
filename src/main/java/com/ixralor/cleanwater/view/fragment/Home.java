/*
 * Fills the home screen from two presenters: one for the tab list and one for the banner images.
 * initData creates QueryTabImpl and HeadImageBannerImpl and passes this fragment as the callback
 * for both. Querysuccess turns each QueryTabBean into a tab title and a HomeRecommd page, attaches
 * them to the ViewPager through MAdapter, and styles the first tab. success hands the banner list
 * to addBanner. The fragments and titles lists are shared by Querysuccess and MAdapter, so they
 * must be filled before the adapter is set.
 */
package com.ixralor.cleanwater.view.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.QueryTabBean;
import com.ixralor.cleanwater.presenter.home.HeadImageBanner;
import com.ixralor.cleanwater.presenter.home.HeadImageBannerImpl;
import com.ixralor.cleanwater.presenter.home.QueryTab;
import com.ixralor.cleanwater.presenter.home.QueryTabImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.view.fragment.home.HomeRecommd;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class Home extends BaseFragment implements HeadImageBanner, QueryTab {

    private HeadImageBannerImpl imageBanner;
    private XBanner xbanner;
    private ViewPager home_viewpager;
    private TabLayout home_tablayout;

    /**
     * Tablayout
     */
    private List<Fragment> fragments;
    /**
     * MAdapter reads fragments and titles straight from this fragment, so it can only work after
     * Querysuccess has built both lists.
     */
    private MAdapter adapter;

    /**
     * Tablayouttitle
     */
    private List<String> titles;
    private QueryTabImpl queryTab;

    private TextView home_top_itemText;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void findViewByid(View view) {
        xbanner = view.findViewById(R.id.xbanner);
        home_viewpager = view.findViewById(R.id.home_viewpager);
        home_tablayout = view.findViewById(R.id.home_tablayout);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        // Tabs are requested before the banner; each presenter gets this fragment as its callback.
        Tab_date();
        //banner
        Banner();
    }

    private void Banner() {
        imageBanner = new HeadImageBannerImpl(getContext(), this);
        imageBanner.release();
    }

    @Override
    public void success(List list) {
        addBanner(list);
    }

    @Override
    public void Querysuccess(List<QueryTabBean> queryTabs) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // A title and a fragment are added at the same index, so titles.get(i) is the title of
        // fragments.get(i). A dictSort of 3 reaches that HomeRecommd as the string "3" under
        // "game_id".
        for (int i = 0; i < queryTabs.size(); i++) {
            titles.add(queryTabs.get(i).getLabel());
            fragments.add(new HomeRecommd());
            Bundle bundle = new Bundle();
            bundle.putString("game_id", queryTabs.get(i).getDictSort() + "");
            fragments.get(i).setArguments(bundle);
        }
        // Each run of this callback builds new lists and a new adapter on the child fragment
        // manager, replacing whatever the pager showed before.
        adapter = new MAdapter(getChildFragmentManager());
        home_tablayout.setupWithViewPager(home_viewpager, true);
        home_viewpager.setAdapter(adapter);
        // Control() runs after the adapter is set because getTabAt(0) only returns a tab once the
        // tabs have been built from the adapter; with an empty tab list there is none to style.
        if (fragments.size() > 0) {
            Control();
        }
    }

    /**
     * The first tab gets its bold custom view here because the listener added below only reacts to
     * later changes of selection. applyDimension with COMPLEX_UNIT_PX returns 18 unchanged, so the
     * text size is 18 sp.
     */
    private void Control() {
        TabLayout.Tab tabAt = home_tablayout.getTabAt(0);
        TextView tabView = new TextView(getActivity());
        tabView.clearComposingText();
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                18, getResources().getDisplayMetrics()));
        tabView.setTextColor(getResources().getColor(R.color.black_big));
        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabView.setText(tabAt.getText());
        tabAt.setCustomView(tabView);
        home_tablayout.setSelectedTabIndicator(R.color.witer);
        home_tablayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.witer)));
        // Selecting a tab swaps in a new bold TextView that holds the tab's text. Unselecting sets
        // the custom view to null, so the tab goes back to the TabLayout's own text style.
        // Reselecting the same tab changes nothing.
        home_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabView = new TextView(getActivity());
                tabView.clearComposingText();
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        18, getResources().getDisplayMetrics()));
                tabView.setTextColor(getResources().getColor(R.color.black_big));
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabView.setText(tab.getText());
                tab.setCustomView(tabView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void error(String error) {

    }

    private class MAdapter extends FragmentPagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem returns the instance built in Querysuccess, which already carries its
            // "game_id" arguments, rather than creating a new page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same index as the fragments, so getCount and getPageTitle stay
            // in step only while both lists have the same size.
            return titles.get(position);
        }
    }

    /**
     * Logs the list, then configures the banner from it. The list's elements are the banner models
     * that loadBanner receives.
     */
    private void addBanner(List list) {
        LogUtils.getInstance().d("info:" + list);
        // Auto-play is on only with two or more items. A single image stays still, and an empty
        // list turns auto-play off.
        xbanner.setAutoPlayAble(list.size() > 1);
        xbanner.setIsClipChildrenMode(true);
        xbanner.setBannerData(list);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model's toString() is used as the image address; 20 is passed straight
                // through to GlideUtils.loadRounded.
                GlideUtils.loadRounded(getActivity(), model.toString(), (ImageView) view, 20);
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {

            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
    }


    private void Tab_date() {
        queryTab = new QueryTabImpl(getContext(), this);
        queryTab.release();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
