// Stand-in for the Pangle (CSJ) ad SDK's TTAdConstant (not served by the Maven registry): only the
// show scenes of a reward video.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
