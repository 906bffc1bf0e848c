/*
 * Abstract BaseCallback over T with no extra members; the constructor simply hands the Activity to
 * BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class TeacherCallBack<T> extends BaseCallback<T> {

    public TeacherCallBack(Activity context) {
        super(context);
    }
}
