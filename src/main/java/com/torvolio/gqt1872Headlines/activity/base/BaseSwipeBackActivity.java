package com.torvolio.gqt1872Headlines.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

public class BaseSwipeBackActivity extends Activity {

    /**
     * 状态栏改为标题栏的深色
     */
    @SuppressLint("NewApi")
    public static void setColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#2b3035"));
        }
    }
}
