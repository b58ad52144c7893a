// Stand-in for the Pangle (CSJ) ad SDK's CSJSplashAd (not served by the Maven registry): a loaded
// splash ad. Its view is the placeholder; a click on it closes the ad. It never downloads and has no
// click-eye (small window) support of its own.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    /** Interaction type of a landing-page ad (4 would be a download ad). */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    /** closeType reported when the placeholder is clicked away. */
    private static final int CLOSE_TYPE_CLICK = 1;

    private final View splashView;
    private SplashAdListener splashAdListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    CSJSplashAd(View splashView) {
        this.splashView = splashView;
        splashView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_CLICK);
                }
            }
        });
    }

    /** Puts the ad view into the container. */
    public void showSplashView(ViewGroup container) {
        // Unlike the SDK, which reports onSplashAdShow once the ad is on screen, this stub never
        // calls onSplashAdShow or onSplashAdClick.
        detach();
        container.addView(splashView);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /** The placeholder never downloads, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return splashView;
    }

    /** The placeholder has no skip button. */
    public void hideSkipButton() {
    }

    /** The placeholder offers no click-eye window, so its listener is never told it is ready. */
    public void startClickEye() {
    }

    public void showSplashClickEyeView(ViewGroup container) {
        detach();
        container.addView(splashView);
    }

    /** Never called back, since the placeholder has no click-eye window. */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    private void detach() {
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
