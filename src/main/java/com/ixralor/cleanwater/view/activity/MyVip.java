/*
 * Shows the VIP screen from R.layout.activity_my_vip with no views looked up and no data bound;
 * its only behaviour is its own system bar setup.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.view.base.BaseActivity;

//我的VIP
public class MyVip extends BaseActivity {

    @Override
    public void initView(View view) {

    }

    @Override
    public void Binevent(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_vip;
    }

    /**
     * Clears any earlier ImmersionBar settings first, then makes the status and navigation bars
     * transparent over R.color.witer at alpha 0.3 and 0.4, uses dark status bar icons and turns on
     * keyboard handling.
     */
    @Override
    protected void ImmersionBarInit() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .transparentNavigationBar()
                .transparentBar()
                .statusBarColor(R.color.witer)
                .navigationBarColor(R.color.witer)
                .barColor(R.color.witer)
                .statusBarAlpha(0.3f)
                .navigationBarAlpha(0.4f)
                .barAlpha(0.3f)
                .statusBarDarkFont(true)
                .removeSupportAllView()
                .navigationBarEnable(true)
                .navigationBarWithKitkatEnable(true)
                .keyboardEnable(true)
                .init();
    }
}
