/*
 * Gives an id for this install: the system ANDROID_ID when it is non-empty. Otherwise it uses a
 * random UUID, created on first need and stored in the private "device_id" preferences under "id",
 * so later calls return the same value.
 */
package com.ixralor.cleanwater.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this install: ANDROID_ID, or else a random id made once and kept.
 */
public class DeviceIdUtil {
    private static final String PREFS = "device_id";
    private static final String KEY = "id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is stored before it is returned.
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
