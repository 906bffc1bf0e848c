/*
 * Signs a user in with account and password, keeping the login button disabled until both fields
 * contain text, and routes to the registration, password-recovery and phone-login screens. On a
 * successful response that carries a user, the user is set as current and saved through
 * UserServiceImpl, then the screen closes; a false result or a network failure only shows a toast.
 * Registration and password recovery are started for a result and close this screen when they
 * return anything other than RESULT_CANCELED. A static setColor helper tints the status bar on
 * KitKat and later by adding a colored view the height of the system status bar.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mobsandgeeks.saripaar.Validator;
import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;

import java.sql.SQLException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    @InjectView(R.id.pass_word)
    EditText edtPsd;
    @InjectView(R.id.user_account)
    EditText userAccount;
    @InjectView(R.id.btn_register)
    TextView btnRegister;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.btn_psd_forget)
    TextView tvForget;

    private Validator mValidator;
    private UserService mUserService;
    private CustomProgress customDialog;
    private ImageView mobileIv;
    private UserServiceImpl mUserServiceImpl;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REGISTER = 10;
    private static final int PSD_BACK = 11;
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userAccount = (EditText) findViewById(R.id.user_account);
        edtPsd = (EditText) findViewById(R.id.pass_word);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvForget = (TextView) findViewById(R.id.btn_psd_forget);

        setColor(this, Color.parseColor("#f3f3f4"));
        // Runs after the manual findViewById lookups above, so the @InjectView fields end up bound
        // to the same views either way.
        ButterKnife.inject(this);
        addActivity(this);
        mValidator = new Validator(this);
        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(this);
        userAccount.addTextChangedListener(this);
        edtPsd.addTextChangedListener(this);
        // Starts disabled because both fields are empty; onTextChanged re-evaluates it on every
        // edit.
        btnLogin.setEnabled(false);
        mobileIv = (ImageView) findViewById(R.id.activity_login_mobileIv);
        mobileIv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        // The close icon just finishes without signing in.
        findViewById(R.id.activity_login_closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The progress dialog is shown before the request and cancelled in both callbacks, so it never
     * outlives the response.
     */
    private void login() {
        customDialog = CustomProgress.show(this, "", true, null);
        mUserService.login(userAccount.getText().toString(), edtPsd.getText().toString(), new UserCallBack<LoginUserType>(this) {
            @Override
            public void success(LoginUserType loginUserType, Response response) {
                customDialog.cancel();
                if (!loginUserType.isResult()) {
                    Toast.makeText(LoginActivity.this, loginUserType.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                    User user = loginUserType.getUser();

                    // A true result without a user shows the success toast but leaves this screen
                    // open.
                    if (user != null) {
                        mUserServiceImpl.setCurrentUser(user);
                        mUserServiceImpl.saveCurrentUser(user);
                        try {
                            List<User> findUserList = DatabaseHelper.getHelper().getDao(User.class).queryForAll();
                            if (findUserList.size() == 1) {
                                findUserList.get(0);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        finish();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                customDialog.cancel();
                String error_str = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
                Toast.makeText(LoginActivity.this, error_str, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View view) {
        // All three EditPhoneActivity routes differ by the type extra: 2 for registration, 0 for
        // password recovery, 1 for phone login; only the phone-login route is started without a
        // request code, so its return does not close this screen.
        switch (view.getId()) {
            case R.id.btn_register:
                Intent mIntent = new Intent(this, EditPhoneActivity.class);
                mIntent.putExtra("type", 2);
                startActivityForResult(mIntent, REGISTER);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_psd_forget:
                Intent mIntent1 = new Intent(this, EditPhoneActivity.class);
                mIntent1.putExtra("type", 0);
                startActivityForResult(mIntent1, PSD_BACK);
                break;
            case R.id.activity_login_mobileIv:
                Intent mIntent2 = new Intent(this, EditPhoneActivity.class);
                mIntent2.putExtra("type", 1);
                startActivity(mIntent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED, for example RESULT_OK or a custom code, finishes this
        // screen for both request codes.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REGISTER:
                    this.finish();
                    break;
                case PSD_BACK:
                    this.finish();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Makes the status bar translucent so content draws beneath it, lays a colored view of
     * status-bar height over it, and makes the root view fit system windows so content is padded
     * below; below KitKat nothing changes.
     */
    @SuppressLint("NewApi")
    public static void setColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarView = createStatusView(activity, statusColor);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);
            // Expects the content view's first child to be a ViewGroup, so setContentView must
            // have been called first.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    private static View createStatusView(Activity activity, int color) {
        // Looks up the platform's status_bar_height dimension by name in the android package.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on each edit of either field, e.g. account "a" with an empty password disables
        // the button and applies the inactive background.
        if (canNext()) {
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.semi_round_backgroud);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setBackgroundResource(R.drawable.semi_round_backgroud_next);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean canNext() {
        // Only length is checked, so a field holding just spaces counts as filled.
        if (userAccount.getText().toString().length() == 0 || edtPsd.getText().toString().length() == 0) {
            return false;
        }
        return true;
    }
}
