package com.ixralor.cleanwater.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base class for the app's activities: inflates bindLayout(), hands the root view to initView(),
 * sets up the system bars, then calls Binevent().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 防止暴力点击
     */
    protected long lastClickTime = 0L;

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void Binevent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are dropped; setContentView
        // then sizes it to fill the window.
        View rootView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(rootView);
        initView(rootView);
        // Views are found first and Binevent runs last, so subclasses can use their views and the
        // configured bars there.
        ImmersionBarInit();
        Binevent(savedInstanceState);
    }

    /**
     * 沉浸式系统栏
     */
    protected void ImmersionBarInit() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    public Context getContext() {
        return this;
    }
}
