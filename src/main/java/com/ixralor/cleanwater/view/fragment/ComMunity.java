/*
 * Community tab fragment. On its first visible load it sets the toolbar title, disables
 * pull-to-refresh and load-more, and asks ForumListImpl for the forum list. The presenter calls
 * success with the list: the first entry fills the header image and texts, and the remaining
 * entries feed a one-column RecyclerView. The start button checks the cached user_id and opens
 * either Login or CircleDetails.
 */
package com.ixralor.cleanwater.view.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CooMunBean;
import com.ixralor.cleanwater.presenter.commun.ForumList;
import com.ixralor.cleanwater.presenter.commun.ForumListImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.view.activity.CircleDetails;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.adapter.ComMunitAdapter;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class ComMunity extends BaseFragment implements View.OnClickListener, ForumList {
    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter refresh_footer;
    private RecyclerView recyclerView;
    private List<CooMunBean> list;
    private ComMunitAdapter adapter;
    private ImageView toobar_back;
    private RoundImageView comm_img;
    private TextView toolbar_text,commun_n,commun_t;
    private TextView comm_item_start;
    private ForumListImpl impl;

    @Override
    protected void findViewByid(View view) {
        // aCache is set here because onClick reads it, and this runs before any click can arrive.
        aCache = ACache.get(getContext());
        refreshLayout = view.findViewById(R.id.refreshlayout);
        comm_img = view.findViewById(R.id.comm_img);
        recyclerView = view.findViewById(R.id.recyclerView);
        toolbar_text = view.findViewById(R.id.toolbar_text);
        toobar_back = view.findViewById(R.id.toobar_back);
        comm_item_start = view.findViewById(R.id.comm_item_start);
        comm_item_start.setOnClickListener(this);
        commun_n = view.findViewById(R.id.commun_n);
        commun_t = view.findViewById(R.id.commun_t);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_commun;
    }

    @Override
    protected void initData() {
        BindViewDate();
        SetParameter();
        ForGetData();
    }
    private void SetParameter() {
        toolbar_text.setText("社区");
        toobar_back.setVisibility(View.GONE);
    }

    private void BindViewDate() {
        // With both refresh and load-more off, the layout acts only as a container and the list is
        // filled once per initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void ForGetData() {
        // The presenter gets this fragment as its ForumList callback, so its results come back
        // through success and error.
        impl = new ForumListImpl(getContext(),this);
        impl.release();
    }


    @Override
    protected void onInvisible() {
    }


    @Override
    public void success(List<CooMunBean> list) {
        getdate(list);
    }


    private void getdate(List<CooMunBean> list) {
        LogUtils.getInstance().d("beans:"+list.size());
        // An empty list returns before any view is touched, which leaves the header and the list
        // empty.
        if (list.size()==0){
            return;
        }
        // 第一项单独显示在顶部，其余交给列表
        ImgOne(list.get(0));
        // The first entry is removed from the list the presenter passed in, so the adapter starts
        // at the original second entry. With three entries, the header shows entry 0 and the list
        // shows two rows.
        list.remove(0);
        adapter = new ComMunitAdapter(R.layout.comun_item,list);
        // A span count of 1 puts one item per row, so the grid behaves like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void ImgOne(CooMunBean cooMunBean) {
        String backgroud = cooMunBean.getBackgroud();
        GlideUtils.load(getContext(), ""+backgroud,comm_img);
        commun_n.setText(cooMunBean.getName());
        commun_t.setText(cooMunBean.getPosts());
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comm_item_start:
                // A missing user_id in the cache counts as logged out: a toast is shown and Login
                // opens instead of the details page.
                if (aCache.getAsString("user_id")==null){
                    ToastUtil.showToast(getContext(),"您必须登录才能继续浏览");
                    startActivity(new Intent(getContext(), Login.class));
                }else {
                    Intent intent = new Intent(getContext(), CircleDetails.class);
                    // The details page always receives the fixed value "1" under commid, not an id
                    // taken from the loaded list.
                    intent.putExtra("commid","1");
                    startActivity(intent);
                }
                break;
        }
    }
}
