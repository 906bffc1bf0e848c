package io.vov.vitamio;

import android.content.Context;

/** Stand-in for the Vitamio player SDK: it has no native libraries to set up, so it is always ready. */
public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
