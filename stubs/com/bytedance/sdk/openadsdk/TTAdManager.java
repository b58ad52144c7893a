// Stand-in for the Pangle (CSJ) ad SDK's TTAdManager (not served by the Maven registry): makes the
// TTAdNative loaders. No permission is ever needed, since the stand-in uses no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
