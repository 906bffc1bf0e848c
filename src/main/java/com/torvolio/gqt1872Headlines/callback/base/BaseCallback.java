/*
 * Abstract Retrofit callback that keeps the Activity passed at construction in a public field and
 * leaves success and failure handling to each subclass.
 */
package com.torvolio.gqt1872Headlines.callback.base;

import android.app.Activity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseCallback<T> implements Callback<T> {
    public Activity mContext;

    public BaseCallback(Activity context) {
        mContext = context;
    }

    @Override
    public abstract void success(T t, Response response);

    @Override
    public abstract void failure(RetrofitError retrofitError);

}
