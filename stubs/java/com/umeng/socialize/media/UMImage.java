package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK: an image given by URL; nothing is downloaded. */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
