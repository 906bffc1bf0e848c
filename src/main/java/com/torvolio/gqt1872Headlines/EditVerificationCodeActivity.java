/*
 * Screen for the last step of a phone-number flow: the user types the SMS code (and, in two modes,
 * a password), and it is checked against a code held by the activity. The intent's "type" extra
 * picks the mode: 0 resets the password, 1 logs in by SMS, 2 registers. Each mode sets the header,
 * the visible fields and what the confirm button calls. A handler-driven countdown runs on the
 * resend label. When it ends, tapping the label fetches a captcha and then requests a new SMS
 * code, which replaces the one the button compares against.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.CaptchaType;
import com.torvolio.gqt1872Headlines.modeltype.DefultStringType;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyCodeType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.torvolio.gqt1872Headlines.view.LineEditText;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also acts as the TextWatcher for both input fields, so any edit in either one re-runs canNext
 * and updates the button.
 */
public class EditVerificationCodeActivity extends BaseActivity implements
		TextWatcher {

	private LineEditText codeEditText;
	private LineEditText psdEditText;
	private String phone;
	private Button sureBtn;
	/**
	 * Code the entered text must equal; starts from the intent extra and is overwritten by each
	 * successful resend whose response carries a code.
	 */
	private String verifyCode;
	private TextView timeTv;
	private LinearLayout clauseLayout;
	private UserService mUserService;
	private UserServiceImpl mUserServiceImpl;
	private CustomProgress customDialog;
	/**
	 * Mode selector read in onCreate; only 0, 1 and 2 are handled, and any other value leaves the
	 * header unchanged and makes the confirm button do nothing after a match.
	 */
	private int type;
	/**
	 * Both stay empty until a captcha fetch succeeds; while either is empty, resends use the
	 * request variants without captcha arguments.
	 */
	private String captchaId = ""; //图形验证码标识
	private String code = ""; //图形验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_verification_code);
		setColor(this, Color.parseColor("#f3f3f4"));
		phone = getIntent().getStringExtra("phone");
		mUserService = ApiServices.getsUserService();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		// A missing "type" extra defaults to SMS login (1).
		type = getIntent().getIntExtra("type", 1);
		verifyCode = getIntent().getStringExtra("verifyCode");
		initView();
	}

	private void initView() {
		findViewById(R.id.activity_edit_code_phoneBackIv).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		timeTv = (TextView) findViewById(R.id.activity_edit_code_timeTv);
		codeEditText = (LineEditText) findViewById(R.id.activity_edit_code_phoneView);
		codeEditText.addTextChangedListener(this);
		psdEditText = (LineEditText) findViewById(R.id.activity_edit_code_psdTv);
		psdEditText.addTextChangedListener(this);
		sureBtn = (Button) findViewById(R.id.activity_edit_code_Btn);
		// Starts disabled; only onTextChanged re-enables it once canNext passes.
		sureBtn.setEnabled(false);
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If verifyCode is null, equals is false for any typed text, so the mismatch toast
				// is shown.
				if (codeEditText.getText().toString().equals(verifyCode)) {
					switch (type) {
					case 0:
						setPsd();
						break;
					case 1:
						mobileLogin();
						break;
					case 2:
						register();
						break;
					}
				}else{
					Toast.makeText(EditVerificationCodeActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
				}

			}
		});
		clauseLayout = (LinearLayout) findViewById(R.id.activity_edit_code_clauseLayout);
		clauseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EditVerificationCodeActivity.this,
						ProtocolActivity.class));
			}
		});
		TextView headTextView = (TextView) findViewById(R.id.tv1);
		switch (type) {
		case 0:
			headTextView.setText("找回密码");
			psdEditText.setVisibility(View.VISIBLE);
			clauseLayout.setVisibility(View.GONE);
			sureBtn.setText("完成");
			break;
		case 1:
			headTextView.setText("手机短信登录");
			psdEditText.setVisibility(View.GONE);
			clauseLayout.setVisibility(View.GONE);
			sureBtn.setText("登录");
			break;
		case 2:
			headTextView.setText("注册");
			psdEditText.setVisibility(View.VISIBLE);
			clauseLayout.setVisibility(View.VISIBLE);
			sureBtn.setText("注册");
			break;
		}
	}

	/**
	 * Resend used in password-reset mode: sends the phone with the fixed value "1", plus the
	 * captcha pair once both captcha fields are non-empty. The label is disabled until success or
	 * failure, and each path re-enables it. A successful response without a nested code object
	 * leaves verifyCode as it was.
	 */
	public void getmValidatorCodeHaveType() {
		timeTv.setEnabled(false);
		customDialog = CustomProgress.show(EditVerificationCodeActivity.this,
				"", true, null);
		if (captchaId.equals("") || code.equals("")) {
			mUserService.createVerifyCodeHaveType(phone, "1",
					new UserCallBack<VerifyCodeType>(null) {

						@Override
						public void success(VerifyCodeType data, Response res) {
							customDialog.cancel();
							if (!data.isResult()) {
								Toast.makeText(EditVerificationCodeActivity.this,
										data.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								if (data.getVerifyCode() == null) {
								} else {
									verifyCode = data.getVerifyCode()
											.getVerifyCode();
								}
							}
							timeTv.setEnabled(true);
						}

						@Override
						public void failure(RetrofitError error) {
							customDialog.cancel();
							String errorMessage = RetrofitErrorHelp
									.getRetrofitErrorMessage(error);
							Toast.makeText(EditVerificationCodeActivity.this,
									errorMessage, Toast.LENGTH_SHORT).show();
							timeTv.setEnabled(true);
						}
					});
		} else {
			mUserService.createVerifyCodeHaveType(phone, "1",
					captchaId,
					code, new UserCallBack<VerifyCodeType>(null) {

						@Override
						public void success(VerifyCodeType data, Response res) {
							customDialog.cancel();
							if (!data.isResult()) {
								Toast.makeText(EditVerificationCodeActivity.this,
										data.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								if (data.getVerifyCode() == null) {
								} else {
									verifyCode = data.getVerifyCode()
											.getVerifyCode();
								}
							}
							timeTv.setEnabled(true);
						}

						@Override
						public void failure(RetrofitError error) {
							customDialog.cancel();
							String errorMessage = RetrofitErrorHelp
									.getRetrofitErrorMessage(error);
							Toast.makeText(EditVerificationCodeActivity.this,
									errorMessage, Toast.LENGTH_SHORT).show();
							timeTv.setEnabled(true);
						}
					});
		}

	}

	/**
	 * Resend for login and registration: same flow and state updates as getmValidatorCodeHaveType,
	 * but without the "1" argument.
	 */
	public void getmValidatorCode() {
		timeTv.setEnabled(false);
		customDialog = CustomProgress.show(EditVerificationCodeActivity.this,
				"", true, null);
		if (captchaId.equals("") || code.equals("")) {
			mUserService.createVerifyCode(phone,
					new UserCallBack<VerifyCodeType>(null) {

						@Override
						public void success(VerifyCodeType data, Response res) {
							customDialog.cancel();
							if (!data.isResult()) {
								Toast.makeText(EditVerificationCodeActivity.this,
										data.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								if (data.getVerifyCode() == null) {
								} else {
									verifyCode = data.getVerifyCode()
											.getVerifyCode();
								}
							}
							timeTv.setEnabled(true);
						}

						@Override
						public void failure(RetrofitError error) {
							customDialog.cancel();
							String errorMessage = RetrofitErrorHelp
									.getRetrofitErrorMessage(error);
							Toast.makeText(EditVerificationCodeActivity.this,
									errorMessage, Toast.LENGTH_SHORT).show();
							timeTv.setEnabled(true);
						}
					});
		} else {
			mUserService.createVerifyCode(phone,
					captchaId,
					code, new UserCallBack<VerifyCodeType>(null) {

						@Override
						public void success(VerifyCodeType data, Response res) {
							customDialog.cancel();
							if (!data.isResult()) {
								Toast.makeText(EditVerificationCodeActivity.this,
										data.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								if (data.getVerifyCode() == null) {
								} else {
									verifyCode = data.getVerifyCode()
											.getVerifyCode();
								}
							}
							timeTv.setEnabled(true);
						}

						@Override
						public void failure(RetrofitError error) {
							customDialog.cancel();
							String errorMessage = RetrofitErrorHelp
									.getRetrofitErrorMessage(error);
							Toast.makeText(EditVerificationCodeActivity.this,
									errorMessage, Toast.LENGTH_SHORT).show();
							timeTv.setEnabled(true);
						}
					});
		}
	}

	/**
	 * Logs in by sending only the phone number; the code was already matched locally by the button
	 * handler.
	 */
	public void mobileLogin() {
		// Disabled so a second tap cannot send a second request; both callbacks turn it back on.
		sureBtn.setEnabled(false);
		customDialog = CustomProgress.show(EditVerificationCodeActivity.this,
				"", true, null);
		mUserService.mobilelogin(phone,
				new UserCallBack<LoginUserType>(null) {

					@Override
					public void success(LoginUserType data, Response res) {
						customDialog.cancel();
						if (!data.isResult()) {
							Toast.makeText(EditVerificationCodeActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(EditVerificationCodeActivity.this,
									"登录成功！", Toast.LENGTH_SHORT).show();
							User user = data.getUser();
							// A successful result with no user keeps the screen open, and the
							// button is re-enabled below.
							if (user != null) {
								// The user is set as current and saved before MainActivity starts,
								// so the next screen can read the logged-in user.
								mUserServiceImpl.setCurrentUser(user);
								mUserServiceImpl.saveCurrentUser(user);
								try {
									List<User> us = DatabaseHelper.getHelper()
											.getDao(User.class).queryForAll();
									// Reads every stored User row; a SQLException is only printed
									// and does not stop the move to MainActivity.
									if (us.size() == 1) {
										User u = us.get(0);
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(
										EditVerificationCodeActivity.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							}
						}
						sureBtn.setEnabled(true);
					}

					@Override
					public void failure(RetrofitError error) {
						customDialog.cancel();
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(EditVerificationCodeActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
						sureBtn.setEnabled(true);
					}
				});

	}

	/**
	 * Seconds left on the countdown; the runnable lowers it once per tick, and the resend tap sets
	 * it back to 60.
	 */
	private int timeNum = 60;
	/**
	 * Each run first schedules itself one second later, then either shows and decrements the count
	 * or ends the countdown. Starting from 60, runs 1 to 60 show "60s…" down to "1s…". Run 61
	 * finds 0, shows the re-fetch text and removes the pending post, which stops the chain.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			timeHandler.postDelayed(this, 1000);
			if (timeNum > 0) {
				timeTv.setText(timeNum-- + "s后重新获取");
			} else {
				timeTv.setText("重新获取");
				// Cancels the post queued at the top of this run; without it the else branch would
				// repeat every second and attach a new click listener each time.
				timeHandler.removeCallbacks(runnable);
				timeTv.setBackgroundResource(R.drawable.semi_round_backgroud_get_code);
				timeTv.setTextColor(Color.parseColor("#48bf9f"));
				timeTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing the listener first keeps more taps from starting extra
						// countdown chains or captcha requests while this one runs.
						timeTv.setOnClickListener(null);
						timeNum = 60;
						timeHandler.postDelayed(runnable, 0);
						timeTv.setTextColor(Color.parseColor("#999999"));
						timeTv.setBackgroundColor(Color.parseColor("#f3f3f4"));
						// The captcha result is stored in the fields and then used by the resend
						// call, so the captcha fetch must succeed before the SMS request is sent.
						// If it fails, no resend happens, but the countdown has already restarted.
						mUserService.captcha(1, new UserCallBack<CaptchaType>(null) {
							
							@Override
							public void success(CaptchaType data, Response res) {
								code = data.captcha.getCode();
								captchaId = data.captcha.getId();
								switch (type) {
								case 0:
									getmValidatorCodeHaveType();
									break;
								case 1:
									getmValidatorCode();
									break;
								case 2:
									getmValidatorCode();
									break;
								}
							}
							
							@Override
							public void failure(RetrofitError error) {
							}
						});
					}
				});
			}
		}
	};

	/**
	 * An empty Handler subclass. It is built during field initialization, so it binds to the
	 * Looper of the thread that creates the activity, and the countdown runs there.
	 */
	private static class TimeHandler extends Handler {
	}

	private TimeHandler timeHandler = new TimeHandler();

	/**
	 * Gate for the confirm button. Mode 1 needs only a non-empty code. Every other mode also needs
	 * a password of at least six characters. For example, in mode 2, code "1234" with password
	 * "abc12" (five characters) gives false, and one more character gives true.
	 */
	public boolean canNext() {
		boolean canGoNext = true;
		if (codeEditText.getText().toString().length() == 0) {
			canGoNext = false;
		} else {
			switch (type) {
			case 1:
				canGoNext = true;
				break;
			default:
				if (psdEditText.getText().toString().length() < 6) {
					canGoNext = false;
				} else {
					canGoNext = true;
				}
				break;
			}
		}
		return canGoNext;
	}

	/**
	 * Reports the pause to the MobclickAgent analytics SDK, paired with the onResume call.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Avoid stacking a second countdown chain when coming back to this screen
		timeHandler.removeCallbacks(runnable);
		// Restarts the chain without resetting timeNum, so the countdown goes on from where it
		// stopped. If it had already reached 0, the first run goes straight to the re-fetch state.
		timeHandler.postDelayed(runnable, 0);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending posts keeps the runnable from touching views after the activity is
		// destroyed.
		timeHandler.removeCallbacks(runnable);
	}

	/**
	 * On API 19 (KitKat) and later, makes the status bar translucent and draws a view of the given
	 * color behind it. Earlier versions are left unchanged.
	 */
	@SuppressLint("NewApi")
	public static void setColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View statusView = createStatusView(activity, color);
			ViewGroup decorView = (ViewGroup) activity.getWindow()
					.getDecorView();
			// The colored strip is added to the decor view, not the layout, so it sits under the
			// translucent status bar.
			decorView.addView(statusView);
			ViewGroup rootView = (ViewGroup) ((ViewGroup) activity
					.findViewById(android.R.id.content)).getChildAt(0);
			// Makes the layout's root view fit system windows, so it is padded below the status
			// bar and does not draw under the strip.
			rootView.setFitsSystemWindows(true);
			rootView.setClipToPadding(true);
		}
	}

	/**
	 * Builds a full-width view as tall as the platform's "status_bar_height" dimension, looked up
	 * by name from the android package's resources.
	 */
	private static View createStatusView(Activity activity, int color) {
		int resourceId = activity.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		int statusBarHeight = activity.getResources().getDimensionPixelSize(
				resourceId);
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(color);
		return statusView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The button's enabled state and background are updated here on each character change, not in
	 * afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (canNext()) {
			sureBtn.setEnabled(true);
			sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud);
		} else {
			sureBtn.setEnabled(false);
			sureBtn.setBackgroundResource(R.drawable.semi_round_backgroud_next);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Sends the phone and new password without a progress dialog or button lock. On success it
	 * opens LoginActivity with CLEAR_TOP and NEW_TASK, so activities above an existing
	 * LoginActivity in the task are cleared, and then closes this screen.
	 */
	private void setPsd() {
		mUserService.setNewPsd(phone, psdEditText.getText()
				.toString(), new UserCallBack<DefultStringType>(null) {

			@Override
			public void success(DefultStringType data, Response res) {
				if (data.isResult()) {
					Toast.makeText(EditVerificationCodeActivity.this,
							"密码设置成功！", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(EditVerificationCodeActivity.this,
							LoginActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}else{
					Toast.makeText(EditVerificationCodeActivity.this,
							data.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				String errorMessage = RetrofitErrorHelp
						.getRetrofitErrorMessage(error);
				Toast.makeText(EditVerificationCodeActivity.this, errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void register() {
		customDialog = CustomProgress.show(EditVerificationCodeActivity.this,
				"", true, null);
		// Apart from the phone, password and device id, every argument is a fixed literal.
		mUserService.register(phone, psdEditText
				.getText().toString(), "android", "", "0", "2", getUUID(),
				new UserCallBack<LoginUserType>(null) {

					@SuppressLint("NewApi")
					@Override
					public void success(LoginUserType data, Response res) {
						customDialog.cancel();
						if (data.isResult()) {
							if (data.getUser()!= null) {
								// An empty server message gets the local success toast; otherwise
								// the server text is shown.
								if(data.getMessage().isEmpty()){
									Toast.makeText(EditVerificationCodeActivity.this,
											"注册成功！", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(EditVerificationCodeActivity.this,
											data.getMessage(), Toast.LENGTH_SHORT).show();
								}
								// As in login, the user is stored as current before MainActivity
								// is opened.
								User user = data.getUser();
								mUserServiceImpl.setCurrentUser(user);
								mUserServiceImpl.saveCurrentUser(user);
								Intent intent = new Intent(
										EditVerificationCodeActivity.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(EditVerificationCodeActivity.this,
										"数据未知异常！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(EditVerificationCodeActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						customDialog.cancel();
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(EditVerificationCodeActivity.this, errorMessage,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// Builds a device identifier from the telephony ids and the Android id
	private String getUUID() {
		// Reads device and SIM identifiers from the TelephonyManager.
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null result into the text "null", so hashCode below never sees a
		// null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The Android id's hash fills the high 64 bits. The low 64 bits put the device hash in the
		// upper half and OR in the SIM serial hash. The same inputs always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

}
