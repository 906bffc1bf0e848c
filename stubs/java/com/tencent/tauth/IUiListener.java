package com.tencent.tauth;

/** Stand-in for the QQ open SDK: the callbacks of one QQ request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
