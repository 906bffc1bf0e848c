/*
 * Lazily creates one wrapper around the app's default SharedPreferences and writes string values
 * through it.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认的 SharedPreferences
 */
public class MyPreferenceManager {
    private static MyPreferenceManager sInstance;
    private final SharedPreferences mPreferences;

    private MyPreferenceManager(Context context) {
        // Uses the application context, so only the first caller's context matters and the static
        // instance keeps no Activity.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized MyPreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MyPreferenceManager(context);
        }
        return sInstance;
    }

    public void writeString(String key, String value) {
        // commit writes synchronously on the calling thread before it returns.
        mPreferences.edit().putString(key, value).commit();
    }
}
