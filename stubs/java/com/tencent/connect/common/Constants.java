package com.tencent.connect.common;

/** Stand-in for the QQ open SDK: the request code of a QZone share result. */
public class Constants {
    public static final int REQUEST_QZONE_SHARE = 10104;
}
