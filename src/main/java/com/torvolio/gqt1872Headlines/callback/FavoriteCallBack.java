/*
 * Abstract BaseCallback over T with no members of its own; the constructor hands the Activity to
 * BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class FavoriteCallBack<T> extends BaseCallback<T> {

    public FavoriteCallBack(Activity context) {
        super(context);
    }
}
