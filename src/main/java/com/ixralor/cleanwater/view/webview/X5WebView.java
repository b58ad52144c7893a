package com.ixralor.cleanwater.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.view.base.BaseActivity;

/**
 * Shows the page given in the "url" extra, under the shared toolbar; back closes it.
 */
public class X5WebView extends BaseActivity {
    private WebView x5_web;

    @Override
    public int bindLayout() {
        return R.layout.activity_x5_web_view;
    }

    @Override
    public void initView(View view) {
        x5_web = view.findViewById(R.id.x5_web);
        // The back arrow finishes the activity directly; it does not step back through the page
        // history.
        ImageView toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // Links stay inside this screen instead of leaving for a browser.
        x5_web.setWebViewClient(new WebViewClient());
        // The page comes only from the starting intent's "url" extra, and it is loaded once per
        // onCreate.
        x5_web.loadUrl(getIntent().getStringExtra("url"));
    }
}
