/*
 * Abstract BaseCallback over result type T with nothing of its own; the constructor forwards the
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class InformationCallBack<T> extends BaseCallback<T> {

    public InformationCallBack(Activity context) {
        super(context);
    }
}
