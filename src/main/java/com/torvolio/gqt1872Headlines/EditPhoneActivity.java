/*
 * Collects a phone number for one of three flows chosen by the "type" extra: 0 recovers a
 * password, 2 registers, and 1 or any other value logs in by SMS code. A number that passes the
 * format check triggers a verification code request. On success the code entry screen opens with
 * the phone, type and returned code. Registration first asks the server whether the number is free
 * and then reuses the login code request. Each resume fetches a captcha and stores its id and
 * code; when both are non-empty the code requests send them, otherwise the overloads without a
 * captcha are used. While any request runs, the next button is disabled and a progress dialog is
 * shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CaptchaType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyCodeType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.torvolio.gqt1872Headlines.view.LineEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 输入手机号码界面
 * 注册，找回密码，手机验证登录 适用
 */
public class EditPhoneActivity extends BaseActivity {

	private LineEditText phoneEtView;
	private ImageView phoneIv;
	private Button phoneBtn;
	/**
	 * Filled by the captcha fetched in onResume; an empty string in either field means no captcha,
	 * so the requests without one are used.
	 */
	private String  code = "",captchaId = "";
	/**
	 * Selects the flow: 0 recovery, 1 SMS login, 2 registration.
	 */
	private int type;
	
	private CustomProgress customDialog;
	private UserService mUserService;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_phone);
		setColor(this,Color.parseColor("#f3f3f4"));
		// Falls back to 1, SMS login, when the extra is missing.
		type = getIntent().getIntExtra("type",1);
		mUserService = ApiServices.getsUserService();
		initView() ;
	}
	
    /**
     * 初始化控件
     */
	private void initView() {
		phoneEtView = (LineEditText)findViewById(R.id.activity_edit_phoneView);
		phoneIv = (ImageView)findViewById(R.id.activity_edit_phoneIv);
		// The next button is enabled and the clear icon shown only while the field has text.
		// phoneBtn is looked up further down in initView, before any text change can reach this
		// watcher.
		phoneEtView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
					if(phoneEtView.getText().toString().length() == 0){
						phoneBtn.setBackgroundResource(R.drawable.semi_round_backgroud_next);
						phoneIv.setVisibility(View.GONE);
						phoneBtn.setEnabled(false);
					}else{
						phoneBtn.setBackgroundResource(R.drawable.semi_round_backgroud);
						phoneIv.setVisibility(View.VISIBLE);
						phoneBtn.setEnabled(true);
					}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		phoneIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which disables the button and hides this
				// icon.
				phoneEtView.setText("");
			}
		});	
		//清空
		findViewById(R.id.activity_edit_phoneClearLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneEtView.setText("");
			}
		});
        //返回
		findViewById(R.id.activity_edit_phoneBackIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //下一步 获取验证码
		phoneBtn = (Button)findViewById(R.id.activity_edit_phoneBtn);
		phoneBtn.setEnabled(false);
		phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Needs exactly 11 digits: a 1, then a digit from 3 to 8, then nine more. For
            	// example "13812345678" passes, while "12812345678" fails on the second digit and
            	// "1381234567" is too short. The anchors make find() match only the whole string.
            	String  phoneRegex="^[1][3-8]\\d{9}$";
        		Pattern p = Pattern.compile(phoneRegex);
        		Matcher m = p.matcher(phoneEtView.getText().toString());
        		if(m.find()){
        			// The default branch covers type 1 and any unknown value.
        			switch (type) {
						case 0: //找回密码
							getmValidatorCodeHaveType() ;
							break;
                        case 2: //注册
                        	checkUserName();
							break;
						default: //手机登录
							getmValidatorCode();
							break;
					}
        		}else{
        			Toast.makeText(EditPhoneActivity.this,"手机格式有误,请重新输入", Toast.LENGTH_SHORT).show();
        		}
            }
		});	
		TextView headTextView = (TextView)findViewById(R.id.tv1);
		// Any other type leaves the heading text from the layout.
		switch (type) {
		   case 0://找回密码
			headTextView.setText("找回密码");
			break;
		  case 1://手机快速登录
			headTextView.setText("手机短信登录");
			break;
		  case 2://注册
			headTextView.setText("注册");
			break;
		}
	}
	
	 //顶部title动态适配android状态栏
		@SuppressLint("NewApi")
		public static void setColor(Activity activity, int statusColor) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            Window window = activity.getWindow();
	            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            View view = createStatusView(activity, statusColor);
	            ViewGroup decorView = (ViewGroup) window.getDecorView();
	            decorView.addView(view);
	            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	            rootView.setFitsSystemWindows(true);
	            rootView.setClipToPadding(true);
	        }
		}
	   private static View createStatusView(Activity activity, int color) {
	        // get status bar height
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// 根据资源ID获取响应的尺寸值
			int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
	        // create a new view with the same height
	        View statusView = new View(activity);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
	        statusView.setLayoutParams(params);
	        statusView.setBackgroundColor(color);
	        return statusView;
	    }
	   
	    /**
	     * 获取验证码 然后 跳转到验证码界面
	     */
		public void getmValidatorCodeHaveType() {
			// Both callbacks cancel the dialog and enable the button again.
			phoneBtn.setEnabled(false);
			customDialog = CustomProgress.show(EditPhoneActivity.this, "", true, null);
			// Sends the captcha only when onResume has stored both its id and its code.
			if(!captchaId.equals("") && !code.equals("")){
				mUserService.createVerifyCodeHaveType(phoneEtView.getText().toString(),"1",captchaId,code, new UserCallBack<VerifyCodeType>(null) {
					@Override
					public void success(VerifyCodeType t, Response response) {
						customDialog.cancel();
						if(!t.isResult()){
							Toast.makeText(EditPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						}else{
							// A successful result without a verify code opens nothing; the button
							// is simply enabled again.
							if(t.getVerifyCode() != null){
								verifyCode = t.getVerifyCode().getVerifyCode(); 
								Intent intent = new Intent(EditPhoneActivity.this, EditVerificationCodeActivity.class);
								intent.putExtra("phone", phoneEtView.getText().toString());
								intent.putExtra("type", type);
								intent.putExtra("verifyCode", verifyCode);
								startActivity(intent);
								// The recovery flow closes this screen, so going back from the
								// code screen skips the phone entry.
								finish();
							}
						}
						phoneBtn.setEnabled(true);
					}
					
					@Override
					public void failure(RetrofitError retrofitError) {
						customDialog.cancel();
						String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(EditPhoneActivity.this, human_show, Toast.LENGTH_SHORT).show();
						phoneBtn.setEnabled(true);
					}
				});
			}else{
				// Same handling as above, for the request without a captcha.
				mUserService.createVerifyCodeHaveType(phoneEtView.getText().toString(),"1",new UserCallBack<VerifyCodeType>(null) {
					@Override
					public void success(VerifyCodeType t, Response response) {
						customDialog.cancel();
						if(!t.isResult()){
							Toast.makeText(EditPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						}else{
							if(t.getVerifyCode() != null){
								verifyCode = t.getVerifyCode().getVerifyCode(); 
								Intent intent = new Intent(EditPhoneActivity.this, EditVerificationCodeActivity.class);
								intent.putExtra("phone", phoneEtView.getText().toString());
								intent.putExtra("type", type);
								intent.putExtra("verifyCode", verifyCode);
								startActivity(intent);
								finish();
							}
						}
						phoneBtn.setEnabled(true);
					}
					
					@Override
					public void failure(RetrofitError retrofitError) {
						customDialog.cancel();
						String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(EditPhoneActivity.this, human_show, Toast.LENGTH_SHORT).show();
						phoneBtn.setEnabled(true);
					}
				});
			}
		}
		
	    /**
	     * 获取重新获取验证码
	     */
		public void getmValidatorCode() {
			phoneBtn.setEnabled(false);
			customDialog = CustomProgress.show(EditPhoneActivity.this, "", true, null);
			// Same captcha rule as in getmValidatorCodeHaveType.
			if(!captchaId.equals("") && !code.equals("")){
				mUserService.createVerifyCode(phoneEtView.getText().toString(),captchaId,code, new UserCallBack<VerifyCodeType>(null) {
					@Override
					public void success(VerifyCodeType t, Response response) {
						customDialog.cancel();
						if(!t.isResult()){
							Toast.makeText(EditPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						}else{
							if(t.getVerifyCode() != null){
								verifyCode = t.getVerifyCode().getVerifyCode(); 
								Intent intent = new Intent(EditPhoneActivity.this, EditVerificationCodeActivity.class);
								intent.putExtra("phone", phoneEtView.getText().toString());
								intent.putExtra("type", type);
								intent.putExtra("verifyCode", verifyCode);
								// Unlike the recovery flow, this screen stays open, so going back
								// returns to the phone entry.
								startActivity(intent);
							}
						}
						phoneBtn.setEnabled(true);
					}
					
					@Override
					public void failure(RetrofitError retrofitError) {
						customDialog.cancel();
						String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(EditPhoneActivity.this, human_show, Toast.LENGTH_SHORT).show();
						phoneBtn.setEnabled(true);
					}
				});
			}else{
				mUserService.createVerifyCode(phoneEtView.getText().toString(),new UserCallBack<VerifyCodeType>(null) {
					@Override
					public void success(VerifyCodeType t, Response response) {
						customDialog.cancel();
						if(!t.isResult()){
							Toast.makeText(EditPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						}else{
							if(t.getVerifyCode() != null){
								verifyCode = t.getVerifyCode().getVerifyCode(); 
								Intent intent = new Intent(EditPhoneActivity.this, EditVerificationCodeActivity.class);
								intent.putExtra("phone", phoneEtView.getText().toString());
								intent.putExtra("type", type);
								intent.putExtra("verifyCode", verifyCode);
								startActivity(intent);
							}
						}
						phoneBtn.setEnabled(true);
					}
					
					@Override
					public void failure(RetrofitError retrofitError) {
						customDialog.cancel();
						String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(EditPhoneActivity.this, human_show, Toast.LENGTH_SHORT).show();
						phoneBtn.setEnabled(true);
					}
				});
			}
		}
		
		/**
		 * 判断用户名是否可以注册，通过后获取验证码
		 */
		private void checkUserName() {
			phoneBtn.setEnabled(false);
			customDialog = CustomProgress.show(EditPhoneActivity.this, "", true, null);
			// The phone number is sent as the user name to check.
			mUserService.checkUserName(phoneEtView.getText().toString(),new UserCallBack<BaseModelType>(null) {
				@Override
				public void success(BaseModelType t, Response response) {
					customDialog.cancel();
					if(!t.isResult()){
						Toast.makeText(EditPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						// The button is enabled again only on rejection. On acceptance
						// getmValidatorCode disables it again, shows a new dialog and enables it
						// when its own request ends.
						phoneBtn.setEnabled(true);
					}else{
						getmValidatorCode();
					}
				}
				
				@Override
				public void failure(RetrofitError retrofitError) {
					customDialog.cancel();
					String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
					Toast.makeText(EditPhoneActivity.this, human_show, Toast.LENGTH_SHORT).show();
					phoneBtn.setEnabled(true);
				}
			});
		}
		
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);          
			// A fresh captcha is fetched on every resume and replaces the stored one; if the fetch
			// fails, the previous values, or the empty defaults, are kept.
			mUserService.captcha(1,new UserCallBack<CaptchaType>(null){ //获取图形验证码
				
				@Override
				public void success(CaptchaType t, Response response) {
					code = t.captcha.getCode();
					captchaId = t.captcha.getId();	
				}
				
				@Override
				public void failure(RetrofitError arg0) {
					
				}
			});
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
}
