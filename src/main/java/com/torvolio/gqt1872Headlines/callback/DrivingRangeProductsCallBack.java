/*
 * Abstract BaseCallback over result type T that declares nothing extra; its single constructor
 * passes the Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class DrivingRangeProductsCallBack<T> extends BaseCallback<T> {

    public DrivingRangeProductsCallBack(Activity context) {
        super(context);
    }
}
