/*
 * Declares the Retrofit endpoints for coach lessons: listing and searching lessons by position and
 * city, loading a coach or a single lesson, creating a lesson order with or without a coupon,
 * posting an oid to the order-pay path, and resolving cities. Every call is asynchronous and
 * reports through the callback passed last. Most results come through TeacherCallBack typed to the
 * expected model, while city lookups use their own callback types.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.CityInfoCallBack;
import com.torvolio.gqt1872Headlines.callback.TeacherCallBack;
import com.torvolio.gqt1872Headlines.modeltype.CityInfoType;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.modeltype.ClassOrderType;
import com.torvolio.gqt1872Headlines.modeltype.TeacherClassType;
import com.torvolio.gqt1872Headlines.modeltype.TeacherType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TeacherService {
    String TEACHER = "/coache_sale_items";
    String ORDER_CREATE = "/create_order";
    String TEACHER_INFO = "/coache_info";
    String CLASS_INFO = "/coache_item/{id}";
    String COACHE_ITEMS_WITH_CID = "/coache_items_with_cid";
    String ORDER_TN = "/golfbar_order_pay";
    String PRODUCTS = "/golfbar_product/{tid}";
    String CITIES = "/cities";
    String FIND_CITY = "/find_city";
    String SEARCH_COACHE = "/search_coache";
    /**
     * Holds the same path string as TEACHER.
     */
    String TEACHER_SORT = "/coache_sale_items";


    /**
     * Sends lat, lng, city and sort as query pairs in that order.
     */
    @GET(TEACHER)
    void loadTeachers(@Query("lat") String la, @Query("lng") String lng,
                      @Query("city") String city, @Query("sort") String sort,
                      TeacherCallBack<TeacherClassType> callBack);

    /**
     * Hits the same path and sends the same four values as loadTeachers; only the argument order
     * differs, so sort is the first query pair here.
     */
    @GET(TEACHER)
    void loadClassBySort(@Query("sort") String sort, @Query("lat") String la,
                      @Query("lng") String lng, @Query("city") String city,
                      TeacherCallBack<TeacherClassType> callBack);

    /**
     * Form keys differ from parameter names: productId is sent as merchant_id, teacherId as
     * item_id and subject as item_name.
     */
    @FormUrlEncoded
    @POST(ORDER_CREATE)
    void orderCreate(@Field("token") String token, @Field("merchant_id") String productId,
                          @Field("size") String count, @Field("total_price") String total,
                          @Field("item_id") String teacherId, @Field("item_name") String subject,
                          @Field("item_price") String price,
                          TeacherCallBack<ClassOrderType> callBack);


    @GET(TEACHER_INFO)
    void getTeacherInfo(@Query("mid") String teacherId,
                        TeacherCallBack<TeacherType> callBack);

    /**
     * The argument replaces {id} in the path, so an id of 42 requests /coache_item/42.
     */
    @GET(CLASS_INFO)
    void getClassInfo(@Path("id") String ClassId,
                      TeacherCallBack<TeacherClassType> callBack);

    /**
     * Sends cid and ing as query parameters.
     */
    @GET(COACHE_ITEMS_WITH_CID)
    void getTeacherClasses(@Query("cid") String cid,@Query("ing") String ing,
                           TeacherCallBack<TeacherClassType> callBack);

    /**
     * Posts only the oid field, and the reply is read as a ClassOrderType.
     */
    @FormUrlEncoded
    @POST(ORDER_TN)
    void createOrderTN(@Field("oid") String oid,
                       TeacherCallBack<ClassOrderType> callBack);

    @GET(CITIES)
    void loadCities(CitiesCallBack<CityType> city);

    /**
     * Sends the coordinates to find_city, which answers with a CityInfoType rather than a city
     * list.
     */
    @GET(FIND_CITY)
    void loadCurrentCityInfo(@Query("lat") String lat, @Query("lng") String lng,
                             CityInfoCallBack<CityInfoType> city);

    @GET(SEARCH_COACHE)
    void searchCoache(@Query("name") String name, @Query("lat") String lat,
                             @Query("lng") String lng,TeacherCallBack<TeacherClassType> callBack);

    /**
     * Posts to the same path as orderCreate with the same keys plus use_coupon and user_coupon_id.
     */
    @FormUrlEncoded
    @POST(ORDER_CREATE)
    void orderCreateWithCoupon(@Field("token") String token, @Field("merchant_id") String productId,
                               @Field("size") String count, @Field("total_price") String total,
                               @Field("item_id") String teacherId, @Field("item_name") String subject,
                               @Field("item_price") String price,@Field("use_coupon") String couponID,
                               @Field("user_coupon_id") String userCouponId,
                               TeacherCallBack<ClassOrderType> callBack);
}
