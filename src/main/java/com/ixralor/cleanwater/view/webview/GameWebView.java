/*
 * Displays a game page stored on the device in a full-screen WebView. If the launching intent
 * carries a game_name extra, it passes that name into the page once loading finishes. initView
 * finds the WebView and the back and refresh controls. Binevent then configures the WebView, loads
 * NesGame/GameUIndex.html from the app's external files folder and installs the progress callback.
 * Lifecycle overrides forward pause and resume to the WebView and tear it down on destroy.
 */
package com.ixralor.cleanwater.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.widget.ToastUtil;

public class GameWebView extends BaseActivity implements View.OnClickListener {
    private WebView game_web;
    private LinearLayout web_refresh;
    private ImageView web_back;
    private String filepath = "";
    @Override
    public void initView(View view) {
        game_web = view.findViewById(R.id.game_web);
        web_refresh = view.findViewById(R.id.web_refresh);
        web_refresh.setOnClickListener(this);
        web_back=view.findViewById(R.id.web_back);
        web_back.setOnClickListener(this);
    }

    @Override
    public void Binevent(Bundle bundle) {
        // Webview must run before GameStart: it sets a plain WebChromeClient, which GameStart then
        // replaces with the one that sends the name. Called the other way round, the name would
        // never be sent.
        Webview();
        String game_name = getIntent().getStringExtra("game_name");
        if (game_name!=null){
            GameStart(game_name);
        }
    }

    private void GameStart(final String gamename) {
        game_web.setWebChromeClient(new WebChromeClient() {
            // Progress reaches 100 again on each reload from the refresh button, so callandroid
            // can receive the name more than once.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once the page has fully loaded, hand the game name to the page's callandroid() function
                if(newProgress==100){
                    // Escape the name so it stays inside the JS string literal
                    String escapedName = gamename.replace("\\", "\\\\").replace("'", "\\'");
                    game_web.loadUrl("javascript:callandroid('"+escapedName+"')");
                }
            }
        });
    }

    private void Webview() {
        game_web.setWebChromeClient(new WebChromeClient());
        game_web.getSettings().setAllowFileAccess(true);
        game_web.getSettings().setJavaScriptEnabled(true);
        game_web.getSettings().setAllowContentAccess(true);
        game_web.getSettings().setAllowFileAccessFromFileURLs(true);
        game_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        game_web.getSettings().setSupportZoom(true);
        // Exposes this activity to page scripts as JsAndroid; only methods marked
        // @JavascriptInterface, such as JsAndroid(), can be called from JavaScript.
        game_web.addJavascriptInterface(this, "JsAndroid");
        String filepath = getExternalFilesDir("") + "";
        game_web.loadUrl("file://" + filepath + "/NesGame/GameUIndex.html");
    }

    @JavascriptInterface
    public void JsAndroid() {
        /**
         * 此处为内部用Java实现的接口，一般用于js调用Android代码
         */
        ToastUtil.showToast(this, "js调用了");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onResume() {
        game_web.onResume();
        super.onResume();
    }
    @Override
    protected void onPause() {
        game_web.onPause();
        game_web.onPause();
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; the WebView is stopped and destroyed here and must
        // not be touched afterwards.
        game_web.removeAllViews();
        game_web.stopLoading();
        game_web.destroy();
        finish();
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    protected void ImmersionBarInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .transparentBar()
                .init();
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_game_web_view;
    }

    @Override
    public void onClick(View view) {
        // Back closes the activity. Refresh reloads the current page, which fires the progress
        // callback again.
        switch (view.getId()){
            case R.id.web_back:
                finish();
                break;
            case R.id.web_refresh:
                game_web.reload();
                break;
        }
    }
}
