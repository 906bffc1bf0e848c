/*
 * Callback for city detail requests. It passes the activity to BaseCallback and adds nothing else.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class CityInfoCallBack<T> extends BaseCallback<T> {

    public CityInfoCallBack(Activity context) {
        super(context);
    }
}
