/*
 * Shows a list of recently played games: the back button closes the screen, the toolbar gets a
 * fixed title, and ten game entries built in code go to a PlayingAdapter in a vertical
 * RecyclerView. initView finds the views and routes the back click through onClick; Binevent,
 * which relies on those views, sets the title and then builds and binds the data.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.PlayingBean;
import com.ixralor.cleanwater.view.adapter.PlayingAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//最近游玩的游戏
public class PlayingRecently extends BaseActivity implements View.OnClickListener{
    private TextView toobar_text;
    private ImageView toobar_back;
    private RecyclerView recyclerView;
    private PlayingAdapter adapter;
    /**
     * Holds the entries built in TestData, which are handed to the adapter.
     */
    private List<PlayingBean> beans;
    @Override
    public void initView(View view) {
        toobar_back = view.findViewById(R.id.toobar_back);
        // The activity itself receives the click, so onClick picks the action by view id.
        toobar_back.setOnClickListener(this);
        toobar_text = view.findViewById(R.id.toolbar_text);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void Binevent(Bundle bundle) {
        VideBind();
        TestData();
    }

    private void VideBind() {
        toobar_text.setText("我的喜欢");
    }

    private void TestData() {
        beans  = new ArrayList<>();
        // Runs for i from 0 to 9; every entry shares the same name, category, size, picture and
        // text and differs only in its game type.
        for (int i=0;i<10;i++){
            PlayingBean bean = new PlayingBean();
            bean.setName("英雄联盟");
            bean.setType("竞技");
            bean.setGamsize("219MB");
            bean.setImg("https://img.pddpic.com/mms-material-img/2021-09-15/0fa535c8-ef90-459f-b61b-f3f6e638a5b7.jpeg.a.jpeg?imageView2/2/w/1300/q/80");
            bean.setContent("5V5控制moba游戏");
            // Indices 1, 3, 5 and 7 get game_type 1 with label "H5"; the other six (0, 2, 4, 6, 8,
            // 9) get game_type 0 with "APP". The number and the label are always set together, so
            // they stay in step.
            if ((i == 1) || (i == 3) || i ==5 ||i == 7){
                bean.setGame_type(1);
                bean.setGametype("H5");
            }else{
                bean.setGame_type(0);
                bean.setGametype("APP");
            }
            beans.add(bean);
        }
        GetData(beans);
    }

    private void GetData(List<PlayingBean> beans) {
        adapter = new PlayingAdapter(R.layout.playing_item,beans);
        // The layout manager is built from getContext() rather than from the activity itself and
        // stacks rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_playing_recently;
    }

    @Override
    public void onClick(View view) {
        // Only the back button's id finishes the activity; other views fall through to the empty
        // default.
        switch (view.getId()){
            case R.id.toobar_back:
                this.finish();
                break;
            default:

                break;
        }
    }
}
