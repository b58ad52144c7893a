/*
 * Screen built from the layout returned by bindLayout; initView looks up its one button and, on
 * each click, creates a login presenter that reports back to this activity through the Login
 * callbacks.
 */
package com.ixralor.cleanwater.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.presenter.my.Login;
import com.ixralor.cleanwater.presenter.my.LoginImpl;
import com.ixralor.cleanwater.view.base.BaseActivity;

public class TestAct extends BaseActivity implements Login {

    private Button denglu;
    @Override
    public int bindLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(View view) {
        // The lookup runs on the view passed in, so the id must exist in activity_test.
        denglu= view.findViewById(R.id.denglu);
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginImpl(getContext(),TestAct.this);
            }
        });
    }

    private void dengluTest() {

    }

    @Override
    public void Binevent(Bundle savedInstanceState) {

    }

    @Override
    public void LoginSuccess(int code) {

    }

    @Override
    public void Loginerror(String error) {

    }
}
