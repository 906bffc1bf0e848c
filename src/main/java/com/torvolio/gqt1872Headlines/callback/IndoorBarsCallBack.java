/*
 * Abstract BaseCallback over T that adds no members; its constructor passes the given Activity on
 * to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class IndoorBarsCallBack<T> extends BaseCallback<T> {

    public IndoorBarsCallBack(Activity context) {
        super(context);
    }
}
