/*
 * Builds the "my" tab: a grid of six shortcut buttons, a few fixed entries (feedback, settings,
 * VIP, login), and a user header read from ACache. initData registers with EventBus, turns off
 * pull-to-refresh, builds the grid, and tries an automatic login when a user_id is cached. Refresh
 * sends that id to LoginImpl. On LoginSuccess the header is reloaded from the cache. MessageEvent
 * code 200 triggers another refresh, and code 201 resets the header to the logged-out look.
 * onDestroy undoes the EventBus registration.
 */
package com.ixralor.cleanwater.view.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MyButtonBean;
import com.ixralor.cleanwater.eventbus.FirstEvent;
import com.ixralor.cleanwater.presenter.my.Login;
import com.ixralor.cleanwater.presenter.my.LoginImpl;
import com.ixralor.cleanwater.utlis.SecretKey;
import com.ixralor.cleanwater.view.activity.BrowseRecords;
import com.ixralor.cleanwater.view.activity.CashCoupon;
import com.ixralor.cleanwater.view.activity.DownloadRecord;
import com.ixralor.cleanwater.view.activity.Feedback;
import com.ixralor.cleanwater.view.activity.MessageRecord;
import com.ixralor.cleanwater.view.activity.MyGiftBag;
import com.ixralor.cleanwater.view.activity.MyVip;
import com.ixralor.cleanwater.view.activity.PlayingRecently;
import com.ixralor.cleanwater.view.activity.SetUp;
import com.ixralor.cleanwater.view.adapter.MyButtonAdapter;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.ixralor.cleanwater.widget.MessageEvent;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class My extends BaseFragment implements View.OnClickListener, Login {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * name and title_img are parallel arrays: ButtonData pairs them by index, and the click switch
     * depends on the same order. A new button therefore needs an entry in both arrays and a new
     * case.
     */
    private String[] name = {"我的礼包", "浏览记录", "消息记录", "下载记录", "代金券", "我的喜欢"};
    private int[] title_img = {R.mipmap.ico_my_l, R.mipmap.ico_my_s, R.mipmap.ico_my_x,
            R.mipmap.ico_my_xz, R.mipmap.ico_my_d, R.mipmap.ico_my_y};
    private List<MyButtonBean> beans;
    private MyButtonAdapter adapter;
    private LinearLayout my_opinion, my_setup, my_vip;
    private TextView my_login;
    private RoundImageView my_logo;

    private ACache aCache;

    private LoginImpl impl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void findViewByid(View view) {
        refreshLayout = view.findViewById(R.id.refreshlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        my_opinion = view.findViewById(R.id.my_opinion);
        my_opinion.setOnClickListener(this);
        my_setup = view.findViewById(R.id.my_setup);
        my_setup.setOnClickListener(this);
        my_vip = view.findViewById(R.id.my_vip);
        my_vip.setOnClickListener(this);
        my_login = view.findViewById(R.id.my_login);
        my_login.setOnClickListener(this);
        my_logo = view.findViewById(R.id.my_logo);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        //注册广播
        EventBus.getDefault().register(this);
        aCache = ACache.get(getContext());
        //关闭下拉刷新
        BindViewDate();
        //绑定数据
        ButtonData();
        //按钮点击
        ViewOnclick();
        //自动登录
        AutoLogin();
    }

    /**
     * 获取个人信息
     */
    private void getMyData() {
        // Each cached value updates its view only when present, so a missing user_img or user_name
        // leaves that view as it was.
        if (aCache.getAsString("user_img") != null) {
            GlideUtils.load(getContext(), aCache.getAsString("user_img"), my_logo);
        }
        if (aCache.getAsString("user_name") != null) {
            my_login.setText("" + aCache.getAsString("user_name"));
        }
    }

    /**
     * 关闭下拉刷新
     */
    private void BindViewDate() {
        // Both loading directions are off, so the SmartRefreshLayout only hosts the content and
        // never triggers a reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 按钮数据
     */
    private void ButtonData() {
        beans = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            MyButtonBean bean = new MyButtonBean();
            bean.setName(name[i]);
            bean.setImg(title_img[i]);
            beans.add(bean);
        }

        // Four columns, so the six buttons take two rows, with four on the first row and two on
        // the second.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new MyButtonAdapter(R.layout.my_buttondata_item, beans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按钮点击事件
     */
    private void ViewOnclick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cases go by grid position, so they must follow the order of name.
                switch (position) {
                    case 0:
                        //我的礼包
                        startActivity(new Intent(getContext(), MyGiftBag.class));
                        break;
                    case 1:
                        //浏览记录
                        startActivity(new Intent(getContext(), BrowseRecords.class));
                        break;
                    case 2:
                        //消息记录
                        startActivity(new Intent(getContext(), MessageRecord.class));
                        break;
                    case 3:
                        //下载记录
                        startActivity(new Intent(getContext(), DownloadRecord.class));
                        break;
                    case 4:
                        //代金券
                        startActivity(new Intent(getContext(), CashCoupon.class));
                        break;
                    case 5:
                        //我的喜欢
                        startActivity(new Intent(getContext(), PlayingRecently.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_login:
                // Login state is judged only by whether a user_id is cached. If one is, the tap
                // just shows a toast.
                if (aCache.getAsString("user_id") == null) {//判断是否登录
                    startActivity(new Intent(getContext(), com.ixralor.cleanwater.view.activity.Login.class));
                } else {
                    ToastUtil.showToast(getContext(), "账号已经登录");
                }
                break;
            case R.id.my_opinion:
                startActivity(new Intent(getContext(), Feedback.class));
                break;
            case R.id.my_setup:
                startActivity(new Intent(getContext(), SetUp.class));
                break;
            case R.id.my_vip:
                startActivity(new Intent(getContext(), MyVip.class));
                break;
        }
    }

    // 200：刷新用户信息；201：重置为未登录状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 200 reads user_id from the cache again. If none is cached, Refresh still sends a
        // request, with the text "null" as the id, because it concatenates the value into a
        // string.
        if (event.getCode() == 200) {
            Refresh(ACache.get(getContext()).getAsString("user_id"));
        } else if (event.getCode() == 201) {
            // Code 201 only resets the header views. The cached user data is left untouched by
            // this method.
            my_login.setText("登录/注册");
            my_logo.setImageDrawable(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 销毁EventBus广播
     */
    @Override
    public void onDestroy() {
        // removeAllStickyEvents clears the sticky events of the default bus for every subscriber,
        // not only this fragment. Unregistering comes before super.onDestroy.
        EventBus.getDefault().removeAllStickyEvents();
        //注销广播
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 用户自动登录
     */
    private void AutoLogin() {
        // The automatic login runs only when a user_id is cached. Otherwise the header keeps its
        // layout defaults until a code 200 event arrives.
        String user_id = ACache.get(getContext()).getAsString("user_id");
        if (user_id != null) {
            Refresh(user_id);
        }
    }

    private void Refresh(String userid) {
        Map map = new HashMap<>();
        map.put("user_id", "" + userid);
        // The secret is computed from "&user_id=" plus the id plus SecretKey.ykey. For user_id
        // "42", the input to encryption starts with "&user_id=42".
        String secret = SecretKey.encryption("&user_id=" + userid + SecretKey.ykey);
        map.put("secret", "" + secret);
        // Each refresh creates a new LoginImpl with this fragment as the Login callback, replacing
        // the previous one held in impl.
        impl = new LoginImpl(getContext(), this);
        impl.login_id(map);
    }

    /**
     * 自动登录成功
     */
    @Override
    public void LoginSuccess(int code) {
        // The code argument is not checked; any success reloads the header from the cache.
        getMyData();
    }

    /**
     * 自动登录失败
     */
    @Override
    public void Loginerror(String error) {
        ToastUtil.showToast(getContext(), error);
    }

    /**
     * Subscribed for FirstEvent on the main thread, but the body does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginBus(FirstEvent event) {

    }
}
