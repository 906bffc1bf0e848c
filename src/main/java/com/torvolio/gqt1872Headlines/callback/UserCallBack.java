/*
 * Abstract BaseCallback over T with no fields or methods; its constructor hands the Activity
 * unchanged to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class UserCallBack<T> extends BaseCallback<T> {

    public UserCallBack(Activity context) {
        super(context);
    }
}
