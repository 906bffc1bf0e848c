/*
 * Abstract BaseCallback over result type T with no extra members; the constructor forwards the
 * given Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class IndoorBarOrderCreateCallBack<T> extends BaseCallback<T> {

    public IndoorBarOrderCreateCallBack(Activity context) {
        super(context);
    }
}
