/*
 * Settings screen whose rows open the About page, open a service or privacy agreement page in
 * X5WebView, log out, or cancel the account after a confirmation dialog. Logging out and a
 * confirmed cancellation take the same steps: remove "user_id" from the ACache created in
 * Binevent, post a MessageEvent with code 201 on the default EventBus, and finish. aCache is set
 * only in Binevent, so the logout paths depend on it having run first.
 */
package com.ixralor.cleanwater.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.MessageEvent;
import com.ixralor.cleanwater.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *  设置页面
 */

public class SetUp extends BaseActivity implements View.OnClickListener {

    /**
     * Each row registers this activity as its click listener in initView, and onClick tells the
     * rows apart by view id.
     */
    private RelativeLayout setup_about ,user_xieyi,yinsi_xieyi,outlogin,outlogin_z;
    /**
     * This is set in Binevent and read by both logout branches in onClick; it is null until
     * Binevent runs.
     */
    private ACache aCache;

    private TextView toolbar_text;

    @Override
    public int bindLayout() {
        return R.layout.activity_setup;
    }

    @Override
    public void initView(View view) {
        toolbar_text = view.findViewById(R.id.toolbar_text);
        ImageView toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);

        setup_about = view.findViewById(R.id.setup_about);
        setup_about.setOnClickListener(this);

        user_xieyi = view.findViewById(R.id.user_xieyi);
        yinsi_xieyi = view.findViewById(R.id.yinsi_xieyi);
        user_xieyi.setOnClickListener(this);
        yinsi_xieyi.setOnClickListener(this);

        outlogin = view.findViewById(R.id.outlogin);
        outlogin.setOnClickListener(this);
        outlogin_z = view.findViewById(R.id.outlogin_z);
        outlogin_z.setOnClickListener(this);
    }


    @Override
    public void Binevent(Bundle savedInstanceState) {
        aCache = ACache.get(this);

        SetBindView();
    }

    private void SetBindView() {
        toolbar_text.setText("设置");
    }


    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toobar_back:
                finish();
                break;
            case R.id.setup_about:
                startActivity(new Intent(this, About.class));
                break;
            case R.id.user_xieyi:
                Intent intent = new Intent(SetUp.this, X5WebView.class);
                // The agreement page address is passed under the "url" key; the privacy branch
                // below uses the same key with another address.
                intent.putExtra("url", "http://www.docs.example/frontend/fileabout/serviceagreement.html");
                startActivity(intent);
                break;
            case R.id.yinsi_xieyi:
                Intent intent1 = new Intent(SetUp.this, X5WebView.class);
                intent1.putExtra("url", "http://www.docs.example/frontend/fileabout/privacyagreementna.html");
                startActivity(intent1);
                break;
            case R.id.outlogin:
                // Only the "user_id" entry is removed; the event with code 201 is posted before
                // finish so subscribers can react while this screen closes.
                aCache.remove("user_id");
                EventBus.getDefault().post(new MessageEvent(201, "loginSuccess"));
                finish();
                break;
            case R.id.outlogin_z:
                // The negative button only dismisses; the positive button repeats the logout steps
                // above and then shows a toast.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("注销您的账户")
                        .setMessage("您确定注销您的账户吗?您账户里面的内容将会被删除?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                aCache.remove("user_id");
                                EventBus.getDefault().post(new MessageEvent(201, "loginSuccess"));
                                finish();
                                ToastUtil.showToast(SetUp.this,"注销成功!感谢您的使用");
                            }
                        })
                        .create();
                alertDialog.show();
                // The buttons are fetched after show() because an AlertDialog creates them only
                // when it is shown; called earlier, getButton returns null and setTextColor would
                // throw.
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(Color.RED);
                Button button1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.BLACK);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
