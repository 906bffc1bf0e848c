/*
 * Abstract BaseCallback over T that declares nothing extra; its constructor forwards the given
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class OrderCallBack<T> extends BaseCallback<T> {

    public OrderCallBack(Activity context) {
        super(context);
    }
}
