/*
 * Abstract BaseCallback over T that adds nothing; the constructor just forwards the given Activity
 * to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class UuidCallBack<T> extends BaseCallback<T> {

    public UuidCallBack(Activity context) {
        super(context);
    }
}
