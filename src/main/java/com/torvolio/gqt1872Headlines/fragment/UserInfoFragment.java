package com.torvolio.gqt1872Headlines.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.torvolio.gqt1872Headlines.BaseFragment;
import com.torvolio.gqt1872Headlines.FavoriteActivity;
import com.torvolio.gqt1872Headlines.LoginActivity;
import com.torvolio.gqt1872Headlines.OrderListActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.SettingActivity;
import com.torvolio.gqt1872Headlines.UserFriendsActivity;
import com.torvolio.gqt1872Headlines.UserInfoActivity;
import com.torvolio.gqt1872Headlines.UserMessageActivity;
import com.torvolio.gqt1872Headlines.VouchersActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.DefultStringType;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.utils.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserInfoFragment extends BaseFragment implements OnClickListener {
    public static final String TAG = UserInfoFragment.class.getName();
    private static UserInfoFragment sFragment = null;
    @InjectView(R.id.user_photo)
    RoundImageView imgPhoto;// 用户头像
    @InjectView(R.id.user_name)
    TextView tvUsername;// 用户名称
    @InjectView(R.id.service_call)
    View viewServiceCall;//客服电话 Telephone consultation
    @InjectView(R.id.view_invitation_code)
    View viewInvitaCode;//邀请码 InvitationCode
    @InjectView(R.id.view_set)
    View viewSet;//设置  setting
    @InjectView(R.id.message_number)
    TextView btnMsgNumber;
    @InjectView(R.id.message_number_bg)
    ImageView msgNumberBg;
    @InjectView(R.id.view_user_message)
    View viewMessage;//消息 messages
    @InjectView(R.id.view_user_center)
    View viewUserCenter;//"个人中心"userCenter
    @InjectView(R.id.view_voucher)
    View viewVoucher;//优惠券 voucher
    @InjectView(R.id.view_user_friend)
    View viewFriend;//好友分享 share
    @InjectView(R.id.view_orders)
    RelativeLayout ordersRl;//订单
    @InjectView(R.id.view_collection)
    RelativeLayout collectiionRl;//收藏
    private UserService mUserService;
    private UserServiceImpl mUserServiceImpl;
    private User user;
    private Dialog sDialog;
    private EditText edtCode;
    private Context activity;

    public static UserInfoFragment newInstance() {
        return sFragment == null ? new UserInfoFragment() : sFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(activity);

    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_center, null);
        ButterKnife.inject(this, root);
        initEvetn();
        return root;
    }

    private void initView() {
        user = mUserServiceImpl.getCurrentUser();
        if (user != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (user.getAvatar() != null) {
                imgPhoto.setBackgroundResource(R.drawable.shape_circle_white_transparent);
                imageLoader.displayImage("http://images.example/gqtjava/" + user.getAvatar(), imgPhoto, MyApplication.getOptions(),
                        simpleImageLoadingListener);
            } else
                imgPhoto.setImageResource(R.drawable.bg_person_center_headimg);
            tvUsername.setText(user.getRealName());
            if (!isHidden()) {
                getMessageNumber();
            }

        } else {
            imgPhoto.setImageResource(R.drawable.bg_person_center_headimg);
            tvUsername.setText("点击登录");
            btnMsgNumber.setVisibility(View.INVISIBLE);

        }
        collectiionRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                    getActivity().startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void initEvetn() {
        viewFriend.setOnClickListener(this);
        viewInvitaCode.setOnClickListener(this);
        viewMessage.setOnClickListener(this);
        viewSet.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        viewInvitaCode.setOnClickListener(this);
        viewServiceCall.setOnClickListener(this);
        viewVoucher.setOnClickListener(this);
        viewUserCenter.setOnClickListener(this);
        ordersRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        user = mUserServiceImpl.getCurrentUser();
        Intent intent = null;

        switch (v.getId()) {
            case R.id.user_photo:
                if (user == null) {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.view_user_message:
                if (user != null) {
                    Intent message = new Intent(activity, UserMessageActivity.class);
                    activity.startActivity(message);
                } else {
                    Intent message = new Intent(activity, LoginActivity.class);
                    activity.startActivity(message);
                }
                break;
            case R.id.view_user_friend:
                Log.i("test", activity + "dfsdfdfdsfffsd");
                if (user != null) {
                    Intent friend = new Intent(activity, UserFriendsActivity.class);
                    activity.startActivity(friend);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.view_invitation_code:
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getInviteCode()))
                        Toast.makeText(activity, "您邀请人的手机号是" + user.getInviteCode(), Toast.LENGTH_LONG)
                                .show();
                    else
                        createDialog();
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.view_set:
                if (user != null) {
                    Intent goSetting = new Intent(activity, SettingActivity.class);
                    activity.startActivity(goSetting);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.service_call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://4001234567"));
                activity.startActivity(intent);
                break;
            case R.id.view_voucher:
                intent = new Intent(activity, VouchersActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.view_orders:
                intent = new Intent(activity, user != null ? OrderListActivity.class : LoginActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.view_user_center:
                if (user != null) {
                    intent = new Intent(activity, UserInfoActivity.class);
                    activity.startActivity(intent);

                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    private void createDialog() {
        View textEntryView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_invite_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(textEntryView);
        Button sLeftBtn, sRightBtn;
        edtCode = (EditText) textEntryView.findViewById(R.id.invite_code_editor);
        sLeftBtn = (Button) textEntryView.findViewById(R.id.dialog_left_btn);
        sRightBtn = (Button) textEntryView.findViewById(R.id.dialog_right_btn);
        sLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });
        sRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtCode.getText().toString()))
                    Toast.makeText(activity, "请输入邀请码！", Toast.LENGTH_SHORT).show();
                else {
                    createCode(edtCode.getText().toString());
                    sDialog.dismiss();
                }
            }
        });
        sDialog = builder.create();
        sDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        initView();
        MobclickAgent.onPageStart("UserInfoFragment");
    }

    private void getMessageNumber() {
        user = mUserServiceImpl.getCurrentUser();
        if (user != null) {
            mUserService.getMessageNumber(user.getToken(), new UserCallBack<DefultStringType>(null) {

                @Override
                public void success(DefultStringType data, Response response) {
                    if (data.isResult()) {
                        if (!TextUtils.isEmpty(data.getModelString())) {
                            if (data.getModelString().equals("0")) {
                                btnMsgNumber.setVisibility(View.INVISIBLE);
                                msgNumberBg.setVisibility(View.INVISIBLE);

                            } else {
                                msgNumberBg.setImageResource(R.drawable.icon_message_number);
                                btnMsgNumber.setText(data.getModelString().toString());
                                btnMsgNumber.setVisibility(View.VISIBLE);
                                msgNumberBg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btnMsgNumber.setVisibility(View.INVISIBLE);
                            msgNumberBg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        btnMsgNumber.setVisibility(View.INVISIBLE);
                        msgNumberBg.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    btnMsgNumber.setVisibility(View.INVISIBLE);
                    msgNumberBg.setVisibility(View.INVISIBLE);
                    String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private void createCode(String code) {
        user = mUserServiceImpl.getCurrentUser();
        mUserService.setCode(user.getToken(), code,
                new UserCallBack<LoginUserType>(null) {

                    @Override
                    public void success(LoginUserType data, Response response) {
                        if (!data.isResult()) {
                            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "邀请码设置成功！", Toast.LENGTH_SHORT).show();
                            User user = data.getUser();
                            if (user != null && !TextUtils.isEmpty(UserInfoFragment.this.user.getToken())) {
                                user.setToken(UserInfoFragment.this.user.getToken());
                                mUserServiceImpl.setCurrentUser(user);
                                mUserServiceImpl.saveCurrentUser(user);
                                UserInfoFragment.this.user = user;
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GQTAppBus.main.unregister(this);
        } else {
            GQTAppBus.main.register(this);
            getMessageNumber();
        }
    }

    public SimpleImageLoadingListener simpleImageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                imgPhoto.setImageBitmap(ImageTools.getRoundedBitmap(loadedImage));
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserInfoFragment");
    }
}
