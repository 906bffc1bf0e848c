package com.umeng.socialize.utils;

/** Stand-in for the Umeng share SDK's log helper: it writes to the Android log. */
public class Log {
    private static final String TAG = "umeng";

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
