package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK: the error type of IUiListener.onError. The stand-in reports no
 * errors and the app reads none, so it carries nothing.
 */
public class UiError {
}
