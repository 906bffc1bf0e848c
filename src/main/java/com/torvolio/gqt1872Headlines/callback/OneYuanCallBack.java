/*
 * Abstract BaseCallback over T adding no members; the single constructor passes the Activity
 * straight to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class OneYuanCallBack<T> extends BaseCallback<T> {

    public OneYuanCallBack(Activity context) {
        super(context);
    }
}
