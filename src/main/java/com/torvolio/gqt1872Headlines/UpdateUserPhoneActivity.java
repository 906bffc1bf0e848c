/*
 * Changes the signed-in user's phone number in two stages. Tapping the code link first checks the
 * new number with the server, then logs in again with the cached username and the typed password.
 * Only then does it request a verify code, using the captcha id and code fetched in onResume when
 * both are present; a successful request starts a 60-second countdown run by runnable on
 * timeHandler. The confirm button is enabled only while all three fields have text. It compares
 * the typed code with the stored one locally before sending the new number with the current token,
 * and on success the returned user replaces the cached one and the screen finishes with RESULT_OK.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CaptchaType;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyCodeType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.torvolio.gqt1872Headlines.view.LineEditText;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改手机号
 */
public class UpdateUserPhoneActivity extends BaseSwipeBackActivity implements TextWatcher {

    private ImageView backIv;
    private Button sureBtn; // 完成

    private UserService mUserService;
    private UserServiceImpl mUserServiceImpl;
    private CustomProgress customDialog;

    /**
     * Replaced after the password login and after a successful update, so modifyMobile sends the
     * token of the most recent login.
     */
    private User user;
    private LineEditText psdEditView; // 密码
    private LineEditText phoneEditView; // 电话号码输入
    private LineEditText codeEditView; // 验证码输入
    private TextView timeTv; // 获取验证码
    /**
     * Together with code, filled by the captcha request in onResume; while either stays empty,
     * getmValidatorCode uses the overload without captcha.
     */
    private String captchaId = "";//验证id
    private String code = "";//验证码
    /**
     * Seconds left on the countdown; login resets it to 60 before each code request.
     */
    private int timeNum = 60; // 计时
    /**
     * Code returned by the server and compared locally in modifyMobile; it stays null until a
     * request succeeds, so any typed code is rejected before then.
     */
    private String verifyCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_phone);

        setColor(this);

        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(this);

        user = mUserServiceImpl.getCurrentUser();

        initView();
    }

    private void initView() {
        backIv = (ImageView)findViewById(R.id.activity_change_user_phone_backIv);
        backIv.setOnClickListener(new View.OnClickListener() {// 返回
            public void onClick(View arg0) {
                finish();
            }
        });

        sureBtn = (Button)findViewById(R.id.activity_change_user_phone_Btn);
        // Starts disabled; onTextChanged enables it once canNext holds.
        sureBtn.setEnabled(false);
        sureBtn.setOnClickListener(new View.OnClickListener() {// 完成
            public void onClick(View arg0) {
                modifyMobile();
            }
        });

        psdEditView = (LineEditText)findViewById(R.id.activity_change_user_phone_psdEdit); // 密码输入
        // The activity itself is the TextWatcher for all three fields, so an edit in any of them
        // re-evaluates canNext.
        psdEditView.addTextChangedListener(this);

        phoneEditView = (LineEditText) findViewById(R.id.activity_change_user_phone_phoneEdit); // 手机号
        phoneEditView.addTextChangedListener(this);

        codeEditView = (LineEditText)findViewById(R.id.activity_change_user_phone_codeEdit); // 验证码
        codeEditView.addTextChangedListener(this);

        timeTv = (TextView) findViewById(R.id.activity_change_user_phone_timeTv);
        timeTv.setText("获取验证码");
        // Cancels any pending countdown tick before the link is shown in its idle state.
        timeHandler.removeCallbacks(runnable);
        timeTv.setBackgroundResource(R.drawable.semi_round_backgroud_get_code);
        timeTv.setTextColor(Color.parseColor("#48bf9f"));
        timeTv.setOnClickListener(new View.OnClickListener() { // 获取验证码
            public void onClick(View arg0) {
                checkUserName();
            }
        });
    }

    /**
     * Plain Handler with no overrides, used only to post and remove runnable; built in a field
     * initialiser, it is tied to the looper of the thread creating the activity, so ticks can
     * touch the views.
     */
    private static class TimeHandler extends Handler {
    }

    private TimeHandler timeHandler = new TimeHandler();

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 统计时长
        mUserService.captcha(1, new UserCallBack<CaptchaType>(null) {
            @Override
            public void success(CaptchaType captchaType, Response response) {
                code = captchaType.captcha.getCode();
                captchaId = captchaType.captcha.getId();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void getmValidatorCode() {
        // Shown before either branch; the success and failure callbacks of both branches cancel
        // it.
        customDialog = CustomProgress.show(this,"",true,null);
        // Both captcha values must be non-empty to be used; if the onResume request failed, both
        // are still empty and the phone-only overload is called.
        if(!captchaId.equals("") && !code.equals("")) {
            mUserService.createVerifyCode(phoneEditView.getText().toString(), captchaId,code, new UserCallBack<VerifyCodeType>(null) {
                @Override
                public void success(VerifyCodeType verifyCodeType, Response response) {
                    customDialog.cancel();
                    if (!verifyCodeType.isResult()) {
                        Toast.makeText(UpdateUserPhoneActivity.this, verifyCodeType.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (verifyCodeType.getVerifyCode() != null) {
                            verifyCode = verifyCodeType.getVerifyCode().getVerifyCode();
                            //开始倒计时
                            timeHandler.postDelayed(runnable, 0);
                            // Returning here leaves the code link disabled until the countdown
                            // reaches zero; every other outcome falls through and re-enables it at
                            // once.
                            return;
                        }
                    }
                    timeTv.setEnabled(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    customDialog.cancel();
                    String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(UpdateUserPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    timeTv.setEnabled(true);
                }
            });
        }else{
            mUserService.createVerifyCode(phoneEditView.getText().toString(), new UserCallBack<VerifyCodeType>(null) {
                @Override
                public void success(VerifyCodeType verifyCodeType, Response response) {
                    if (customDialog != null) {
                        customDialog.cancel();
                    }
                    if (!verifyCodeType.isResult()) {
                        Toast.makeText(UpdateUserPhoneActivity.this, verifyCodeType.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (verifyCodeType.getVerifyCode() != null) {
                            verifyCode = verifyCodeType.getVerifyCode().getVerifyCode();
                            //开始倒计时
                            timeHandler.postDelayed(runnable, 0);
                            // Same as above: the countdown, not this callback, re-enables the
                            // link.
                            return;
                        }
                    }
                    timeTv.setEnabled(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (customDialog != null) {
                        customDialog.cancel();
                    }
                    String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(UpdateUserPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    timeTv.setEnabled(true);
                }
            });
        }
    }

    private void checkUserName() {
        // Both fields must be filled before any request; the link is disabled only after these
        // checks pass, so the toasts don't lock it.
        if (psdEditView.getText().length() <= 0) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
        } else if (phoneEditView.getText().length() <= 0) {
            Toast.makeText(this, "请输入您的新手机号", Toast.LENGTH_SHORT).show();
        } else {
            timeTv.setEnabled(false);
            // Server check on the new number; only a true result continues to the password login,
            // otherwise its message is shown and the link re-enabled.
            mUserService.checkUserName(phoneEditView.getText().toString(), new UserCallBack<BaseModelType>(null) {
                @Override
                public void success(BaseModelType baseModelType, Response response) {
                    // customDialog is only created in getmValidatorCode and modifyMobile, so on a
                    // first attempt it may still be null here.
                    if(customDialog != null){customDialog.cancel();}
                    if (!baseModelType.isResult()) {
                        Toast.makeText(UpdateUserPhoneActivity.this,baseModelType.getMessage(),Toast.LENGTH_SHORT).show();
                        timeTv.setEnabled(true);
                        return;
                    }else{
                        //进行登录操作
                        login();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if(customDialog != null){customDialog.cancel();}
                    timeTv.setEnabled(true);
                    String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(UpdateUserPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //登录（验证密码）
    private void login(){
        // Logging in with the cached username and the typed password confirms the password before
        // any code is sent. Unlike the other requests, this callback is built with the activity.
        mUserService.login(user.getUsername(),psdEditView.getText().toString(),new UserCallBack<LoginUserType>(this){
            @Override
            public void success(LoginUserType model, Response response) {
                if(customDialog != null){customDialog.cancel();}
                if(!model.isResult()){
                    Toast.makeText(UpdateUserPhoneActivity.this,model.getMessage(),Toast.LENGTH_SHORT).show();
                    timeTv.setEnabled(true);
                }else{//登录成功
                    //保存用户至本地
                    User user = model.getUser();
                    if (user != null) {
                        mUserServiceImpl.setCurrentUser(user);//缓存用户至内存
                        mUserServiceImpl.saveCurrentUser(user);//缓存用户至文件
                        // The fresh login replaces the cached user, so the token later sent by
                        // modifyMobile comes from this login.
                        UpdateUserPhoneActivity.this.user = user;
                    }
                    // The countdown restarts from 60 and the link is greyed before the code
                    // request is made.
                    timeNum = 60;
                    timeTv.setTextColor(Color.parseColor("#999999"));
                    timeTv.setBackgroundColor(Color.parseColor("#f3f3f4"));
                    getmValidatorCode();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(customDialog != null){customDialog.cancel();}
                timeTv.setEnabled(true);
                String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(UpdateUserPhoneActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    //修改手机号
    private void modifyMobile(){
        // Local check against the last code the server returned; the typed text must match it
        // exactly, including case and spaces.
        if(codeEditView.getText().toString().equals(verifyCode)){
            customDialog = CustomProgress.show(this,"",true,null);
            mUserService.updateMobile(phoneEditView.getText().toString(), user.getToken(), new UserCallBack<LoginUserType>(null) {
                @Override
                public void success(LoginUserType model, Response response) {
                    customDialog.cancel();
                    if(!model.isResult()){//操作失败
                        Toast.makeText(UpdateUserPhoneActivity.this,model.getMessage(),Toast.LENGTH_SHORT).show();
                        // For this message the login screen opens on top while this screen stays
                        // open.
                        if(model.getMessage().equals("请重新登录")){
                            Intent intent = new Intent(UpdateUserPhoneActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        Toast.makeText(UpdateUserPhoneActivity.this,"手机更改换成功！",Toast.LENGTH_SHORT).show();
                        //保存用户至本地
                        User user = model.getUser();
                        if (user != null) {
                            // Carries the current token over to the returned user before it is
                            // cached.
                            user.setToken(UpdateUserPhoneActivity.this.user.getToken());
                            mUserServiceImpl.setCurrentUser(user);//缓存用户至内存
                            mUserServiceImpl.saveCurrentUser(user);//缓存用户至文件
                            UpdateUserPhoneActivity.this.user = user;
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    customDialog.cancel();
                    String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(UpdateUserPhoneActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this,"验证码不正确",Toast.LENGTH_SHORT).show();
        }
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            // Reposts itself first, so each tick schedules the next one a second later; the else
            // branch then removes that pending tick. Starting from 60, the first sixty ticks show
            // 60s down to 1s. The sixty-first, about 60 seconds after the start, shows the retry
            // text, re-enables the link and stops.
            timeHandler.postDelayed(this, 1000);
            if (timeNum > 0) {
                timeTv.setText(timeNum + "s后重新获取");
                timeNum--;
            } else {
                timeTv.setText("重新获取");
                timeTv.setEnabled(true);
                timeHandler.removeCallbacks(runnable);
                timeTv.setBackgroundResource(R.drawable.semi_round_backgroud_get_code);
                timeTv.setTextColor(Color.parseColor("#48bf9f"));

            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rechecked on every edit of any of the three fields, so clearing one field disables the
        // button again.
        if(canNext()){
            sureBtn.setEnabled(true);
            sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud);
        }else{
            sureBtn.setEnabled(false);
            sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud_next);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }



    //判断是否可以下一步
    public boolean canNext(){
        // True only when password, phone and code all have text; their contents are not checked
        // here.
        if(psdEditView.getText().toString().length() != 0 && phoneEditView.getText().toString().length() != 0 && codeEditView.getText().toString().length() != 0){
            return true;
        }else{
            return false;
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown so no tick touches the views after the activity is
        // destroyed.
        timeHandler.removeCallbacks(runnable);
    }
}
