package com.ixralor.cleanwater.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small key/value store (logged-in user, consent flag), kept in SharedPreferences so it
 * survives restarts.
 */
public class ACache {
    private static final String NAME = "ACache";
    private final SharedPreferences prefs;

    private ACache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ACache get(Context context) {
        // Every instance wraps the same named preferences file, so separate get() calls share
        // their data.
        return new ACache(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // commit() writes synchronously, so the value is stored before put returns.
        prefs.edit().putString(key, value).commit();
    }

    /** The stored value, or null if there is none. */
    public String getAsString(String key) {
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
