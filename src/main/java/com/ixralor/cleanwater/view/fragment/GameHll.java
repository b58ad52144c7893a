/*
 * Game hall tab fragment. On its first visible load, initData registers with EventBus, requests a
 * banner express ad, sends a signed request for the tab list, hides the back button and asks
 * BeCommonImpl for a notice text. QueryTypeListImpl calls success with the game types. Each type
 * becomes a GameItem page with a game_id argument and a title, shown in a YViewPager linked to a
 * VerticalTabLayout. The ad goes from load to bindAdListener to render, and onRenderSuccess puts
 * its view into mExpressContainer. A LoginBus event with state 777 requests the tabs again, and
 * onDestroy destroys the ad and unregisters from EventBus.
 */
package com.ixralor.cleanwater.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.youngkaaa.yviewpager.YViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.QueryTypeListBean;
import com.ixralor.cleanwater.config.PangolinAPI;
import com.ixralor.cleanwater.config.TTAdManagerHolder;
import com.ixralor.cleanwater.eventbus.LoginBus;
import com.ixralor.cleanwater.presenter.BeCommon;
import com.ixralor.cleanwater.presenter.BeCommonImpl;
import com.ixralor.cleanwater.presenter.gamehi.QueryTypeList;
import com.ixralor.cleanwater.presenter.gamehi.QueryTypeListImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.utlis.SecretKey;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.view.fragment.gamehi.GameItem;
import com.ixralor.cleanwater.widget.DislikeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public class GameHll extends BaseFragment implements QueryTypeList, BeCommon {
    private ImageView toobar_back;
    private VerticalTabLayout game_tablayout;
    private YViewPager game_viewpager;
    private List<Fragment> fragments;
    private List<String> titles;
    private MAdapter adapter;
    private QueryTypeListImpl queryTypeList;
    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private TTAdDislike mTTAdDislike;
    private Context mContext;
    private TextView gameha_text;

    /**
     * 初始化view
     */

    @Override
    protected void findViewByid(View view) {
        game_tablayout = view.findViewById(R.id.game_tablayout);
        game_viewpager = view.findViewById(R.id.game_viewpager);
        toobar_back = view.findViewById(R.id.toobar_back);
        mExpressContainer =  view.findViewById(R.id.mExpressContainer);
        gameha_text = view.findViewById(R.id.gameha_text);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gamehi;
    }

    @Override
    protected void initData() {
        // Registration happens in initData, which BaseFragment runs at most once per instance, so
        // the subscriber is registered once; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        onstarts();
        GetData();
        setParament();
        BeCommonImpl();
    }

    private void BeCommonImpl() {
        new BeCommonImpl(getContext(),this).release();
    }

    @Override
    public void successBeCommon(String msg) {
        // Only the first element of the returned array is read, and its "message" field is shown.
        // An empty array leaves the notice empty.
        JSONArray array = JSONArray.parseArray(msg);
        if (array.isEmpty()) {
            return;
        }
        JSONObject object = JSONObject.parseObject(array.get(0).toString());
        // The notice is set inside runOnUiThread, so the view is changed on the UI thread
        // whichever thread delivers this callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameha_text.setText(""+object.getString("message"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginBus loginBus) {
        // Other state values are ignored. For 777 a new tab request goes out, and its success
        // rebuilds fragments, titles and the adapter.
        if (loginBus.state == 777) {
            GetData();
        }
    }

    @Override
    protected void onInvisible() {

    }

    private void setParament() {
        toobar_back.setVisibility(View.GONE);
    }


    private void GetData() {
        Map<String, String> map = new HashMap<>();

        // The stamp is read once and used both inside the signed string and as its own parameter,
        // so the two values are the same.
        String stamp = SecretKey.time.toString();
        map.put("name", "vivo");
        // The signed text is the name and stamp pairs followed by SecretKey.ykey. Only the result
        // of SecretKey.encryption is sent, as secret, next to name and stamp.
        String params = "&name=vivo&stamp="+stamp+SecretKey.ykey;
        String encryption = SecretKey.encryption(params);
        map.put("secret",encryption);
        map.put("stamp", stamp);
        queryTypeList = new QueryTypeListImpl(getContext(),this);
        queryTypeList.HallTab(map);
    }

    /**
     * Reads the fragments and titles fields each time it is called, so position i maps to
     * fragments[i] and titles[i]. Both lists must be filled to the same length before the adapter
     * is set.
     */
    private class MAdapter extends FragmentPagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Links the tab layout to the pager. It runs from success after fragments and titles are
     * built, because MAdapter reads them.
     */
    private void GetDate() {
        //添加tabSelectedListener
        game_tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                tab.getTitleView().setTextColor(Color.WHITE);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
        // The child pages are attached through getChildFragmentManager(), as pages nested in this
        // fragment.
        adapter = new MAdapter(getChildFragmentManager());
        game_viewpager.setAdapter(adapter);
        game_tablayout.setupWithViewPager(game_viewpager);
        // Tab 0 is colored white directly when at least one page exists, so the starting tab has
        // the selected look.
        if (fragments.size() > 0) {
            game_tablayout.getTabAt(0).getTabView().getTitleView().setTextColor(Color.WHITE);
        }
    }
    @Override
    public void success(List<QueryTypeListBean> list) {

        // An empty list returns early and keeps any earlier tabs; otherwise both lists are rebuilt
        // from scratch. For types with ids 5 and 8, the pages get game_id "5" and "8" and the tabs
        // show their names.
        if (list.size()<=0){
            return;
        }else {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                fragments.add(new GameItem());
                Bundle bundle = new Bundle();
                bundle.putString("game_id", ""+list.get(i).getId());
                fragments.get(i).setArguments(bundle);
                titles.add(list.get(i).getName());
            }
        }
        GetDate();
    }
    /**
     * initTTSDKConfig must run first because loadExpressAd uses the mTTAdNative it creates. The
     * request asks for one banner with an accepted size of 300 by 45.
     */
    private void onstarts() {
        //step1:初始化sdk
        initTTSDKConfig();
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        loadExpressAd(PangolinAPI.BannerID, 300, 45);
    }
    private void initTTSDKConfig() {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
    }

    /**
     * Renders the loaded ad if there is one. Its view appears only when onRenderSuccess adds it to
     * mExpressContainer.
     */
    public void onClickShowBanner() {
        if (mTTAd != null) {
            mTTAd.render();
        }
    }
    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.getInstance().d(code+":"+message);
                // On a load error, any earlier ad view is removed so the container stays empty.
                mExpressContainer.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.getInstance().d("广告请求成功："+ads.size());
                // Only the first ad is kept; an empty result leaves the container unchanged.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                // The banner rotates every 30 seconds (30*1000 ms).
                mTTAd.setSlideIntervalTime(30*1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                //调用render方法才显示广告
                onClickShowBanner();
            }
        });
    }
    /**
     * Attaches the interaction listener first, then the dislike handling with customStyle false,
     * which uses the SDK callback rather than DislikeDialog.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        LogUtils.getInstance().d("TTNativeExpressAd："+ad);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.getInstance().d("失败onAdClicked");
            }
            @Override
            public void onAdShow(View view, int type) {
                LogUtils.getInstance().d("失败onAdShow");
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.getInstance().d("失败onRenderFail");
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.getInstance().d("成功onRenderSuccess");
                // Clearing the container first keeps at most one ad view in it if a later render
                // also succeeds.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
    }
    /**
     * With customStyle true, the app's DislikeDialog is used only when the ad supplies filter
     * words; if it has none, nothing is bound. Otherwise the SDK callback is bound to the
     * activity. In both cases, picking a dislike reason empties the container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is destroyed only if one was loaded; unregistering from EventBus follows in every
        // case.
        if (null != mTTAd) {
            mTTAd.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void errorBeCommon(String msg) {

    }
}
