package com.ixralor.cleanwater.config;

/**
 * Ad placement (code) ids for the ad SDK.
 */
public class PangolinAPI {
    /**
     * These ids are public and not final, so any code can replace one before an ad is loaded.
     */
    public static String SplashID = "887000001";
    public static String BannerID = "946000002";
    public static String excitationID = "946000003";
}
