/*
 * Abstract BaseCallback over result type T with no members of its own; the constructor hands the
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CommentCallBack<T> extends BaseCallback<T> {

    public CommentCallBack(Activity context) {
        super(context);
    }
}
