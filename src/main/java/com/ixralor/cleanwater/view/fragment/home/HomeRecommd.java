/*
 * Shows the recommended items for one game in a single-column list. initData reads game_id from
 * the arguments and sends it through QueryPageArtImpl. The reply arrives in Querysuccess, which
 * builds the adapter and its listeners in AddData. Load-more waits one second and then compares
 * TOTA with TOTAL_COUNTER to decide whether to end paging.
 */
package com.ixralor.cleanwater.view.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.HomeRecoBean;
import com.ixralor.cleanwater.presenter.home.QueryPageArt;
import com.ixralor.cleanwater.presenter.home.QueryPageArtImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.view.adapter.HomeRecoAdapter;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRecommd extends BaseFragment implements QueryPageArt {
    private RecyclerView recyclerView;
    private HomeRecoAdapter adapter;
    private QueryPageArtImpl queryPageArt;
    private SmartRefreshLayout refreshlayout;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_recommd;
    }

    @Override
    protected void findViewByid(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshlayout = view.findViewById(R.id.refreshlayout);
    }

    @Override
    protected void ViewFind(View view) {
        // Only calls the base class; this fragment adds nothing here.
        super.ViewFind(view);
    }

    @Override
    protected void initData() {
        //获取数据
        Getdata();
        // This method is empty, so the list appears only after Querysuccess.
        BindViewDate();
    }

    private void Getdata() {
        Bundle args = this.getArguments();
        String gameId= args == null ? "" : args.getString("game_id", "");
         // A missing argument counts as an empty one and reaches the toast.
         if(gameId.equals("")){
             ToastUtil.showToast(getContext(),"game_id获取失败");
             return;
         }

         Map<String,String> map = new HashMap<>();
         map.put("id",gameId);
        LogUtils.getInstance().d("game_id:"+gameId);
        // This fragment is the callback, so the reply comes back to Querysuccess or error.
        queryPageArt = new QueryPageArtImpl(getContext(),this);
        queryPageArt.HomeItem(map);


    }

    private void AddData(List<HomeRecoBean> homeRecoBeans) {
        adapter = new HomeRecoAdapter(R.layout.home_recom_item, homeRecoBeans);
        // A span count of 1 gives one column, so the grid works as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // TOTA is set back to 1 each time a new data set arrives.
        TOTA = 1;
        //下拉刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // postDelayed runs the check on the UI thread 1000 ms after the request.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only when TOTA equals TOTAL_COUNTER is anything done: the adapter shows
                        // its end state and recycle_rela is hidden. The other branches change
                        // nothing.
                        if (TOTA == TOTAL_COUNTER) {
                            adapter.loadMoreEnd();
                            recycle_rela.setVisibility(View.GONE);

                        } else {
                            if (TOTA != TOTAL_GETMORE) {
                                if (TOTA <= TOTAL_ACQFAID) {
                                }
                            }
                        }
                    }
                }, 1000);
            }
        });
    }
    @Override
    public void error(String error) {

    }

    @Override
    public void Querysuccess(List<HomeRecoBean> beans) {
        // Each successful reply replaces the adapter and sets up its listeners again.
        AddData(beans);
    }

    private void BindViewDate() {

    }

    @Override
    protected void onInvisible() {

    }



}
