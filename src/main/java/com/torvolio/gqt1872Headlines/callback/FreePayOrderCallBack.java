/*
 * Abstract BaseCallback over result type T that adds nothing; its only constructor passes the
 * Activity straight to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class FreePayOrderCallBack<T> extends BaseCallback<T> {

    public FreePayOrderCallBack(Activity context) {
        super(context);
    }
}
