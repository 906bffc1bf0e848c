/*
 * Callback for redeeming a coupon. It passes the activity to BaseCallback and adds nothing of its
 * own.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class AddCouponCallBack<T> extends BaseCallback<T> {

    public AddCouponCallBack(Activity context) {
        super(context);
    }
}
