package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK: a request handed to WeChat. */
public abstract class BaseReq {
}
