/*
 * Lets the signed-in user view and edit their profile: avatar, name, sex, birthday and phone, plus
 * a logout control. Profile text comes from the locally stored current user. Edits either open
 * other screens for a result, or call the remote user service; a successful reply is stored
 * locally and the screen is refilled. A new avatar goes pick or capture, then crop, then decode,
 * then save to a temp file, then upload, with each step handing the next one a file or Uri through
 * onActivityResult request codes. A sliding panel for choosing the photo source blocks the other
 * rows while it is shown.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.animation.Blur;
import com.torvolio.gqt1872Headlines.animation.Techniques;
import com.torvolio.gqt1872Headlines.animation.Util;
import com.torvolio.gqt1872Headlines.animation.YoYo;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.CutPictureUtils;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.utils.RoundImageView;
import com.torvolio.gqt1872Headlines.view.CustomProgress;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UserInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * State of the photo-source panel. The code here only ever assigns DISAPPEARED, which is also
     * the start value, and APPEARED.
     */
    public enum HOVER_STATUS {
        APPEARING, APPEARED, DISAPPEARING, DISAPPEARED
    }
    /**
     * Cancel, take and store are found in the inflated panel layout, not the activity layout;
     * logout is in the activity layout.
     */
    Button btnCancel;
    Button btnTake;
    Button btnStore;
    Button btnLogOut;
    View viewUserPhoto;
    View viewUserName;
    View viewUserSex;
    View viewUserBirthday;
    View viewMobile;
    View viewPsdSet; // 设置登录密码
    View viewContent;
    View selectContentView;
    RoundImageView imgPhoto;
    ImageView imgGlass;
    TextView tvName;
    TextView tvSex;
    TextView tvBirthday;
    TextView tvMobile;

    /**
     * Request code for the name and phone edit screens. A RESULT_OK reply reloads the current user
     * from local storage.
     */
    private static final int MODIFY = 10;
    /**
     * Last decoded avatar bitmap, replaced at each step of setPicToView. The upload itself sends
     * the temp file, not this bitmap.
     */
    private Bitmap mUserHeadBitmap = null;

    private Dialog sDialog; // 对话框

    /**
     * Container that receives selectContentView when the panel is shown. onClick makes it visible
     * before the panel slides in.
     */
    RelativeLayout viewPicSelcet; // 点击区域View
    private float mZoomRatio = 1.14f;
    private Bitmap mBlurImage;
    /**
     * Set to APPEARED only in the first layout callback after the panel is attached. Until then,
     * dismissHover and toggleHover do nothing.
     */
    private HOVER_STATUS mHoverStatus = HOVER_STATUS.DISAPPEARED;

    /**
     * Local holder of the current user. Every successful server update writes into it through
     * setCurrentUser and saveCurrentUser.
     */
    private UserServiceImpl mUserServiceImpl; //本地存储用
    /**
     * Remote API used for the sex, birthday, name and photo updates. Each call passes the stored
     * token.
     */
    private UserService mUserService;

    private EditText edtUserName;
    /**
     * Profile shown on screen. It may be null, and initInfo then leaves every field at its layout
     * default.
     */
    private User user;
    /**
     * Progress dialog for the most recent request. It is reassigned per request, so each callback
     * cancels whichever dialog was created last.
     */
    private CustomProgress customDialog;
    /**
     * True while a profile update request is outstanding. Only the logout click reads it, so
     * logout is ignored until the callback clears it.
     */
    private boolean isRequest;

    /**
     * Receives avatar load events from the image loader; only the complete event does anything.
     */
    public SimpleImageLoadingListener simpleImageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                // Replaces the loader's image with a rounded copy. A null bitmap leaves the
                // placeholder as it is.
                imgPhoto.setImageBitmap(ImageTools.getRoundedBitmap(loadedImage));
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    /**
     * Crop destination passed as EXTRA_OUTPUT. setPicToView falls back to reading this Uri when
     * the crop result carries no Uri or bitmap.
     */
    private Uri imageUri = Uri.parse("file:///sdcard/temp.jpg");
    private File file;
    /**
     * Absolute path of the temp photo file. It is set each time a cropped image is saved.
     */
    private String path;

    CutPictureUtils cutPictureUtils = new CutPictureUtils(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_editor);
        // Binds annotated views before any of the lookups below run.
        ButterKnife.inject(this);
        BaseSwipeBackActivity.setColor(this);
        viewPicSelcet = (RelativeLayout) findViewById(R.id.pic_select_view);
        // Inflated with no parent. hover attaches it to viewPicSelcet only when the panel is first
        // shown.
        selectContentView = LayoutInflater.from(this).inflate(
                R.layout.layout_pic_select, null);
        viewGlass = LayoutInflater.from(this).inflate(
                R.layout.layout_glass, null);
        btnCancel = (Button) selectContentView.findViewById(R.id.btn_cancel);
        btnTake = (Button) selectContentView
                .findViewById(R.id.btn_from_take);
        btnStore = (Button) selectContentView.findViewById(R.id.btn_from_store);

        viewUserPhoto = findViewById(R.id.user_photo_view);
        viewUserName = findViewById(R.id.user_name_view);
        viewUserSex = findViewById(R.id.user_sex_view);
        viewUserBirthday = findViewById(R.id.user_birthday_view);
        viewPsdSet = findViewById(R.id.psd_update_view);
        viewMobile = findViewById(R.id.user_mobile_view);

        imgPhoto = (RoundImageView) findViewById(R.id.user_photo);

        tvName = (TextView) findViewById(R.id.user_name);
        tvSex = (TextView) findViewById(R.id.user_sex);
        tvBirthday = (TextView) findViewById(R.id.user_birthday);
        tvMobile = (TextView) findViewById(R.id.user_mobile);

        viewContent = findViewById(R.id.view_content);
        imgGlass = (ImageView) findViewById(R.id.glass);
        btnLogOut = (Button) findViewById(R.id.btn_logout);
        ImageView backIv = (ImageView)findViewById(R.id.activity_user_backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnStore.setOnClickListener(this);
        btnTake.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);

        // The remote service and the local store must both exist before initInfo or any click
        // handler runs, since those read user and its token.
        mUserService = ApiServices.getsUserService();
        mUserServiceImpl = UserServiceImpl.getInstance(this);
        user = mUserServiceImpl.getCurrentUser();
        // Row listeners are wired first, then the text is filled from the stored user.
        initViews();
        initInfo();
    }

    private void initInfo() {
        if (user != null) {
            // The avatar is requested only for a non-empty avatar name; otherwise the layout's
            // default image stays.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                if (user.getAvatar() != null) {
                    imgPhoto.setBackgroundResource(R.drawable.shape_circle_grey);
                    // Builds the avatar URL by adding the stored file name to a fixed prefix. The
                    // grey circle shows until simpleImageLoadingListener sets the rounded bitmap.
                    imageLoader.displayImage("http://avatar-host.example/files/"
                                    + user.getAvatar(), imgPhoto,
                            MyApplication.getOptions(), simpleImageLoadingListener);
                } else {
                    imgPhoto.setImageResource(R.drawable.icon_user_login_default);
                }
            }
            if (!TextUtils.isEmpty(user.getBirthday())) {
                tvBirthday.setText(user.getBirthday());
            }
            if (!TextUtils.isEmpty(user.getRealName())) {
                tvName.setText(user.getRealName());
            }
            if (!TextUtils.isEmpty(user.getSex())) {
                // The code "0" shows the first label and any other non-empty value shows the
                // second, matching the "0"/"1" codes sent by chooseUserSex.
                tvSex.setText(user.getSex().equals("0") ? "男" : "女");
            }

            // 设置默认显示手机号
            if (!TextUtils.isEmpty(user.getUsername())) {
                // Empty fields keep their previous text. After a refresh, a value cleared on the
                // server therefore still shows the old one.
                tvMobile.setText(user.getUsername());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the profile rows, the panel buttons and logout, dispatching on view
        // id. The back icon has its own listener.
        switch (v.getId()) {
            // The overlay is shown first so the panel has something to slide over. toggleHover
            // then shows or hides it according to mHoverStatus.
            case R.id.user_photo_view:
                viewContent.setVisibility(View.VISIBLE);
                viewPicSelcet.setVisibility(View.VISIBLE);
                toggleHover();
                break;
            // Gallery pick. The result comes back under request code 4 and is passed to the crop
            // step.
            case R.id.btn_from_store:
                dismissHover();
                viewContent.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 4);
                break;
            case R.id.btn_from_take:
                dismissHover();
                viewContent.setVisibility(View.GONE);
                // Camera capture writes straight into the temp photo file. Request code 5 then
                // checks that this file exists before cropping it.
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(getTempPhotoFile()));
                startActivityForResult(intent2, 5);
                break;
            // dismissHover also hides viewContent, so nothing more is needed here.
            case R.id.btn_cancel:
                dismissHover();
                break;
            case R.id.user_name_view:
                Intent updateUserNameIntent = new Intent(this,
                        UpdateUserNameActivity.class);
                // Hands the current name to the edit screen. A NullPointerException follows if no
                // user is stored.
                updateUserNameIntent.putExtra("name", user.getRealName());
                startActivityForResult(updateUserNameIntent,MODIFY);
                break;
            case R.id.user_sex_view:
                chooseUserSex();
                break;

            // The phone screen gets no extras. Like the name screen, a RESULT_OK return triggers a
            // reload under MODIFY.
            case R.id.user_mobile_view:
                Intent goMobile = new Intent(this,
                        UpdateUserPhoneActivity.class);
                startActivityForResult(goMobile, MODIFY);
                break;

            // Password change needs no result, so plain startActivity is used.
            case R.id.psd_update_view:
                Intent psdModify = new Intent(this,
                        PsdModifyActivity.class);
                startActivity(psdModify);
                break;

            case R.id.user_birthday_view:
                showDatePicker();
                break;
            case R.id.btn_logout:
                // Clicks made while isRequest is true are dropped without any message.
                if(!isRequest){
                    showLogout();

                }
                break;

            default:
                break;
        }
    }

    /**
     * Confirmation before logout. The dialog is built and shown on each click, with no reference
     * kept.
     */
    private void showLogout() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setNegativeButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Clears the stored user, opens the login screen and finishes this
                                // one, so back does not return to a signed-out profile.
                                mUserServiceImpl.loginOut();
                                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                UserInfoActivity.this.finish();
                            }
                        }
                ).setTitle("退出账号").setMessage("是否退出当前账号？").create();
        dialog.show();
    }

    /**
     * Wires the six profile rows to onClick; disAbleClick and ableClick toggle the same rows plus
     * logout.
     */
    protected void initViews() {
        viewUserBirthday.setOnClickListener(this);
        viewUserName.setOnClickListener(this);
        viewUserPhoto.setOnClickListener(this);
        viewUserSex.setOnClickListener(this);
        viewPsdSet.setOnClickListener(this);
        viewMobile.setOnClickListener(this);
    }

    private void showDatePicker() {
        // The picker always opens at this fixed date, whatever birthday is stored. Parsing
        // "1980-1-1" gives year 1980, month 1 and day 1.
        String userBirthday = "1980-1-1";
        String[] bir = null;
        bir = userBirthday.split("-");
        int year = Integer.parseInt(bir[0]);
        int month = Integer.parseInt(bir[1]);
        int day = Integer.parseInt(bir[2]);
        DatePickerDialog dialog = new DatePickerDialog(UserInfoActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        StringBuilder sb = new StringBuilder();
                        // monthOfYear is zero-based, hence the +1. Choosing 5 March 2001 gives
                        // monthOfYear 2 and the string "2001-3-5", with no zero padding.
                        sb.append(year).append("-").append(monthOfYear + 1)
                                .append("-").append(dayOfMonth);
                        String birthday = sb.toString();
                        updateBirthday(birthday);
                    }
                }, year, month - 1, day);
        dialog.show();
    }

    /**
     * Has effect only in APPEARED. A second tap during the slide-in, before the layout callback
     * fires, is ignored.
     */
    public void dismissHover() {
        if (getHoverStatus() != HOVER_STATUS.APPEARED)
            return;
        // Slides the panel out but leaves it attached to viewPicSelcet. hover detaches and re-adds
        // it next time.
        YoYo.with(Techniques.SlideOutDown).duration(550).playOn(selectContentView);
        mHoverStatus = HOVER_STATUS.DISAPPEARED;

        // Hiding the overlay and re-enabling the rows must both happen here, because every exit
        // from the panel goes through this method.
        viewContent.setVisibility(View.GONE);
        ableClick();
    }

    /**
     * In any other state the call does nothing.
     */
    public void toggleHover() {
        if (getHoverStatus() == HOVER_STATUS.DISAPPEARED)
            showHover();
        else if (getHoverStatus() == HOVER_STATUS.APPEARED)
            dismissHover();
    }

    public HOVER_STATUS getHoverStatus() {
        return mHoverStatus;
    }

    /**
     * Rows are disabled at once, even though the status turns APPEARED only after layout.
     */
    public void showHover() {
        hover();
        disAbleClick();
    }

    /**
     * Returns false only when the panel view is missing. true means it is shown or already
     * showing.
     */
    private boolean hover() {
        if (selectContentView == null)
            return false;
        // Prevents attaching the panel twice when it is not fully hidden.
        if (getHoverStatus() != HOVER_STATUS.DISAPPEARED)
            return true;
        // A view can have only one parent, so any earlier attachment is removed before addView.
        if (selectContentView.getParent() != null) {
            ((ViewGroup) selectContentView.getParent())
                    .removeView(selectContentView);
        }
        viewPicSelcet.addView(selectContentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The slide-in waits for the first layout so the animation has measured sizes to work
        // from.
        selectContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        YoYo.with(Techniques.SlideInUp).duration(550).playOn(selectContentView);
                        // Only from this point do dismissHover and toggleHover treat the panel as
                        // open.
                        mHoverStatus = HOVER_STATUS.APPEARED;
                        // The listener removes itself after its first call, so the animation and
                        // state change run once per show. The removal method was renamed at API
                        // 16, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            selectContentView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        else
                            selectContentView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                    }
                });
        return true;
    }

    /**
     * Fixed file on external storage shared by the camera output, the saved crop and the upload,
     * so each new photo overwrites the last.
     */
    private File getTempPhotoFile() {
        return new File(Environment.getExternalStorageDirectory(), "gqt_photo.jpeg");
    }

    /**
     * Sends the image to a crop activity and expects the result under request code 6.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Requests a 600 by 500 output together with a 1:1 aspect.
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);

        // Asks for the result in the output Uri rather than as a bitmap in the result intent.
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, 6);
    }

    /**
     * Returns null when the image cannot be read. Callers then show an error and upload nothing.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Any exception, including an unreadable or missing Uri, is logged and swallowed,
            // leaving bitmap null.
            bitmap =MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // Three cases: no extras but a data Uri, no extras and no Uri (read imageUri), or extras
        // with an optional bitmap that also falls back to imageUri. Each one saves, corrects
        // rotation and uploads.
        Bundle extras = picdata.getExtras();
        if (extras == null) {
            Uri picdataUri = picdata.getData();// 裁剪后的新Uri
            if (picdataUri != null) {
                mUserHeadBitmap = getBitmapFromUri(picdataUri);
                if (mUserHeadBitmap == null) {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The decoded image is written to the temp file first, because readPictureDegree
                // and the upload both work from that file.
                ImageTools.saveUserPhoto(mUserHeadBitmap, getTempPhotoFile());

                path = getTempPhotoFile().getAbsolutePath();
                // Orientation is read from the file just written. A degree of 0 skips the
                // re-decode and rotation.
                int degree = ImageTools.readPictureDegree(getTempPhotoFile()
                        .getPath());
                if (degree > 0) {
                    mUserHeadBitmap = BitmapFactory.decodeFile(getTempPhotoFile()
                            .getPath());
                    mUserHeadBitmap = ImageTools.rotaingImageView(degree,
                            mUserHeadBitmap);
                }
                uploadUserPhoto();
            } else {

                // No Uri came back, so the image is taken from the requested crop destination.
                mUserHeadBitmap = getBitmapFromUri(imageUri);
                if (mUserHeadBitmap == null) {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageTools.saveUserPhoto(mUserHeadBitmap, getTempPhotoFile());

                path = getTempPhotoFile().getAbsolutePath();
                int degree = ImageTools.readPictureDegree(getTempPhotoFile()
                        .getPath());
                if (degree > 0) {
                    mUserHeadBitmap = BitmapFactory.decodeFile(getTempPhotoFile()
                            .getPath());
                    mUserHeadBitmap = ImageTools.rotaingImageView(degree,
                            mUserHeadBitmap);
                }
                uploadUserPhoto();

            }
        }
        // This block runs on its own when extras exist. The earlier branch only ran when they were
        // null, so just one upload happens per call.
        if (extras != null) {
            mUserHeadBitmap = extras.getParcelable("data");
            if (mUserHeadBitmap == null) {
                // The crop may return extras without a bitmap, so the output file is tried next.
                mUserHeadBitmap = getBitmapFromUri(imageUri);
            }
            if (mUserHeadBitmap == null) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            ImageTools.saveUserPhoto(mUserHeadBitmap, getTempPhotoFile());

            path = getTempPhotoFile().getAbsolutePath();
            int degree = ImageTools.readPictureDegree(getTempPhotoFile()
                    .getPath());
            if (degree > 0) {
                mUserHeadBitmap = BitmapFactory.decodeFile(getTempPhotoFile()
                        .getPath());
                mUserHeadBitmap = ImageTools.rotaingImageView(degree,
                        mUserHeadBitmap);
            }
            uploadUserPhoto();


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MODIFY:
                    // Reloads from local storage, since the edit screens update the stored user
                    // themselves.
                    user = mUserServiceImpl.getCurrentUser();
                    initInfo();
                    break;
                case 4:
                    // Code 4 is the gallery pick; the picked item's Uri goes to cropping.
                    if (data != null)
                        startPhotoZoom(data.getData());
                    break;
                case 5:// 从相机
                    // Some camera apps return no data intent, so the written file, not data,
                    // decides whether a photo exists.
                    if (getTempPhotoFile().exists()) {
                        startPhotoZoom(Uri.fromFile(getTempPhotoFile()));
                    }
                    break;
                case 6:// 拿到剪切数据
                    if (data != null) {
                        // Code 6 is the crop result. A null intent skips the upload even when the
                        // output file was written.
                        setPicToView(data);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置背景玻璃遮挡
     */

    View viewGlass;


    @SuppressLint("NewApi")
    private void addBlurImage() {
        Bitmap bm = Blur.apply(this, Util.getViewBitmap(viewGlass));
        imgGlass.setImageBitmap(bm);
    }

    /**
     * Disables every profile row and logout while the panel is open, so only the panel buttons
     * react.
     */
    private void disAbleClick() {
        // 目前消除所有点击事件
        viewUserBirthday.setEnabled(false);
        viewUserName.setEnabled(false);
        viewUserPhoto.setEnabled(false);
        viewUserSex.setEnabled(false);
        viewPsdSet.setEnabled(false);
        btnLogOut.setEnabled(false);
        viewMobile.setEnabled(false);

    }

    /**
     * Undoes disAbleClick; dismissHover calls it.
     */
    private void ableClick() {
        viewUserBirthday.setEnabled(true);
        viewUserName.setEnabled(true);
        viewUserPhoto.setEnabled(true);
        viewUserSex.setEnabled(true);
        viewPsdSet.setEnabled(true);
        btnLogOut.setEnabled(true);
        viewMobile.setEnabled(true);
    }

    /**
     * 上传照片
     */

    private void uploadUserPhoto() {
        customDialog = CustomProgress.show(this, "", true, null);
        TypedFile photo = new TypedFile("image/*", getTempPhotoFile());
        isRequest = true;
        // The callback is built with a null argument; its effect depends on UserCallBack.
        mUserService.updateUserPhoto(photo, user.getToken(),
                new UserCallBack<LoginUserType>(null) {
                    @Override
                    public void success(LoginUserType data, Response response) {
                        customDialog.cancel();
                        // A reply with result false carries a message that is shown; the stored
                        // user is not changed.
                        if (!data.isResult()) {
                            Toast.makeText(UserInfoActivity.this, data.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            User user = data.getUser();
                            if (user != null) {
                                // Copies the current token onto the returned user before saving,
                                // so later requests keep using it.
                                user.setToken(UserInfoActivity.this.user.getToken());
                                mUserServiceImpl.setCurrentUser(user);
                                mUserServiceImpl.saveCurrentUser(user);
                                UserInfoActivity.this.user = user;
                                initInfo();
                            }
                        }
                        // Cleared only after the reply is handled, so logout stays blocked until
                        // then.
                        isRequest = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP error, the progress dialog closes, the flag clears
                        // and a readable message from RetrofitErrorHelp is shown.
                        customDialog.cancel();
                        isRequest = false;
                        String errorMessage = RetrofitErrorHelp
                                .getRetrofitErrorMessage(error);
                        Toast.makeText(UserInfoActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void chooseUserSex() {

        // Item position decides the code: position 0 sends "0" and position 1 sends "1". Any other
        // position sends nothing.
        String[] selections = getResources().getStringArray(R.array.select_sex);
        new AlertDialog.Builder(this).setItems(selections, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        updateSex("0");
                        break;
                    case 1:
                        updateSex("1");
                        break;
                    default:
                        break;
                }
            }
        }).create().show();

    }

    /**
     * Same pattern as the other updates: set the flag, show progress, send with the token, then on
     * success store and redisplay the returned user.
     */
    private void updateSex(final String sex) {
        isRequest = true;
        customDialog = CustomProgress.show(this, "", true, null);
        mUserService.updateSex(sex, user.getToken(),
                new UserCallBack<LoginUserType>(null) {

                    @Override
                    public void success(LoginUserType data, Response response) {
                        customDialog.cancel();
                        if (data.isResult()) {
                            if (data.getUser() != null) {
                                User user = data.getUser();
                                user.setToken(UserInfoActivity.this.user.getToken());
                                mUserServiceImpl.setCurrentUser(user);
                                mUserServiceImpl.saveCurrentUser(user);
                                UserInfoActivity.this.user = user;
                                initInfo();
                            }

                        } else {
                            Toast.makeText(UserInfoActivity.this, data.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            // When the server message equals the fixed re-login text, the login
                            // screen is opened on top, leaving this activity running.
                            if (data.getMessage().equals("请重新登录")) {
                                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                        isRequest = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The dialog is cancelled last, after the toast; it is the one from the
                        // latest request.
                        isRequest = false;
                        String errorMessage = RetrofitErrorHelp
                                .getRetrofitErrorMessage(error);
                        Toast.makeText(UserInfoActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                        customDialog.cancel();
                    }
                });

    }

    // 创建姓名编辑对话框
    private void createNameDialog() {
        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.dialog_name_editor, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(textEntryView);
        // 用户姓名输入编辑框
        edtUserName = (EditText) textEntryView
                .findViewById(R.id.user_name_editor);
        // 确定或者取消
        Button sLeftBtn = (Button) textEntryView
                .findViewById(R.id.dialog_left_btn);
        Button sRightBtn = (Button) textEntryView
                .findViewById(R.id.dialog_right_btn);

        // 对话框取消操作
        sLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });

        // 对话框确定按钮
        sRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtUserName.getText().toString())) {

                    Toast.makeText(UserInfoActivity.this, "请输入姓名！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 上传姓名
                    updateUserName(edtUserName.getText().toString());
                    sDialog.dismiss();
                }
            }
        });

        sDialog = builder.create();
        sDialog.show();
    }

    /**
     * Unlike the other updates this one shows no progress dialog, so the screen stays usable while
     * it runs.
     */
    private void updateUserName(String name) {
        isRequest = true;
        // A failure only shows a toast; no re-login check is made here.
        mUserService.updateUserName(name, user.getToken(),
                new UserCallBack<LoginUserType>(null) {
                    @Override
                    public void success(LoginUserType data, Response response) {
                        if (data.isResult()) {
                            if (data.getUser() != null) {
                                User user = data.getUser();
                                user.setToken(UserInfoActivity.this.user.getToken());
                                mUserServiceImpl.setCurrentUser(user);
                                mUserServiceImpl.saveCurrentUser(user);
                                UserInfoActivity.this.user = user;
                                initInfo();
                            }

                        } else {
                            Toast.makeText(UserInfoActivity.this, data.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        isRequest = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isRequest = false;
                        String errorMessage = RetrofitErrorHelp
                                .getRetrofitErrorMessage(error);
                        Toast.makeText(UserInfoActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Sends the string built by the date picker, for example "2001-3-5", and follows the same
     * success and re-login handling as updateSex.
     */
    private void updateBirthday(final String birthday) {
        isRequest = true;
        customDialog = CustomProgress.show(this, "", true, null);
        mUserService.updateBirthday(birthday, user.getToken(),
                new UserCallBack<LoginUserType>(null) {
                    @Override
                    public void success(LoginUserType data, Response response) {
                        customDialog.cancel();
                        if (data.isResult()) {
                            if (data.getUser() != null) {
                                User user = data.getUser();
                                user.setToken(UserInfoActivity.this.user.getToken());
                                mUserServiceImpl.setCurrentUser(user);
                                mUserServiceImpl.saveCurrentUser(user);
                                UserInfoActivity.this.user = user;
                                initInfo();
                            }
                        } else {
                            Toast.makeText(UserInfoActivity.this, data.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            if (data.getMessage().equals("请重新登录")) {
                                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                        isRequest = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isRequest = false;
                        String errorMessage = RetrofitErrorHelp
                                .getRetrofitErrorMessage(error);
                        Toast.makeText(UserInfoActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                        customDialog.cancel();
                    }
                });
    }

}
