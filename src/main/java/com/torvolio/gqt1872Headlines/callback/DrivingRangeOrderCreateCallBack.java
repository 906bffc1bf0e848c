/*
 * Abstract BaseCallback over result type T with no members of its own; the constructor forwards
 * the Activity to BaseCallback unchanged.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class DrivingRangeOrderCreateCallBack<T> extends BaseCallback<T> {

    public DrivingRangeOrderCreateCallBack(Activity context) {
        super(context);
    }
}
