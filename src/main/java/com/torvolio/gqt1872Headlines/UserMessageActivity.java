/*
 * Shows the current user's system messages in a list and marks a message read when it is tapped.
 * onCreate wires the list to mMessages through UserMessageAdapter and then calls loadMessages. A
 * tap on an unread row calls readMessage, and its success calls loadMessages again, so the read
 * state on screen is the one the server returns. Both requests send the token of the user fetched
 * in onCreate, and a false result is passed to showMessage.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.adapter.UserMessageAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.SystemMessage;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.DefultStringType;
import com.torvolio.gqt1872Headlines.modeltype.UserMessageType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的消息. Opened from the Me tab for a logged-in user; tapping an unread message marks it read
 * and reloads the list.
 */
public class UserMessageActivity extends BaseSwipeBackActivity {
    /**
     * The adapter is built on this same list object, so it is refilled in place and never
     * replaced, and the adapter is notified after each change.
     */
    private ArrayList<SystemMessage> mMessages = new ArrayList<SystemMessage>();
    private UserMessageAdapter mAdapter;
    private UserService mUserService;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        setColor(this);
        mUserService = ApiServices.getsUserService();
        user = UserServiceImpl.getInstance(this).getCurrentUser();
        findViewById(R.id.activity_user_message_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.activity_user_message_listView);
        mAdapter = new UserMessageAdapter(this, mMessages);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemMessage message = mMessages.get(position);
                // Only a read value of "0" counts as unread. Any other value, null included,
                // ignores the tap, so no request is sent for a message already read.
                if ("0".equals(message.getRead())) {
                    readMessage(message.getId());
                }
            }
        });
        loadMessages();
    }

    /**
     * type_id is left out (null), so messages of every type are listed.
     */
    private void loadMessages() {
        mUserService.getMessage(user.getToken(), null, new UserCallBack<UserMessageType>(this) {
            @Override
            public void success(UserMessageType data, Response response) {
                if (data.isResult()) {
                    // Old rows are cleared first so that a reload replaces the list instead of
                    // appending duplicates. A null message list from the server leaves the screen
                    // empty.
                    mMessages.clear();
                    if (data.getMessages() != null) {
                        mMessages.addAll(data.getMessages());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showMessage(data.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP failure only shows a toast, and the list keeps its previous
                // rows.
                Toast.makeText(UserMessageActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void readMessage(String messageId) {
        mUserService.readMessage(user.getToken(), messageId, new UserCallBack<DefultStringType>(this) {
            @Override
            public void success(DefultStringType data, Response response) {
                if (data.isResult()) {
                    // The whole list is fetched again rather than the flag being flipped locally.
                    loadMessages();
                } else {
                    // A false result goes to showMessage, which also opens login when the text is
                    // "请重新登录".
                    showMessage(data.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(UserMessageActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
