/*
 * Abstract BaseCallback over T that adds nothing; its one constructor passes the Activity straight
 * to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CouponsCallBack<T> extends BaseCallback<T> {

    public CouponsCallBack(Activity context) {
        super(context);
    }
}
