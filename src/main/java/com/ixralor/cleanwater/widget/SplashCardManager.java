package com.ixralor.cleanwater.widget;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash "card" (a small ad card shown inside the next screen after the splash ad): answers
 * whether such a card is waiting to be shown.
 */
public class SplashCardManager {
    private static SplashCardManager instance;

    /** A card was set up and has not been shown yet. */
    private boolean cardReady;

    public interface Callback {
        void onStart();

        void onClose();
    }

    private SplashCardManager() {
    }

    /**
     * The instance is created on first use; synchronized so that only one instance is ever made.
     */
    public static synchronized SplashCardManager getInstance() {
        if (instance == null) {
            instance = new SplashCardManager();
        }
        return instance;
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
        // The ad SDK in use offers no splash card, so none is waiting.
        cardReady = false;
    }

    /**
     * Always false, because init only clears cardReady and nothing here ever sets it.
     */
    public boolean canShowInnerActivityCard() {
        return cardReady;
    }
}
