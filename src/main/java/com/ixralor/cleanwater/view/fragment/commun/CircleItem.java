/*
 * Shows the posts of one community circle in a list and lets the user refresh it, open the publish
 * screen and receive new comments over EventBus. After the views are bound, initData sends the
 * first request through Details, registers on the default EventBus and attaches the refresh
 * listeners. Details reads the user id from ACache and two ids from the fragment arguments, and
 * passes a request code to forumDetailImpl. That code comes back in success or no, and only code 1
 * rebuilds the list. The publish button asks AllowspImpl first, and its success(int) callback
 * either shows a toast or starts PublishImText.
 */
package com.ixralor.cleanwater.view.fragment.commun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CircleBean;
import com.ixralor.cleanwater.eventbus.CirBus;
import com.ixralor.cleanwater.eventbus.FirstEvent;
import com.ixralor.cleanwater.presenter.Allowsp;
import com.ixralor.cleanwater.presenter.AllowspImpl;
import com.ixralor.cleanwater.presenter.commun.CirGive;
import com.ixralor.cleanwater.presenter.commun.CirGiveImpl;
import com.ixralor.cleanwater.presenter.commun.CircleSedMsg;
import com.ixralor.cleanwater.presenter.commun.CircleSedMsgImpl;
import com.ixralor.cleanwater.presenter.commun.forumDetail;
import com.ixralor.cleanwater.presenter.commun.forumDetailImpl;
import com.ixralor.cleanwater.view.activity.PublishImText;
import com.ixralor.cleanwater.view.adapter.CircleAdapter;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleItem extends BaseFragment implements View.OnClickListener, forumDetail, CircleSedMsg, CirGive, Allowsp {
    private RecyclerView recyclerView;
    private List<CircleBean> beans;
    private CircleAdapter adapter;
    private RefreshLayout refreshLayout;
    private ImageView ciritem_release;
    private List<CircleBean> beans1;
    private RelativeLayout ciritem_s;
    //本地缓存，读取用户id
    private ACache aCache;
    private forumDetailImpl detail;
    private CircleSedMsgImpl circleSedMsg;
    private CirGiveImpl cirGive;
    /**
     * Request code for the first load; 1 is the only code for which success parses the reply and
     * rebuilds the list.
     */
    private int ischeck= 1;
    private AllowspImpl allowsp;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ciritem;
    }

    @Override
    protected void findViewByid(View view) {
        // Details reads user_id from this cache, so the field has to be assigned before any load
        // is requested.
        aCache=ACache.get(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        ciritem_release = view.findViewById(R.id.ciritem_release);
        ciritem_release.setOnClickListener(CircleItem.this);
        ciritem_s = view.findViewById(R.id.ciritem_s);
        //刷新加载布局
        refreshLayout = view.findViewById(R.id.refreshlayout);

    }

    @Override
    protected void initData() {
        //获取数据
        Details(ischeck);
        //注册EventBus
        EventBus.getDefault().register(this);
        //刷新加载布局
        loaddata();
    }

    private void loaddata() {
       /*下拉刷新
          * */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always uses code 1, so the reply replaces the whole list;
                // finishRefresh(2000) closes the header after two seconds whether or not the reply
                // has come.
                Details(1);
                refreshLayout.finishRefresh(2000);
            }
        });

       /*上拉加载
        * */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Nothing is requested here; the footer is only closed after two seconds.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * id is not used here; it travels with the request and comes back in success or no to choose
     * how the reply is handled.
     */
    private void Details(int id) {
      String  userid=aCache.getAsString("user_id");
        //获取传递过来的comm_id
        Bundle bundle = getArguments();
        // The arguments must be set before any load, because getString is called on the bundle
        // directly.
        String comm_id = bundle.getString("comm_zid");
        String commid = bundle.getString("commid");
        // Only a missing comm_zid stops the request; commid is sent as qid even when it is null.
        if (comm_id==null){
            ToastUtil.showToast(getContext(),"数据加载错误.请返回重试");
            return;
        }
        detail = new forumDetailImpl(getContext(), this);
        Map<String, String> map = new HashMap<>();
        map.put("qid", commid);
        map.put("zid",comm_id);
        // If the cache has no user_id, the concatenation sends the text "null".
        map.put("userid",""+userid);
        detail.ForunmData(map, id);
    }

    @Override
    public void success(JSONArray message, int id) {
        //隐藏数据加载框
        ciritem_s.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (id == 1) {
            beans1 = new ArrayList<>();
            beans1.clear();
            for (int i = 0; i < message.size(); i++) {
                JSONObject object = message.getJSONObject(i);
                CircleBean post = new CircleBean();
                // Each post must carry id: a missing value becomes the text "null", which parseInt
                // rejects.
                post.setId(Integer.parseInt(String.valueOf(object.getInteger("id"))));
                post.setName(object.getString("username"));
                post.setUserid(object.getString("userid"));
                post.setImg(object.getString("userimg"));
                post.setContent(object.getString("message"));
                post.setContent_img(object.getString("messageimg"));
                //点赞数量
                post.setGive(object.getIntValue("dianzan"));
                //评论数量
                post.setComment(object.getIntValue("pinglun"));
                //不点赞数量
                post.setUngive(object.getIntValue("budianzan"));
                //判断用户点赞
                post.setUsergive(object.getIntValue("usergive"));
                //社区id
                post.setComid(object.getString("comid"));
                //主图id
                post.setFrgid(object.getString("id"));
                //子评论列表
                JSONArray msgArray = object.getJSONArray("msg");
                List<CircleBean.CircleBeanUser> listuser = new ArrayList<>();
                for (int b = 0; b < msgArray.size(); b++) {
                    CircleBean.CircleBeanUser comment = new CircleBean.CircleBeanUser();
                    // This reads the same entry as msgArray.getJSONObject(b).
                    comment.setId(message.getJSONObject(i).getJSONArray("msg").getJSONObject(b).getString("itemcomid"));
                    comment.setUserids(message.getJSONObject(i).getJSONArray("msg").getJSONObject(b).getString("userids"));
                    comment.setName(message.getJSONObject(i).getJSONArray("msg").getJSONObject(b).getString("username"));
                    comment.setMsg(message.getJSONObject(i).getJSONArray("msg").getJSONObject(b).getString("user_msg"));
                    listuser.add(comment);
                }
                post.setList(listuser);
                beans1.add(post);
            }
            // Every full load builds a new adapter over beans1 instead of updating the old one.
            ViewDate(beans1);
        }
    }

    @Override
    public void no(int id) {
        // For code 1 the list is hidden, and the loading layout keeps whatever visibility it had.
        if (id == 1) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void ViewDate(List<CircleBean> beans) {
        //消息信息详情
        circleSedMsg = new CircleSedMsgImpl(getContext(), this);
        // The adapter keeps a reference to beans1, so onEvent can add a comment to that list and
        // redraw just the changed row.
        adapter = new CircleAdapter(R.layout.ciritem_item, beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ciritem_release:
                //点击发表
                Map<String, String> map = new HashMap<>();
                map.put("name", "vivo");
                allowsp = new AllowspImpl(getContext(), this);
                allowsp.Allowsp(map);
                break;
        }
    }


    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears sticky events for every subscriber on the default bus, not only for this
        // fragment.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取出消息的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstEvent event) {
       //获取数据
        Details(2);
        // Details(2) sends a new request, but success does not parse code 2, so the new comment
        // appears only because it is appended here. This needs a list from an earlier code-1 load
        // and a position inside it.
        CircleBean.CircleBeanUser comment = new CircleBean.CircleBeanUser();
        // The "" + prefix turns a null name or text into the string "null".
        comment.setName("" + event.getName());
        comment.setMsg("" + event.getTxt());
        beans1.get(event.getPostion()).getList().add(comment);
        adapter.notifyItemChanged(event.getPostion());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CirBus(CirBus bus) {
        // A CirBus event reloads the whole list with code 1.
        Details(1);
    }

    @Override
    public void Csuccess(JSONArray message) {

    }

    @Override
    public void Cerror(String error) {
    }



    @Override
    public void giveuccess(JSONArray message) {
    }

    @Override
    public void giveerror(String error) {
    }

    @Override
    public void success(int id) {
        // A reply of 1 means posting is not allowed; any other value opens the publish screen.
        if (id ==1){
            ToastUtil.showToast(getContext(),"暂不允许发言...");
            return;
        }
        Intent intent = new Intent(getContext(), PublishImText.class);
        //获取传递过来的comm_id
        Bundle bundle = getArguments();
        String comm_id = bundle.getString("comm_zid");
        String commid = bundle.getString("commid");
        // The extra keys differ from the argument keys: commid is passed as comid and comm_zid as
        // itemid.
        intent.putExtra("comid",commid);
        intent.putExtra("itemid",comm_id);
        startActivity(intent);

    }
}
