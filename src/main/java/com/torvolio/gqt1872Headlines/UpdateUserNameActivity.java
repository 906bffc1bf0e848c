/*
 * Lets the signed-in user rename their account. The input is prefilled from the "name" intent
 * extra, and the confirm button stays disabled until an edit leaves non-empty text. The new name
 * is sent with the cached user's token. When a successful reply carries a user, that user replaces
 * the cached current user in memory and on disk, and the screen finishes with RESULT_OK. A
 * rejected reply shows the server message and re-enables the button; a network failure shows a
 * readable error instead.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改用户名界面
 */
public class UpdateUserNameActivity extends BaseSwipeBackActivity {

    private EditText edit;
    private Button sureBtn;

    private UserService mUserService;
    private UserServiceImpl mUserServiceImpl;
    private CustomProgress customDialog;

    private User user;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);

        setColor(this);

        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(this);

        // Snapshot of the cached current user; its token authorises the rename request and is
        // copied onto the user the server returns.
        user = mUserServiceImpl.getCurrentUser();

        initView();

    }

    private void initView() {
        findViewById(R.id.activity_change_user_name_backIv).setOnClickListener(new View.OnClickListener() {// 返回
            public void onClick(View arg0) {
                finish();
            }
        });

        edit = (EditText) findViewById(R.id.activity_change_user_name_edit); // 修改用户名
        // Set before the listener is attached, so the prefilled name does not enable the button;
        // the user must edit the text first.
        edit.setText(getIntent().getStringExtra("name"));
        edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                // Reads the field rather than the callback arguments; empty text disables and
                // greys the button so a blank name cannot be submitted.
                if (edit.getText().toString().length() != 0) {
                    sureBtn.setEnabled(true);
                    sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud);
                } else {
                    sureBtn.setEnabled(false);
                    sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud_next);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });

        sureBtn = (Button) findViewById(R.id.activity_change_user_name_Btn);
        sureBtn.setEnabled(false);
        sureBtn.setOnClickListener(new View.OnClickListener() {// 确定
            public void onClick(View arg0) {
                updateUserName(edit.getText().toString());
            }
        });
    }

    private void updateUserName(String name) {
        // Disabled while the request is pending so repeated taps don't send duplicate renames; the
        // rejection and failure branches turn it back on.
        sureBtn.setEnabled(false);
        customDialog = CustomProgress.show(this,"",true,null);
        mUserService.updateUserName(name, user.getToken(), new UserCallBack<LoginUserType>(null) {
            @Override
            public void success(LoginUserType loginUserType, Response response) {
                customDialog.cancel();
                if (loginUserType.isResult()) {//操作成功
                    if (loginUserType.getUser() != null) {
                        User u = loginUserType.getUser();
                        // The returned user gets the token used for this request before it is
                        // cached, so the stored copy keeps a token.
                        u.setToken(user.getToken());
                        mUserServiceImpl.setCurrentUser(u);
                        mUserServiceImpl.saveCurrentUser(u);
                        user = u;
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {//操作失败，提示错误原因
                    Toast.makeText(UpdateUserNameActivity.this, loginUserType.getMessage(), Toast.LENGTH_SHORT).show();
                    sureBtn.setEnabled(true);
                    // The login screen opens on top of this one; this activity is not finished
                    // here.
                    if(loginUserType.getMessage().equals("请重新登录")){//未登录，跳转至登录界面
                        Intent intent = new Intent(UpdateUserNameActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(UpdateUserNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                sureBtn.setEnabled(true);
                customDialog.cancel();
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng analytics can time the visit to this screen.
        MobclickAgent.onResume(this);
        // 统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
