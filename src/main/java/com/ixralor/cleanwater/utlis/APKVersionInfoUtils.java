/*
 * Returns the versionName of the app's own package from PackageManager, or an empty string when
 * looking up that package fails.
 */
package com.ixralor.cleanwater.utlis;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name.
 */
public class APKVersionInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
