package com.ixralor.cleanwater.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class TTAdManagerHolder {

    /** Starts the SDK; TTAdSdk ignores every call after the first. */
    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    /**
     * Returns whatever TTAdSdk holds. It does not call init itself.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
