/*
 * Abstract BaseCallback over T adding no members; the one constructor forwards the given Activity
 * straight to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class UpdateCallBack<T> extends BaseCallback<T> {

    public UpdateCallBack(Activity context) {
        super(context);
    }
}
