/*
 * Abstract BaseCallback over T with no extra state or methods; the constructor forwards the
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CoursesCallBack<T> extends BaseCallback<T> {

    public CoursesCallBack(Activity context) {
        super(context);
    }
}
