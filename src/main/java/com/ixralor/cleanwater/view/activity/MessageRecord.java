/*
 * Shows a list of message records: the toolbar gets a fixed title and a back button that closes
 * the screen, and the list is filled with ten identical entries built in code. initView looks up
 * the views, then Binevent sets the title and builds the data, which ViewData hands to a
 * MessageRecordAdapter inside a vertical RecyclerView. Binevent uses the views initView found, so
 * it must run after it.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MessageRecordBean;
import com.ixralor.cleanwater.view.adapter.MessageRecordAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageRecord extends BaseActivity implements View.OnClickListener {
    private TextView toobar_text;
    private ImageView toobar_back;
    private RecyclerView recyclerView;
    /**
     * Holds the entries built in moni, which are handed to the adapter.
     */
    private List<MessageRecordBean> beans;
    private MessageRecordAdapter adapter;
    @Override
    public void initView(View view) {
        toobar_text = view.findViewById(R.id.toolbar_text)   ;
        toobar_back = view.findViewById(R.id.toobar_back);
        // The activity itself receives the click and routes it through onClick by view id.
        toobar_back.setOnClickListener(this);
        recyclerView  = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void Binevent(Bundle bundle) {
        ViewBind();
        moni();
    }

    private void ViewBind() {
        toobar_text.setText("消息记录");
    }

    private void moni(){
        beans = new ArrayList<>();
        // Runs for i from 0 to 9; each pass makes a new bean with the same name, time, avatar,
        // text and picture, so the list shows ten equal rows.
        for (int i=0;i<10;i++){
            MessageRecordBean bean = new MessageRecordBean();
            bean.setName("王二蛋");
            bean.setTime("8分钟前");
            bean.setImg("https://img0.baidu.com/it/u=2614161558,2147157476&fm=26&fmt=auto");
            bean.setContent("我也觉得这条评论超火的+1我也觉得这条评论超火的+1我也觉得这条评论超火的+1我也觉得这条评论超火的+1");
            bean.setContent_img("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fp1.itc.cn%2Fq_70%2Fimages01%2F20210608%2F2de4b5a9f4db46ee83b1081dc557929e.jpeg&refer=http%3A%2F%2Fp1.itc.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642858788&t=ec416862631c05ac14a4dc902860d6fe");
            beans.add(bean);
        }
        ViewData(beans);
    }

    private void ViewData(List<MessageRecordBean> beans) {
        adapter = new MessageRecordAdapter(R.layout.messagerecord_item,beans);
        // A LinearLayoutManager built from only a context stacks the rows vertically, one under
        // another.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message_record;
    }

    @Override
    public void onClick(View view) {
        // Only the back button's id finishes the activity; a click from any other view does
        // nothing.
        switch (view.getId()){
            case R.id.toobar_back:
                this.finish();
                break;
            default:

                break;
        }
    }
}
