/*
 * Holds only the Activity given to its constructor and has no other behaviour.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.app.Activity;

/**
 * 头像裁剪工具。裁剪流程目前写在 UserInfoActivity 里，这里只保存所属界面。
 */
public class CutPictureUtils {
    private Activity mActivity;

    public CutPictureUtils(Activity activity) {
        mActivity = activity;
    }
}
