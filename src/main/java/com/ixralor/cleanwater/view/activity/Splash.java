/*
 * Gates app start on a one-time consent dialog, then shows a full-screen splash ad before opening
 * MainActivity. A cache key "FirstEnterApp" picks the path. If it is absent, the dialog runs, and
 * agreeing stores the key and opens MainActivity at once. If it is present, the ad SDK is set up,
 * an ad slot sized to the screen is requested, and the rendered ad is shown in a container. Any of
 * these leads to MainActivity: a load or render failure, an ad close, the card close callback, or
 * a return after onStop. The click-eye flag and the shared state in SplashClickEyeManager and
 * SplashCardManager can keep the splash open instead of leaving it.
 */
package com.ixralor.cleanwater.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.config.PangolinAPI;
import com.ixralor.cleanwater.config.TTAdManagerHolder;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.utlis.SplashClickEyeManager;
import com.ixralor.cleanwater.utlis.UIUtils;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.CountdownView;
import com.ixralor.cleanwater.widget.SplashCardManager;
import com.ixralor.cleanwater.widget.ToastUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class Splash extends BaseActivity {
    /**
     * Set in onStop once consent exists. onResume then leaves for MainActivity, so coming back
     * from a screen the ad opened skips the rest of the splash.
     */
    private boolean mForceGoMain;

    private FrameLayout mSplashContainer;
    private FrameLayout mSplashSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    /**
     * Load timeout passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * Filled from the "is_express" intent extra in getExtraInfo, false when the extra is absent.
     */
    private boolean mIsExpress = false;
    /**
     * When true, the ad is sized to four fifths of the screen height and shown in the half-size
     * container instead of the full one.
     */
    private boolean mIsHalfSize = false;
    /**
     * Copied into both listener classes. When true, a close or countdown end leaves the activity
     * open if the click-eye manager reports support.
     */
    private boolean mIsSplashClickEye = false;

    private TTAdNative mTTAdNative;
    private SplashClickEyeManager mSplashClickEyeManager;
    private CSJSplashAd mSplashAd;

    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;
    /**
     * Also read in onResume and onStop, so initView must assign it before those callbacks run.
     */
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        aCache = ACache.get(this);
        mSplashContainer = rootView.findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = rootView.findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = rootView.findViewById(R.id.splash_container_half_size);
        // Runs after the three containers are looked up, because the ad path later shows the ad
        // into them.
        handleFirstEnterApp();
    }

    /**
     * Chooses between the consent dialog and the ad path by whether the cache holds
     * "FirstEnterApp". Any stored value counts as present, such as the "1" written on agreement.
     */
    private void handleFirstEnterApp() {
        LogUtils.getInstance().d("FirstEnterApp:" + aCache.getAsString("FirstEnterApp"));
        if (aCache.getAsString("FirstEnterApp") == null) {
            startDialog();
        } else if (aCache.getAsString("FirstEnterApp") != null) {
            LogUtils.getInstance().d("初始化完成onCreate:");
            // The SDK holder is initialised before get() is called on the next step, and a user
            // who has not agreed never reaches this line.
            TTAdManagerHolder.init(this);

            //step1:创建TTAdNative对象
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            LogUtils.getInstance().d("mTTAdNative:" + mTTAdNative);
            //step2:获取开屏广告类型
            getExtraInfo();

            //step3:加载广告
            loadSplashAd();
        }

    }

    /**
     * Builds a non-cancelable dialog whose text carries two tappable spans, each opening an
     * agreement page in X5WebView.
     */
    private void startDialog() {
        final AlertDialog alterDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // built-in alert layout.
        alterDialog.show();
        alterDialog.setCancelable(false);
        final Window window = alterDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_initmate);
        window.setGravity(Gravity.CENTER);


        TextView tvContent = window.findViewById(R.id.tv_content);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvAgree = window.findViewById(R.id.tv_agree);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");

        // The span offsets are fixed character positions in the text above. The first link covers
        // 66 up to 72 (six characters, end exclusive) and the second 73 up to 79. Any edit to the
        // text before them moves the links onto other words.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Splash.this, X5WebView.class);
                intent.putExtra("url", "http://www.docs.example/frontend/fileabout/privacyagreementna.html");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text and drops the underline that ClickableSpan draws by
                // default.
                ds.setColor(getResources().getColor(R.color.color_E32095F1));
                ds.setUnderlineText(false);

            }
        }, 66, 72, 0);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Splash.this, X5WebView.class);
                intent.putExtra("url", "http://www.docs.example/frontend/fileabout/serviceagreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_E32095F1));
                ds.setUnderlineText(false);

            }
        }, 73, 79, 0);


        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder, TextView.BufferType.SPANNABLE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stores nothing, so the next launch shows the dialog again.
                alterDialog.cancel();
                finish();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the key sends later launches down the ad path. This first launch goes
                // straight to MainActivity without an ad.
                aCache.put("FirstEnterApp", "1");
                alterDialog.cancel();
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {

    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    @Override
    protected void onResume() {
        // The flag is only acted on after consent, matching the check in onStop that sets it.
        if (aCache.getAsString("FirstEnterApp") != null) {
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping while the ad is up, for example when an ad click opens another screen, marks
        // the splash as done so the next onResume leaves it.
        if (aCache.getAsString("FirstEnterApp") != null) {
            mForceGoMain = true;
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Reset before each request. Only onSplashClickEyeReadyToShow sets it back to true, so
        // goToMainActivity reads a value belonging to this ad.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);


        //模板广告需要设置期望个性化模板广告的大小,单位dp
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is in dp and the image size in px. The height is read in px and
        // converted to dp. In half-size mode a 2000 px height becomes 1600 px for the image size,
        // and the dp height is cut by the same 4/5.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int screenWidthInPx = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, screenHeight);
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4.f / 5.f;
            screenHeight = (int) (screenHeight * 4 / 5.f);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PangolinAPI.SplashID)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidthInPx, screenHeight)
                .build();

        // Built once before the request and attached to the ad only after a successful render.
        CSJSplashAd.SplashAdListener splashLoadListener = new SplashAdListener(this,mIsSplashClickEye);
        //step4:请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Any load failure skips the ad and moves on, subject to the early returns in
                // goToMainActivity.
                showToast(error.getMsg());

                LogUtils.getInstance().d("error");
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtils.getInstance().d("error");
                if (ad == null) {
                    return;
                }


                mSplashAd = ad;

                // The ad goes into exactly one container and the other is hidden.
                if (mIsHalfSize) {
                    mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                    mSplashAd.showSplashView(mSplashSplashContainer);
                    mSplashContainer.setVisibility(View.GONE);
                } else {
                    mSplashAd.showSplashView(mSplashContainer);
                    mSplashHalfSizeLayout.setVisibility(View.GONE);
                }

                mSplashAd.setSplashAdListener(splashLoadListener);
                // 4: download interaction type
                if (ad.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }

                // A card close opens MainActivity directly, without the card and click-eye checks
                // of goToMainActivity.
                SplashCardManager.Callback carCloseCallback = new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onClose() {
                        Intent intent = new Intent(Splash.this, MainActivity.class);
                        startActivity(intent);
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        finish();
                    }
                };
                SplashCardManager.getInstance().init(Splash.this, mSplashAd, mSplashAd.getSplashView(), carCloseCallback);

                // Click-eye handling is registered last, using the view the rendered ad provides.
                initSplashClickEyeData(mSplashAd, ad.getSplashView());
            }



            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure skips to MainActivity the same way as a load failure.
                showToast(error.getMsg());
                goToMainActivity();
            }


        }, AD_TIME_OUT);
    }

    private void showToast(String msg) {
        ToastUtil.showToast(this,msg);
    }

    /**
     *
     * @param useCustom true表示代码位使用自定义的倒计时按钮，false表示使用SDK提供的的倒计时按钮
     * @param ad 开屏广告
     */
    private void useCustomCountdownButton(boolean useCustom, CSJSplashAd ad) {

        // Replaces the SDK skip button with a CountdownView pinned to the top end of
        // mSplashContainer. With useCustom false it returns and the SDK button stays. A tap and
        // the countdown's end both start the click-eye animation and then try to leave.
        if (useCustom) {
            ad.hideSkipButton();
        } else {
            return;
        }

        //设置开屏广告倒计时
        CountdownView countdownView = new CountdownView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        // Layout-param margins are raw pixels, so these are 20 px, not dp.
        params.topMargin = 20;
        params.rightMargin = 20;
        countdownView.setLayoutParams(params);
        countdownView.startCountDown();

        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.startClickEye();
                goToMainActivity();
            }
        });

        countdownView.setCountdownListener(new CountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                ad.startClickEye();
                goToMainActivity();
            }

            @Override
            public void onPause() {

            }
        });

        if (mSplashContainer != null) {
            mSplashContainer.addView(countdownView);
        }
    }
    /**
     * Leaves for MainActivity unless a card can show inside the activity, or click-eye mode is on
     * and supported. In click-eye mode without support, the static ad data is cleared first.
     * Example: with mIsSplashClickEye true and support true it returns and the splash stays; with
     * support false it clears the data and navigates.
     */
    private void goToMainActivity() {
        if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
            return;
        }

        boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        if (mIsSplashClickEye) {
            if (isSupportSplashClickEye) {
                return;
            } else {
                SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
            }
        }
        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            // The ad views are removed from the container before the activity finishes.
            mSplashContainer.removeAllViews();
        }
        Splash.this.finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }


    /**
     * 监听SplashAdListener事件
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        /**
         * Holds the activity weakly, so the listener does not keep it alive. Once the activity is
         * collected, a close does nothing.
         */
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;
        public SplashAdListener(Activity activity, boolean isSpashClickEye){
            mContextRef = new WeakReference<>(activity);
            mIsSplashClickEye = isSpashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            LogUtils.getInstance().d("onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            LogUtils.getInstance().d("onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Every close type is handled the same way.
            goToMainActivity(mIsSplashClickEye);
        }

        /**
         * Same checks as the activity's goToMainActivity, but made through the weak reference and
         * without clearing the container views.
         */
        private void goToMainActivity(boolean isFromSplashClickEye) {
            if(mContextRef.get() == null){
                return;
            }
            if (SplashCardManager.getInstance().canShowInnerActivityCard()){
                return;
            }

            boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if (isFromSplashClickEye) {
                if(isSupportSplashClickEye){
                    return;
                }else{
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            }
            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }

    /*
     * 监听SplashClickEyeListener事件
     * */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        /**
         * Holds the activity softly. Both the animation and finishActivity check it for null
         * before use.
         */
        private SoftReference<Activity> mActivity;
        private CSJSplashAd mSplashAd;
        private ViewGroup mSplashContainer;
        private View mSplashView;

        /**
         * Taken from the activity's mIsSplashClickEye at construction. When false, it blocks both
         * the animation and the finish on close.
         */
        private boolean mIsFromSplashClickEye = false;

        public SplashClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = splashAd;
            mSplashContainer = container;
            mSplashView = splashView;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ");
            // Support is set to true here, which makes goToMainActivity stay on the splash in
            // click-eye mode.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            startSplashAnimationStart(splashAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose");
            boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // The activity is finished only in click-eye mode with support. The static data is
            // cleared in every case.
            if (mIsFromSplashClickEye && isSupportSplashClickEye) {
                finishActivity();
            }

            manager.clearCSJSplashStaticData();
        }

        /**
         * A missing activity, ad or container, or click-eye mode being off, ends the call with no
         * animation.
         */
        private void startSplashAnimationStart(final CSJSplashAd ad) {
            if (mActivity.get() == null) {
                return;
            }
            if (ad == null) {
                return;
            }

            if (mSplashContainer == null) {
                return;
            }
            if (!mIsFromSplashClickEye) {
                return;
            }
            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {

                @Override
                public void animationStart(int animationTime) {

                }

                @Override
                public void animationEnd() {
                    // After the animation the click-eye view is shown in the same container, and
                    // then the shared static data is dropped.
                    ad.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            });
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

    }

    /**
     * 初始化点睛数据
     */
    private void initSplashClickEyeData(CSJSplashAd splashAd, View realSplashView) {
        // Needs both the ad and its view; otherwise no click-eye listener is attached.
        if (splashAd == null || realSplashView == null) {
            return;
        }
        mSplashClickEyeListener = new SplashClickEyeListener(this, splashAd, mSplashContainer, realSplashView, mIsSplashClickEye);
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The ad, its view and the decor view are stored in the manager singleton. The close and
        // animation-end paths clear this shared state again.
        mSplashClickEyeManager.setCSJSplashInfo(splashAd, realSplashView, getWindow().getDecorView());
    }

    /**
     * Logs download events for ads of interaction type 4. A new instance is made for each rendered
     * ad of that type.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Limits the progress log to the first onDownloadActive call per instance, while the other
         * events log every time.
         */
        private boolean hasShow = false;
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {

                LogUtils.getInstance().d("下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.getInstance().d("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.getInstance().d("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtils.getInstance().d("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtils.getInstance().d("安装完成...");
        }
    }
}
