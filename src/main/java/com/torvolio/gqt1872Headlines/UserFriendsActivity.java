/*
 * A screen whose content comes entirely from the activity_user_friends layout, with the shared
 * dark status bar and a back arrow that simply finishes the activity.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.view.View;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;

/**
 * 好友分享
 */
public class UserFriendsActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_friends);
        setColor(this);
        findViewById(R.id.activity_user_friends_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
