/*
 * Shows the user's gift bag as a vertical list: the back button closes the screen, the toolbar
 * title is set and made visible, and ten identical gift entries built in code are handed to a
 * MyGiftBagAdapter. initView looks up the views and wires the back button; Binevent, which uses
 * those views, then fills the title and the list.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MyGiftBean;
import com.ixralor.cleanwater.view.adapter.MyGiftBagAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//我的背包
public class MyGiftBag extends BaseActivity {
    private TextView toolbar_text;
    private ImageView toolar_back;
    private RecyclerView recyclerView;
    private MyGiftBagAdapter adapter;
    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        toolbar_text = view.findViewById(R.id.toolbar_text)  ;
        toolar_back = view.findViewById(R.id.toobar_back);
        // An anonymous listener calls finish directly, so no switch on the view id is needed.
        toolar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void Binevent(Bundle bundle) {
        toolbar_text.setText("我的背包");
        // Visibility is set along with the text, so the title shows whatever state the layout
        // starts the view in.
        toolbar_text.setVisibility(View.VISIBLE);
        MiData();
    }

    private void MiData() {
        List<MyGiftBean> giftBeans = new ArrayList<>();
        // Runs for i from 0 to 9, adding ten gifts with the same game name, picture, code text and
        // contents.
        for (int i=0;i<10;i++){
            MyGiftBean giftBean = new MyGiftBean();
            giftBean.setName("英雄联盟");
            giftBean.setImg("https://img0.baidu.com/it/u=2632281787,506185109&fm=26&fmt=auto");
            giftBean.setJi("激活码:123456");
            giftBean.setNr("石头人全套皮肤一个,孙悟空全套皮肤一个");
            giftBeans.add(giftBean);
        }
        GetData(giftBeans);
    }

    private void GetData(List<MyGiftBean> giftBeans) {
        // The adapter receives the row layout R.layout.mygifbag_item and the gift list; the
        // vertical LinearLayoutManager stacks one row per gift.
        adapter = new MyGiftBagAdapter(R.layout.mygifbag_item,giftBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mygiftbag;
    }
}
