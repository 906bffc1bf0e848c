/*
 * Settings screen where only the back button is wired up; this class adds no behaviour to the rest
 * of the layout.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.view.View;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setColor(this);
        // Back closes the screen and returns to whichever screen opened it.
        findViewById(R.id.activity_setting_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
