/*
 * Shows a short toast for each outcome of a QQ share: success, failure or cancellation. All three
 * toasts use the Context given to the constructor.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享结果提示
 */
public class BaseUIListener implements IUiListener {
    private Context mContext;

    public BaseUIListener(Context context) {
        mContext = context;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(mContext, "分享成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError e) {
        Toast.makeText(mContext, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(mContext, "您取消了QQ分享", Toast.LENGTH_SHORT).show();
    }
}
