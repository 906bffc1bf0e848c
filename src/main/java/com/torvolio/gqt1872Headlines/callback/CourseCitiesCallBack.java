/*
 * Abstract BaseCallback over result type T, adding no members; the constructor simply forwards the
 * given Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CourseCitiesCallBack<T> extends BaseCallback<T> {

    public CourseCitiesCallBack(Activity context) {
        super(context);
    }
}
