/*
 * Retrofit calls for listing, searching and locating golf courses, loading tee times, facilitators
 * and products, and creating, paying, confirming and cancelling course orders. Read calls are GETs
 * with query parameters, and write calls are form-encoded POSTs. All results come back
 * asynchronously through typed callbacks. Several constants share one path, so different methods
 * can send requests to the same endpoint.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CourseCitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.CoursesCallBack;
import com.torvolio.gqt1872Headlines.callback.DrivingRangeProductsCallBack;
import com.torvolio.gqt1872Headlines.callback.ProvinceInfoCallBack;
import com.torvolio.gqt1872Headlines.modeltype.CourseOrderRefundType;
import com.torvolio.gqt1872Headlines.modeltype.CourseOrderType;
import com.torvolio.gqt1872Headlines.modeltype.CourseType;
import com.torvolio.gqt1872Headlines.modeltype.CoursesType;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeProductType;
import com.torvolio.gqt1872Headlines.modeltype.FacilitatorsType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceInfoType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CourseService {

    /**
     * DRIVINGRANGES_SORT holds the same path. loadCourseBySort and loadCourses therefore hit one
     * endpoint and differ only in the page parameter.
     */
    String COURSES = "/courses";

    /**
     * DrivingRangeService declares the same path, but its version of the location lookup also
     * sends a name parameter.
     */
    String FIND_PROVINCE = "/find_province";

    String PROVINCES = "/provinces";

    /**
     * Ends in a slash, so query strings are appended after it, as in /course_teetime/?mid=...
     */
    String TEE_TIME = "/course_teetime/";

    String TEE_FACILITATOR = "/teetime";

    String PRODUCTS = "/train_product/{tid}";

    String ORDER_CREATE = "/create_course_order";

    String ORDER_CREATE_NEW = "/create_sports_course_order";

    /**
     * ORDER_CONFIRM is the same path, and createOrderTN and confirmOrder both send only oid, so
     * their requests are identical.
     */
    String ORDER_TN = "/train_order_pay";

    String ORDER_CONFIRM = "/train_order_pay";

    String CANCLE_COURSE_ORDER = "/cancle_course_order";

    String ORDER_CANCLES = "/order_cancles";
    // 搜索高尔夫
    String SEARCH_COURSE = "/search_course";
    /**
     * Same string as COURSES.
     */
    String DRIVINGRANGES_SORT = "/courses";

    /**
     * 按排序方式取高尔夫列表<br/>
     */
    @GET(DRIVINGRANGES_SORT)
    void loadCourseBySort(@Query("sort") String sort, @Query("lat") String lat, @Query("lng") String lng, @Query("province") String province, CoursesCallBack<CoursesType> callback);

    /**
     * 取高尔夫列表<br/>
     */
    @GET(COURSES)
    void loadCourses(@Query("lat") String lat, @Query("lng") String lng, @Query("province") String province, @Query("sort") String sort, @Query("page") int page, CoursesCallBack<CoursesType> callback);

    /**
     * 定位获取当前城市和省份<br/>
     */
    @GET(FIND_PROVINCE)
    void loadCurrentProvinceInfo(@Query("lat") String lat, @Query("lng") String lng, ProvinceInfoCallBack<ProvinceInfoType> callback);

    /**
     * 获取所有省份 <br/>
     */
    @GET(PROVINCES)
    void loadProvince(CourseCitiesCallBack<ProvinceType> callback);

    /**
     * 获取球场详情<br/>
     */
    @GET(TEE_TIME)
    void loadTeeTime(@Query("mid") String mid, @Query("date") String date, @Query("page")int page , CoursesCallBack<CourseType> callBack);


    /**
     * Loads tee-time facilitators for one merchant, tee time and course on a date; all four values
     * are sent as query strings.
     */
    @GET(TEE_FACILITATOR)
    void loadTeeFacilitator(@Query("mid") String mid,@Query("ttid") String ttid,@Query("cid") String cid,@Query("date") String date, CoursesCallBack<FacilitatorsType> callBack);
    /**
     * 获取产品详情<br/>
     */
    @GET(PRODUCTS)
    void loadProducts(@Path("tid") String tid, DrivingRangeProductsCallBack<DrivingRangeProductType> callback);

    /**
     * Posts the booking form to ORDER_CREATE; every value, prices included, is sent as a string
     * field.
     */
    @FormUrlEncoded

    @POST(ORDER_CREATE)
    void orderCreate(@Field("token") String token,
                     @Field("merchant_id") String merchant_id,
                     @Field("teetime_id") String teetime_id,
                     @Field("teetime") String teetime,
                     @Field("size") String size,
                     @Field("agent_id") String agent_id,
                     @Field("course_id") String course_id,
                     @Field("course_name") String course_name,
                     @Field("item_price") String item_price,
                     @Field("total_price") String total_price,
                     @Field("price_id") String price_id,
                     @Field("players") String players,
                     @Field("contact") String contact,
                     CoursesCallBack<CourseOrderType> callback);
    /**
     * 创建订单，带使用优惠券
     */
    @FormUrlEncoded
    @POST(ORDER_CREATE)
    void orderCreateWithCoupon(@Field("token") String token,
                               @Field("merchant_id") String merchant_id,
                               @Field("teetime_id") String teetime_id,
                               @Field("teetime") String teetime,
                               @Field("size") String size,
                               @Field("agent_id") String agent_id,
                               @Field("course_id") String course_id,
                               @Field("course_name") String course_name,
                               @Field("item_price") String item_price,
                               @Field("total_price") String total_price,
                               @Field("price_id") String price_id,
                               @Field("players") String players,
                               @Field("contact") String contact,
                               @Field("use_coupon") String use_coupon,
                               @Field("user_coupon_id") String user_coupon_id,
                               CoursesCallBack<CourseOrderType> callback);


    /**
     * Takes the same parameters as orderCreateWithCoupon, use_coupon and user_coupon_id included,
     * but posts to ORDER_CREATE_NEW instead of ORDER_CREATE.
     */
    @FormUrlEncoded

    @POST(ORDER_CREATE_NEW)
    void orderCreateWithCouponNew(@Field("token") String token,
                                  @Field("merchant_id") String merchant_id,
                                  @Field("teetime_id") String teetime_id,
                                  @Field("teetime") String teetime,
                                  @Field("size") String size,
                                  @Field("agent_id") String agent_id,
                                  @Field("course_id") String course_id,
                                  @Field("course_name") String course_name,
                                  @Field("item_price") String item_price,
                                  @Field("total_price") String total_price,
                                  @Field("price_id") String price_id,
                                  @Field("players") String players,
                                  @Field("contact") String contact,
                                  @Field("use_coupon") String use_coupon,
                                  @Field("user_coupon_id") String user_coupon_id,
                                  CoursesCallBack<CourseOrderType> callback);

    /**
     * Sends only the order id to the shared pay path.
     */
    @FormUrlEncoded
    @POST(ORDER_TN)
    void createOrderTN(@Field("oid") String oid,CoursesCallBack<CourseOrderType> callback);

    /**
     * Same path and body as createOrderTN; only the method name differs.
     */
    @FormUrlEncoded
    @POST(ORDER_CONFIRM)
    void confirmOrder(@Field("oid") String oid,CoursesCallBack<CourseOrderType> callback);

    /**
     * Cancels by order number and players, and resends size and total price with the request.
     */
    @FormUrlEncoded
    @POST(CANCLE_COURSE_ORDER)
    void cancleCourseOrder(@Field("token") String token,
                               @Field("order_no") String order_no,
                               @Field("players_id") String players_id,
                               @Field("size") String size,
                               @Field("total_price") String total_price,
                               CoursesCallBack<CourseOrderType> callback);

    /**
     * Loads cancellation or refund records for the user identified by token.
     */
    @GET(ORDER_CANCLES)
    void loadOrderCancles(@Query("token") String token, CoursesCallBack<CourseOrderRefundType> callback);

    /**
     * 高尔夫接口：/search_course
     * 按名称搜索高尔夫<br/>
     */
    @GET(SEARCH_COURSE)
    void searchCourse(@Query("name") String name,@Query("lat") String lat,@Query("lng") String lng, CoursesCallBack<CoursesType> callback);
}
