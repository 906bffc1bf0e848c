/*
 * Abstract BaseCallback over result type T that adds nothing; its constructor passes the Activity
 * on to BaseCallback unchanged.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class DiscoveryCallBack<T> extends BaseCallback<T> {

    public DiscoveryCallBack(Activity context) {
        super(context);
    }
}
