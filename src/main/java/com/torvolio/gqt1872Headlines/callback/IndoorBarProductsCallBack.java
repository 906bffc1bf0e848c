/*
 * Abstract BaseCallback over result type T, declaring no fields or methods; the constructor hands
 * the Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class IndoorBarProductsCallBack<T> extends BaseCallback<T> {

    public IndoorBarProductsCallBack(Activity context) {
        super(context);
    }
}
