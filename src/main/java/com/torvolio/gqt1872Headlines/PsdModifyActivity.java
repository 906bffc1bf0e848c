/*
 * Lets the signed-in user change their password. The submit button is enabled only while the
 * old-password field is non-empty and the new one has at least six characters, and this is checked
 * again on every edit of either field. Submitting shows a progress dialog and sends the stored
 * token with both passwords. On success the returned user is saved with the old token and the
 * screen closes. A rejected or failed request shows a message and keeps the screen open.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.Validator;
import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改密码
 */
public class PsdModifyActivity extends BaseSwipeBackActivity implements TextWatcher, View.OnClickListener {

    EditText edtPsdOld;
    EditText edtPsd;
    Button btnSubmit;
    private Validator mValidator;
    private UserService mUserService;
    private CustomProgress customDialog;
    private User user;
    private UserServiceImpl mUserServiceImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_modify);
        setColor(this);
        ButterKnife.inject(this);
        mValidator = new Validator(this);
        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(this);
        // Loaded once here; its token authenticates the update request.
        user = mUserServiceImpl.getCurrentUser();
        initViews();
    }

    protected void initViews() {
        edtPsdOld = (EditText) findViewById(R.id.password_old);
        edtPsd = (EditText) findViewById(R.id.pass_word);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        edtPsdOld.addTextChangedListener(this);
        edtPsd.addTextChangedListener(this);
        // Starts disabled because both fields start empty; onTextChanged enables it later.
        btnSubmit.setEnabled(false);
        findViewById(R.id.activity_psd_modify_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed through this listener; the back icon has its own.
        switch (v.getId()) {
            case R.id.btn_submit:
                updatePsd();
                break;
        }
    }

    private void updatePsd() {
        // Kept in a field so both callbacks can dismiss it, and each path dismisses it before
        // anything else.
        customDialog = CustomProgress.show(this, "", true, null);
        // Field contents are read at tap time and sent untrimmed.
        mUserService.updatePsd(user.getToken(), edtPsdOld.getText().toString(), edtPsd.getText().toString(), new UserCallBack<LoginUserType>(null) {
            @Override
            public void success(LoginUserType data, Response response) {
                customDialog.cancel();
                if (!data.isResult()) {
                    Toast.makeText(PsdModifyActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // If the response carries no user, the stored session is left unchanged, but
                    // the success message still shows and the screen still closes.
                    User user = data.getUser();
                    if (user != null) {
                        // The returned user gets the token from the stored user, so the saved
                        // session keeps the token this request was sent with.
                        user.setToken(PsdModifyActivity.this.user.getToken());
                        mUserServiceImpl.setCurrentUser(user);
                        // setCurrentUser updates the session held in memory and saveCurrentUser
                        // writes it to storage; both are called so the two agree.
                        mUserServiceImpl.saveCurrentUser(user);
                        PsdModifyActivity.this.user = user;
                    }
                    Toast.makeText(PsdModifyActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                customDialog.cancel();
                String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(PsdModifyActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //TextWatcher接口----------------------start
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so an edit to either one re-checks the pair. Example:
        // with old "a" and new "abcde" (5 characters) the button is disabled, and typing "f" makes
        // it enabled. The background drawable changes together with the enabled state.
        if (canNext()) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.semi_round_backgroud);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.semi_round_backgroud_next);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    //TextWatcher接口----------------------end

    public boolean canNext() {
        // The check counts raw characters, so spaces count toward the six-character minimum and
        // toward the old password being non-empty.
        return edtPsdOld.getText().toString().length() != 0 && edtPsd.getText().toString().length() >= 6;
    }
}
