/*
 * Lists browsing history in a vertical RecyclerView filled with ten records generated in memory;
 * nothing is loaded from storage or the network. Binevent calls moni, which builds the records and
 * passes them to ViewData. ViewData attaches a BrowseRecordsAdapter, so recyclerView must already
 * be assigned by initView. The back arrow is the only handled click, and it finishes the activity.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.BrowseRecordsBean;
import com.ixralor.cleanwater.view.adapter.BrowseRecordsAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
  浏览记录
 */
public class BrowseRecords extends BaseActivity implements View.OnClickListener {
    private ImageView toobar_back;
    private TextView toolbar_text;
    private RecyclerView recyclerView;
    private List<BrowseRecordsBean> beans;
    private BrowseRecordsAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_browse_records;
    }

    @Override
    public void initView(View view) {
        toobar_back=view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toolbar_text=view.findViewById(R.id.toolbar_text);
        recyclerView=view.findViewById(R.id.recyclerView);
        //标题
        toolbar_text.setText("浏览记录");
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        moni();
    }

    /**
     * Every record shares the same time, image and text, and only category and type change with
     * the index.
     */
    private void moni() {
        beans=new ArrayList<>();
        for (int i=0;i<10;i++){
            BrowseRecordsBean bean=new BrowseRecordsBean();
            bean.setTime("2021-1-12");
            bean.setImg("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg3.doubanio.com%2Fview%2Fgroup_topic%2Fl%2Fpublic%2Fp410237170.jpg&refer=http%3A%2F%2Fimg3.doubanio.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642856381&t=a6845efd32a4b34c4bc6004777d9a653");
            bean.setContent("《王者荣耀》是由腾讯游戏天美工作室群开发并运行的一款运营在Android、IOS、NS平台上的MO...王者荣耀》是由腾讯游戏天美工作室群开发并运行的一款运营在Android、IOS、NS平台上的MO");
            // Indices 1, 3, 4 and 7 become type 0 "帖子" records, and the other six become type 1
            // "游戏" records. Each record's category label always matches its type value.
            if (i==1||i==3||i==4||i==7){
                bean.setCategory("帖子");
              bean.setType(0);  //帖子列表
            }else {
                bean.setCategory("游戏");
              bean.setType(1);  //游戏列表
            }
            beans.add(bean);
        }
        ViewData(beans);
    }

    /**
     * Each call builds a new adapter and layout manager, replacing whatever the RecyclerView held.
     * The adapter is given the passed list and the activity_browse_records_item row layout.
     */
    private void ViewData(List<BrowseRecordsBean> beans) {
        adapter = new BrowseRecordsAdapter(R.layout.activity_browse_records_item,beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
