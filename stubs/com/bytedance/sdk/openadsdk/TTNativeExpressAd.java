// Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd (not served by the Maven registry): a
// loaded banner (express) ad whose view is the placeholder, sized to the requested dp size.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** width and height in dp. */
    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
        view.setLayoutParams(new ViewGroup.LayoutParams(dp(width), dp(height)));
    }

    /** Renders the ad: its view reaches ExpressAdInteractionListener.onRenderSuccess. */
    public void render() {
        // Answers synchronously and never calls onAdShow, unlike the SDK, whose render finishes
        // later.
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }

    /** Carousel interval in ms; accepted, the placeholder shows a single creative. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("1", "不感兴趣"));
        words.add(new FilterWord("2", "看过了"));
        return new DislikeInfo(words);
    }

    /** Accepted; the placeholder has no close button, so the dialog is never opened. */
    public void setDislikeDialog(Dialog dialog) {
    }

    /** Accepted; the placeholder has no close button, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Releases the ad: its view leaves the screen. */
    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
