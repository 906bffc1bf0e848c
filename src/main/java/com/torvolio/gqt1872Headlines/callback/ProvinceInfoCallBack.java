/*
 * Abstract BaseCallback over result type T, adding no fields or methods; the constructor forwards
 * the Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class ProvinceInfoCallBack<T> extends BaseCallback<T> {

    public ProvinceInfoCallBack(Activity context) {
        super(context);
    }
}
