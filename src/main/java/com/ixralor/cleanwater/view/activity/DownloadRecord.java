/*
 * Shows download history as a vertical list. Binevent sets the toolbar title through VideBind,
 * then TestData creates ten sample game entries and GetData binds them with DownloadAdapter and
 * the download_item row layout. The toolbar title view and the list come from initView, so
 * initView must have run first. Tapping the back arrow finishes the activity, and no other click
 * is handled.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.DownloadBean;
import com.ixralor.cleanwater.view.adapter.DownloadAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 下载记录
 */
public class DownloadRecord extends BaseActivity implements View.OnClickListener {
    private ImageView toobar_back;
    /**
     * Looked up from R.id.toolbar_text, the same id the other screens use for their title.
     */
    private TextView toobar_text;
    private RecyclerView recyclerView;
    private List<DownloadBean> beans;
    private DownloadAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_download_record;
    }

    @Override
    public void initView(View view) {
        toobar_back=view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toobar_text=view.findViewById(R.id.toolbar_text);
        recyclerView=view.findViewById(R.id.recyclerView);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        //初始化绑定数据
        VideBind();
        //测试数据
        TestData();
    }

    /**
     * 初始化
     */
    private void VideBind() {
        toobar_text.setText("下载记录");
    }

    /**
     * All ten entries carry identical name, category, size, image and description, so every row
     * looks the same.
     */
    private void TestData() {
        beans=new ArrayList<>();
        for (int i=0;i<10;i++){
            DownloadBean bean=new DownloadBean();
            bean.setName("英雄联盟");
            bean.setType("竞技");
            bean.setGamesize("219MB");
            bean.setImg("https://img.pddpic.com/mms-material-img/2021-09-15/0fa535c8-ef90-459f-b61b-f3f6e638a5b7.jpeg.a.jpeg?imageView2/2/w/1300/q/80");
            bean.setContent("5V5控制moba游戏");
            beans.add(bean);
        }
        GetData(beans);
    }
    /**
     * Builds a fresh adapter around the given list and replaces any adapter and layout manager
     * already set on recyclerView.
     */
    private void GetData(List<DownloadBean> beans) {
        adapter = new DownloadAdapter(R.layout.download_item,beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toobar_back:
                finish();
                break;
        }
    }
}
