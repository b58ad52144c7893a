/*
 * Holds, in a lazily created singleton, the support flag and the splash ad with its splash and
 * decor views, so a later screen can pick them up. setCSJSplashInfo stores the three references
 * and clearCSJSplashStaticData drops them. The shrink animation works on the views passed to it,
 * not on the stored ones, and reports its start, with the duration, and its end through
 * AnimationCallBack.
 */
package com.ixralor.cleanwater.utlis;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Splash "click-eye": after the full-screen splash ad, its view shrinks into a corner of the
 * screen. Keeps the splash ad and its views between the splash screen and that animation.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static final float SCALE = 0.3f;
    private static final int MARGIN = 16;
    private static SplashClickEyeManager instance;

    private boolean supportSplashClickEye;
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private SplashClickEyeManager() {
    }

    /**
     * synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void clearCSJSplashStaticData() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * Shrinks splashView to SCALE of its size, moving it into the bottom-right corner of container.
     */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup container, final AnimationCallBack callBack) {
        // The pivot at the top-left corner keeps that corner fixed while scaling, so the
        // translation alone decides where the shrunk view lands.
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // With pivot 0 the shrunk view is width*SCALE wide. For a view starting at the container's
        // left edge, this puts its right edge MARGIN px from the container's right edge: for a
        // container and view both 1080 px wide, 1080 - 324 - 16 = 740. MARGIN is raw pixels and is
        // not scaled by density.
        float toX = container.getWidth() - splashView.getWidth() * SCALE - MARGIN;
        float toY = container.getHeight() - splashView.getHeight() * SCALE - MARGIN;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(splashView, View.SCALE_X, 1f, SCALE),
                ObjectAnimator.ofFloat(splashView, View.SCALE_Y, 1f, SCALE),
                ObjectAnimator.ofFloat(splashView, View.TRANSLATION_X, 0f, toX),
                ObjectAnimator.ofFloat(splashView, View.TRANSLATION_Y, 0f, toY));
        // animationStart is handed this same 300 ms, so the caller can time its own changes to the
        // animation.
        set.setDuration(ANIMATION_TIME);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callBack.animationStart(ANIMATION_TIME);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.animationEnd();
            }
        });
        set.start();
    }
}
