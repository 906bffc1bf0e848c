/*
 * Shows the user agreement text from the string resource protocol_content, with a back button that
 * closes the screen.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // setColor comes from BaseSwipeBackActivity and runs after setContentView, as in the other
        // screens built on that base.
        setColor(this);
        ((TextView) findViewById(R.id.activity_protocol_contentTv)).setText(R.string.protocol_content);
        findViewById(R.id.activity_protocol_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
