/*
 * Shared helpers for the screens: a static status bar tint, and a toast helper that sends the user
 * to LoginActivity when the server asks for a new login.
 */
package com.torvolio.gqt1872Headlines.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.LoginActivity;

public class BaseSwipeBackActivity extends Activity {

    /**
     * 状态栏改为标题栏的深色
     */
    @SuppressLint("NewApi")
    public static void setColor(Activity activity) {
        // Below Lollipop the call is skipped, and the status bar keeps its system color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#2b3035"));
        }
    }

    /**
     * Shows the server message; "请重新登录" replaces this screen with LoginActivity.
     */
    protected void showMessage(String message) {
        // The toast is shown first, so the message stays visible while the login screen opens.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if ("请重新登录".equals(message)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
