/*
 * Retrofit calls for the merchant side: city list, location lookup, merchant listing and search,
 * product details, and order creation, payment and confirmation. GETs carry query parameters and
 * POSTs are form-encoded, with results delivered asynchronously through typed callbacks.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.DrivingRangeOrderCreateCallBack;
import com.torvolio.gqt1872Headlines.callback.DrivingRangeProductsCallBack;
import com.torvolio.gqt1872Headlines.callback.DrivingRangesCallBack;
import com.torvolio.gqt1872Headlines.callback.ProvinceInfoCallBack;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeOrderType;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeProductType;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangesType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceInfoType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface DrivingRangeService {

    String CITIES = "/cities";

    /**
     * CourseService uses the same path without the name parameter.
     */
    String FIND_PROVINCE = "/find_province";

    /**
     * loadDrivingRanges and loadDrivingRangesBySort both use this path. The first adds a page
     * parameter, and the second sends the same filters with no page.
     */
    String DRIVINGRANGES = "/merchant";

    String SEARCH_MERCHANT = "/search_merchant";

    /**
     * {tid} is replaced by the tid argument of loadProducts, so tid 3 requests
     * /merchant_product/3.
     */
    String PRODUCTS = "/merchant_product/{tid}";

    /**
     * Orders one product item from a merchant, with quantity, total price and optional coupon
     * fields all sent as strings.
     */
    String ORDER_CREATE_WITH_COUPON_NEW="/create_sports_order";

    /**
     * Same path as ORDER_CONFIRM, and CourseService uses it too, so both pay calls here post an
     * identical oid-only body.
     */
    String ORDER_TN = "/train_order_pay";

    String ORDER_CONFIRM = "/train_order_pay";

    /**
     * 取城市列表<br/>
     */
    @GET(CITIES)
    void loadCities(CitiesCallBack<CityType> callback);

    /**
     * 定位获取当前城市和省份<br/>
     */
    @GET(FIND_PROVINCE)
    void loadCurrentProvinceInfo(@Query("lat") String lat, @Query("lng") String lng, @Query("name") String name, ProvinceInfoCallBack<ProvinceInfoType> callback);


    /**
     * 取商户列表<br/>
     */
    @GET(DRIVINGRANGES)
    void loadDrivingRanges(@Query("sort") String sort, @Query("lat") String lat, @Query("lng") String lng, @Query("province") String province, @Query("type_id") String type_id, @Query("page") int page, DrivingRangesCallBack<DrivingRangesType> callback);

    /**
     * 按排序方式取商户列表<br/>
     */
    @GET(DRIVINGRANGES)
    void loadDrivingRangesBySort(@Query("sort") String sort, @Query("lat") String lat, @Query("lng") String lng, @Query("province") String province, @Query("type_id") String type_id, DrivingRangesCallBack<DrivingRangesType> callback);

    /**
     * 商户接口：/search_merchant <br/>
     * 按名称搜索商户<br/>
     */
    @GET(SEARCH_MERCHANT)
    void searchMerchant(@Query("type_id") String type_id,@Query("name") String name, @Query("lat") String lat,@Query("lng") String lng, DrivingRangesCallBack<DrivingRangesType> callback);
    /**
     * 获取产品详情<br/>
     */
    @GET(PRODUCTS)
    void loadProducts(@Path("tid") String tid, DrivingRangeProductsCallBack<DrivingRangeProductType> callback);

    /**
     * Unlike the course order, this sends an item id, price and name instead of tee-time and
     * player fields.
     */
    @FormUrlEncoded
    @POST(ORDER_CREATE_WITH_COUPON_NEW)
    void orderCreateWithCouponNew(@Field("token") String token,
                                  @Field("merchant_id") String merchant_id,
                                  @Field("size") String size,
                                  @Field("total_price") String total_price,
                                  @Field("item_id") String item_id,
                                  @Field("item_price") String item_price,
                                  @Field("item_name") String item_name,
                                  @Field("use_coupon") String use_coupon,
                                  @Field("user_coupon_id") String user_coupon_id,
                                  DrivingRangeOrderCreateCallBack<DrivingRangeOrderType> callback);

    /**
     * Sends only the order id.
     */
    @FormUrlEncoded
    @POST(ORDER_TN)
    void createOrderTN(@Field("oid") String oid,DrivingRangeOrderCreateCallBack<DrivingRangeOrderType> callback);

    /**
     * Same path and body as createOrderTN.
     */
    @FormUrlEncoded
    @POST(ORDER_CONFIRM)
    void confirmOrder(@Field("oid") String oid,DrivingRangeOrderCreateCallBack<DrivingRangeOrderType> callback);


}
