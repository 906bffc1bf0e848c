/*
 * Abstract BaseCallback over T that declares nothing of its own; its constructor passes the
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class TopicsCallBack<T> extends BaseCallback<T> {

    public TopicsCallBack(Activity context) {
        super(context);
    }
}
