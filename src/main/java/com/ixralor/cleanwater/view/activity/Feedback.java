/*
 * Collects user feedback and sends it through FeedPreImpl. The submit click checks the text
 * length, then posts the text with a fixed type. This activity implements FeedPre, so the reply
 * arrives at success, which thanks the user and closes, or at error, which shows the message.
 * Binevent only sets the toolbar title, using views found in initView.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.presenter.FeedPre;
import com.ixralor.cleanwater.presenter.FeedPreImpl;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/*
 意见反馈
 */
public class Feedback extends BaseActivity implements View.OnClickListener, FeedPre {
    private ImageView toobar_back;
    private TextView toobar_text;
    private TextView feed_submit;
    private FeedPreImpl impl;
    private EditText feed_text;

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View view) {
        toobar_back=view.findViewById(R.id.toobar_back);
        toobar_text=view.findViewById(R.id.toolbar_text);
        toobar_back.setOnClickListener(this);
        feed_submit=view.findViewById(R.id.feed_submit);
        feed_submit.setOnClickListener(this);
        feed_text=view.findViewById(R.id.feed_text);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        BindViewData();
    }

    /**
     * 初始化绑定数据
     */
    private void BindViewData() {
        toobar_text.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toobar_back:
                  finish();
                break;
            case R.id.feed_submit:
                // The Editable's length counts every character, spaces included. For example, 9
                // characters are rejected with a toast and 10 are sent.
                if (feed_text.getText().length()<10){
                    ToastUtil.showToast(this,"请尽量描述10个字以上.");
                  return;
                }
                Map<String,String> map=new HashMap();
                // Every request carries type "1", with the full entered text as message.
                map.put("type","1");
                map.put("message",feed_text.getText().toString()+"");
                // Each accepted tap creates its own presenter and sends its own request.
                impl=new FeedPreImpl(this,this);
                impl.send(map);
                // The thank-you toast and finish wait for the server's answer; an error is shown
                // and the screen stays open.
                break;
        }
    }

    /**
     * The returned array is not read; any success reply thanks the user and closes the screen.
     */
    @Override
    public void success(JsonArray Value) {
        ToastUtil.showToast(this,"感谢您的反馈.");
        finish();
    }

    @Override
    public void error(String error) {
        ToastUtil.showToast(this,error);
    }
}
