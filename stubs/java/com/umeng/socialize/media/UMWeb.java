package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK: a web page to share; no client ever receives it. */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
