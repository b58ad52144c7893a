// Stand-in for the Pangle (CSJ) ad SDK's TTAdNative (not served by the Maven registry): loads splash,
// banner and reward-video ads. Before TTAdSdk.init() every load answers its error callback; after it
// each load answers with a plain placeholder ad (a coloured "AD" view). Answers are posted to the main
// looper, never given synchronously.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NOT_STARTED = 4000;
    static final String MSG_NOT_STARTED = "广告SDK未初始化";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** timeout (ms) is accepted; the placeholder answers at once. */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isStarted()) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_NOT_STARTED, MSG_NOT_STARTED));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(placeholder(context, Color.rgb(0x20, 0x95, 0xF1)));
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isStarted()) {
                    listener.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(placeholder(context, Color.rgb(0xFF, 0x98, 0x00)),
                        adSlot.expressViewWidth, adSlot.expressViewHeight));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * Every load in this stub ignores the AdSlot's code id and ad count and always answers with
     * one placeholder, unlike the real SDK, which requests ads for the code id set on the slot.
     */
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isStarted()) {
                    listener.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** The placeholder creative: a solid coloured view reading "AD". */
    static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
