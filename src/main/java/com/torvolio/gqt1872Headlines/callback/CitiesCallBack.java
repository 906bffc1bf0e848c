/*
 * Callback for city list requests. It passes the activity to BaseCallback and adds nothing else.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CitiesCallBack<T> extends BaseCallback<T> {

    public CitiesCallBack(Activity context) {
        super(context);
    }
}
