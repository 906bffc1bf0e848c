/*
 * Declares the Retrofit endpoints for accounts: login, registration, verification codes with and
 * without a captcha, password and profile changes, avatar upload, feedback, messages, app market
 * and push registration, saved players and coupon codes. Each call is asynchronous and reports
 * through the callback passed last. Calls made for a logged-in user send a token field or query
 * parameter. Most results arrive as LoginUserType, which lets callers refresh the stored user from
 * the reply.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.AddCouponCallBack;
import com.torvolio.gqt1872Headlines.callback.UpdateCallBack;
import com.torvolio.gqt1872Headlines.callback.UserCallBack;
import com.torvolio.gqt1872Headlines.callback.UuidCallBack;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CaptchaType;
import com.torvolio.gqt1872Headlines.modeltype.DefultStringType;
import com.torvolio.gqt1872Headlines.modeltype.LoginUserType;
import com.torvolio.gqt1872Headlines.modeltype.PlayersType;
import com.torvolio.gqt1872Headlines.modeltype.UpdateType;
import com.torvolio.gqt1872Headlines.modeltype.UserMessageType;
import com.torvolio.gqt1872Headlines.modeltype.UuidModelType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyCodeType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface UserService {
    /**
     * The login path, used by login.
     */
    String PREFIX = "/login";
    String MOBILELOGIN = "/mobilelogin";
    String REGISTER = "/regist";
    String FIND_PW = "/find_pw";
    String SET_CODE = "/set_invite_code";
    String CREATE_VERIFY_CODE = "/create_verify_code";
    String CHANGE_MOBILE = "/change_mobile";
    String CHANGE_BIRTHDAY = "/change_birthday";
    String CHANGE_SEX = "/change_sex";
    String CHANGE_USER_NAME = "/change_name";
    String UPDATE_USER_INFO = "/user/update";
    String UPDATE_USER_PHOTO="/change_avatar";
    String UPDATEPSD = "/change_pw";
    String POSt_UUID="/set_app_market";
    String CHECK_USER_NAME ="/check_user_name";
    String UPDATE="/update";
    String SET_USER_PUSH_INF="/set_user_push_info";
    String CAPTCHA = "/captcha";
    String CREATE_VERIFY_CODE_CAPTCHA="/create_verify_code_captcha";
    String ADD_USERS_FEEDBACKS="/add_users_feedbacks";
    String MY_PLAYER = "/my_players";
    String MY_PLAYER_ADD="/my_player_add";
    String MY_PLAYER_MODIFY="/my_player_modify";
    String MY_PLAYER_DELETE = "/my_player_del";
    String MESSAGE_NUMBER = "/message_unread";
    String MESSAGE="/messages";
    String MESSAGE_READ="/message_read";
    String ADD_COUPON = "/exchange_code";

    @FormUrlEncoded
    @POST(PREFIX)
    void login(@Field("name") String name, @Field("pw") String pw, UserCallBack<LoginUserType> callback);

    /**
     * Sends the phone number under the key name with no password field.
     */
    @FormUrlEncoded
    @POST(MOBILELOGIN)
    void mobilelogin(@Field("name") String phone, UserCallBack<LoginUserType> callback);

    /**
     * Sends credentials with ori, real_name, app_type, market_type_id and uuid; the last three use
     * the same keys as post_uuid.
     */
    @FormUrlEncoded
    @POST(REGISTER)
    void register(@Field("name") String name, @Field("pw") String pw, @Field("ori") String ori,
                  @Field("real_name") String real_name, @Field("app_type")String type,
                  @Field("market_type_id")String market,@Field("uuid")String uuid,
                  UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(CREATE_VERIFY_CODE)
    void createVerifyCode(@Field("mobile") String mobile, UserCallBack<VerifyCodeType> callback);

    /**
     * Same path as the two-argument createVerifyCode, with an extra type field.
     */
    @FormUrlEncoded
    @POST(CREATE_VERIFY_CODE)
    void createVerifyCodeHaveType(@Field("mobile") String mobile, @Field("type") String type,
                      UserCallBack<VerifyCodeType> callback);

    /**
     * Overload of createVerifyCode that posts to the captcha path, adding captchaId and code; its
     * argument count picks the path.
     */
    @FormUrlEncoded
    @POST(CREATE_VERIFY_CODE_CAPTCHA)
    void createVerifyCode(@Field("mobile") String mobile,@Field("captchaId") String captchaId,
                          @Field("code") String code, UserCallBack<VerifyCodeType> callback);

    @FormUrlEncoded
    @POST(CREATE_VERIFY_CODE_CAPTCHA)
    void createVerifyCodeHaveType(@Field("mobile") String mobile, @Field("type") String type,
                                  @Field("captchaId") String captchaId,
          @Field("code") String code, UserCallBack<VerifyCodeType> callback);

    /**
     * Sends the mobile number and the new pw to find_pw; no token is sent.
     */
    @FormUrlEncoded
    @POST(FIND_PW)
    void setNewPsd(@Field("mobile") String mobile, @Field("pw") String pw, UserCallBack<DefultStringType> callback);

    @FormUrlEncoded
    @POST(SET_CODE)
    void setCode(@Field("token") String token, @Field("code") String code, UserCallBack<LoginUserType> callback);

    /**
     * Posts only a type field, and the reply is parsed as UpdateType through UpdateCallBack.
     */
    @FormUrlEncoded
    @POST(UPDATE)
    void update(@Field("type")String s,UpdateCallBack<UpdateType> callback);

    @FormUrlEncoded
    @POST(CHANGE_MOBILE)
    void updateMobile(@Field("mobile") String mobile, @Field("token") String token, UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(CHANGE_BIRTHDAY)
    void updateBirthday(@Field("birthday") String birthday, @Field("token") String token, UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(CHANGE_SEX)
    void updateSex(@Field("sex") String sex, @Field("token") String token, UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(CHANGE_USER_NAME)
    void updateUserName(@Field("name") String name, @Field("token") String token, UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(ADD_USERS_FEEDBACKS)
    void addFeedbacks(@Field("token") String token, @Field("content") String content, UserCallBack<BaseModelType> callback);

    /**
     * Multipart upload: the avatar file and the token each go as a separate part rather than as
     * form fields.
     */
    @Multipart
    @POST(UPDATE_USER_PHOTO)
    void updateUserPhoto(@Part("avatar") TypedFile avatar, @Part("token") String token, UserCallBack<LoginUserType> callback);

    @FormUrlEncoded
    @POST(MESSAGE_READ)
    void readMessage(@Field("token")String token,@Field("message_id")String message_id, UserCallBack<DefultStringType> userCallBack);
    /**
     * Sends the token as a query parameter; the unread count comes back as a DefultStringType.
     */
    @GET(MESSAGE_NUMBER)
    void getMessageNumber(@Query("token") String ui, UserCallBack<DefultStringType> userCallBack);
    /**
     * type_id selects which messages are listed.
     */
    @GET(MESSAGE)
    void getMessage(@Query("token") String token,@Query("type_id") String type_id, UserCallBack<UserMessageType> userCallBack);
    /**
     * Sends the old password as oldpw and the new one as pw.
     */
    @FormUrlEncoded
    @POST(UPDATEPSD)
    void updatePsd(@Field("token") String token, @Field("oldpw") String oldpw,
                   @Field("pw") String pw, UserCallBack<LoginUserType> callback);

    @GET(CHECK_USER_NAME)
    void checkUserName(@Query("name") String username, UserCallBack<BaseModelType> userCallBack);
    /**
     * Reports app_type, market_type_id and uuid without a token, and answers through UuidCallBack.
     */
    @FormUrlEncoded
    @POST(POSt_UUID)
    void post_uuid(@Field("app_type") String app_type, @Field("market_type_id") String market_type_id,
                              @Field("uuid") String uuid,
                    final UuidCallBack<UuidModelType> callback);
    /**
     * Sends the push_id, push_channel and device_type fields together with the token.
     */
    @FormUrlEncoded
    @POST(SET_USER_PUSH_INF)
    void setpush_inf(@Field("token")String token,@Field("push_id")String pushid,
                     @Field("push_channel")String push_channel,@Field("device_type")String device_type,
                     UserCallBack<LoginUserType> callback);
    /**
     * The captcha reply holds what the captcha variants of createVerifyCode send as captchaId and
     * code.
     */
    @FormUrlEncoded
    @POST(CAPTCHA)
    void captcha(@Field("type") int type, UserCallBack<CaptchaType> userCallBack);


    /**
     * Player list, add, modify and delete all reply with PlayersType; modify and delete name the
     * player by pid.
     */
    @GET(MY_PLAYER)
    void getPlayers(@Query("token") String token,UserCallBack<PlayersType> userCallBack);
    @FormUrlEncoded
    @POST(MY_PLAYER_ADD)
    void addPlayers(@Field("token") String some, @Field("name") String name,
                    UserCallBack<PlayersType> userCallBack);
    @FormUrlEncoded
    @POST(MY_PLAYER_MODIFY)
    void updatePlayers(@Field("token") String token, @Field("name") String name,
                       @Field("pid") String id,UserCallBack<PlayersType> userCallBack);
    @FormUrlEncoded
    @POST(MY_PLAYER_DELETE)
    void deletePlayers(@Field("token") String token, @Field("pid") String id,
                       UserCallBack<PlayersType> userCallBack);

    /**
     * Sends the token and the coupon code as query parameters on a GET, not as form fields.
     */
    @GET(ADD_COUPON)
    void addCoupin( @Query("token") String token,
                   @Query("code") String code,AddCouponCallBack<BaseModelType> callback);
}
