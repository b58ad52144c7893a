// Stand-in for the Pangle (CSJ) ad SDK's TTAdLoadType (not served by the Maven registry): how an ad
// load is meant (only LOAD is used).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
