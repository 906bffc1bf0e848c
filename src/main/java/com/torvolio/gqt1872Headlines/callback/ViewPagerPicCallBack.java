/*
 * Abstract BaseCallback over result type T with no members of its own; the constructor passes the
 * Activity to BaseCallback.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class ViewPagerPicCallBack<T> extends BaseCallback<T> {

    public ViewPagerPicCallBack(Activity context) {
        super(context);
    }
}
