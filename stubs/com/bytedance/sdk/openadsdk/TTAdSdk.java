// Stand-in for the Pangle (CSJ) ad SDK's entry point TTAdSdk (not served by the Maven registry):
// init() starts the stand-in; until then every ad load answers its error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean started;

    /** Starts the SDK stand-in; calling it again does nothing. */
    public static void init(Context context) {
        started = true;
    }

    /** Never null; loads made through it fail until init() has run. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isStarted() {
        return started;
    }
}
