/*
 * Abstract BaseCallback over result type T that adds nothing; its only constructor passes the
 * Activity to BaseCallback unchanged.
 */
package com.torvolio.gqt1872Headlines.callback;

import android.app.Activity;

import com.torvolio.gqt1872Headlines.callback.base.BaseCallback;

public abstract class PromotionProductCallBack<T> extends BaseCallback<T> {

    public PromotionProductCallBack(Activity context) {
        super(context);
    }
}
