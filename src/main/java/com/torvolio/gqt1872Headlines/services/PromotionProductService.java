/*
 * Declares the Retrofit endpoints for a promotional item: reading its detail near a location,
 * reading the purchase limit for a token, and creating an order for it. Each method returns void
 * and takes a callback as its last argument, so Retrofit runs the request in the background and
 * hands the parsed body to that callback.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.DrivingRangeOrderCreateCallBack;
import com.torvolio.gqt1872Headlines.callback.PromotionProductCallBack;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeOrderType;
import com.torvolio.gqt1872Headlines.modeltype.PromotionProductModelType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PromotionProductService {
    String PROMOTION_ITEM_DETAIL = "/get_promotion_item_detail";
    String GET_PROMOTION_LIMIT = "/get_promotion_limit";
    String PROMOTION_ORDER = "/create_promotion_order";

    /**
     * Sends item_id, lat and lng as query parameters; the result arrives as the same model type
     * that getPromotionLimit uses.
     */
    @GET(PROMOTION_ITEM_DETAIL)
    void getPromotionItemDetail(@Query("item_id") String itemId,@Query("lat") String lat, @Query("lng") String lng,
                                PromotionProductCallBack<PromotionProductModelType> callBack);

    @GET(GET_PROMOTION_LIMIT)
    void getPromotionLimit(@Query("token") String token,@Query("item_id") String itemId,
                                PromotionProductCallBack<PromotionProductModelType> callBack);

    @FormUrlEncoded
    @POST(PROMOTION_ORDER)
    void orderCreatePromotionProduct(@Field("token") String token, @Field("merchant_id") String productId,
                                     @Field("size") String count, @Field("total_price") String total,
                                     @Field("item_id") String teacherId, @Field("item_name") String subject,
                                     @Field("item_price") String price,@Field("use_coupon") String couponID,
                                     @Field("user_coupon_id") String userCouponId,
                                     DrivingRangeOrderCreateCallBack<DrivingRangeOrderType> callBack);
}
