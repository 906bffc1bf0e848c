package io.vov.vitamio;

import android.app.Activity;

/** Stand-in for the Vitamio player SDK: no native libraries are needed, so the check passes. */
public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
