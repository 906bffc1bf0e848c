/*
 * Callback for ad requests. It passes the activity to BaseCallback and adds nothing of its own.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class AdsCallBack<T> extends BaseCallback<T> {

    public AdsCallBack(Activity context) {
        super(context);
    }
}
