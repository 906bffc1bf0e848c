/*
 * Declares the Retrofit 1 endpoints behind the one-yuan promotion flow: finding the user's
 * province, listing, searching and showing promotion items, verifying an item for a user, creating
 * a sports order with optional coupon, and confirming or fetching payment data for an order. Each
 * request is built from the annotated parameters, and its result arrives asynchronously in the
 * callback passed last. Location travels as lat and lng query strings, single resources are
 * addressed through path placeholders, and order creation and payment use form-encoded POST
 * bodies.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarOrderCreateCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarProductsCallBack;
import com.torvolio.gqt1872Headlines.callback.OneYuanCallBack;
import com.torvolio.gqt1872Headlines.callback.ProvinceInfoCallBack;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarOrderType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarProductType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanOrderType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanProductDetailType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanProductType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceInfoType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyModelType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface OneYuanService
{
	static final String CITIES = "/cities";

	static final String FIND_PROVINCE = "/find_province";

	static final String ONEYUAN_ITEM = "/promotion_sports_items";

	static final String PROMOTION_HOME_ITEMS = "/promotion_home_items";

	/**
	 * Unlike IndoorBarService.PRODUCTS, this resolves under /golfbar_product; tid "3" gives
	 * /golfbar_product/3.
	 */
	static final String PRODUCTS = "/golfbar_product/{tid}";

	static final String SEARCH_PROMOTION_SPORTS_ITEMS = "/search_promotion_sports_items";
	/**
	 * 确认订单
	 */
	static final String ORDER_CONFIRM = "/golfbar_order_pay";
	
	/**
	 * Same path as ORDER_CONFIRM, so createOrderTN and confirmOrder post the same oid field and
	 * differ only in the response type.
	 */
	static final String ORDER_TN = "/golfbar_order_pay";

	static final String DRIVINGRANGES_SORT = "/{sort_way}";
	/**
	 * The {id} segment is filled from getProductInfo's id argument.
	 */
	static final String PRODUCT_INOF = "/get_item/{id}";
	/**
	 * Orders created through this service go to /create_sports_order, not to the /create_order
	 * path that IndoorBarService uses.
	 */
	static final String ORDER_CREATE_New = "/create_sports_order";

	/**
	 * Verification is a GET, so token and item_id are sent in the URL query rather than in a form
	 * body.
	 */
	static final String VERIFY_PROMOTION = "/verify_promotion";

	/**
	 * 获取城市
	 * 
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(CITIES)
	public void loadCities(CitiesCallBack<CityType> cityCallBack);

	/**
	 * 获取省份信息
	 * 
	 * @param lat
	 * @param lng
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(FIND_PROVINCE)
	public void loadCurrentProvinceInfo(@Query("lat") String lat,
	                                    @Query("lng") String lng,
	                                    ProvinceInfoCallBack<ProvinceInfoType> cityCallBack);

	/**
	 * 获取商品列表
	 * 
	 * @param tid
	 *            分类id
	 * @param productsCallBack
	 *            回调方法
	 */
	@GET(PRODUCTS)
	public void loadProducts(@Path("tid") String tid,
			IndoorBarProductsCallBack<IndoorBarProductType> productsCallBack);

	/**
	 * 获取一元游列表
	 * 
	 * @param province
	 * @param lat
	 * @param lng
	 * @param productsCallBack
	 *            回调方法
	 */
	@GET(ONEYUAN_ITEM)
	public void loadProductsOneyuan(@Query("province") String province,
	                                @Query("lat") String lat, @Query("lng") String lng,
			OneYuanCallBack<OneYuanProductType> productsCallBack);

	/**
	 * Home-page promotion list filtered only by lat and lng, with no province, and parsed into the
	 * same OneYuanProductType as loadProductsOneyuan.
	 */
	@GET(PROMOTION_HOME_ITEMS)
	void getHomePromotionProducItem(@Query("lat") String lat,
	                                @Query("lng") String lng,
			OneYuanCallBack<OneYuanProductType> productsCallBack);

	/**
	 * Adds a name query to lat and lng; the result type matches the list calls, so one callback
	 * type serves listing and search.
	 */
	@GET(SEARCH_PROMOTION_SPORTS_ITEMS)
	void getSearchPromotionProducItem(@Query("name") String name,
	                                  @Query("lat") String lat,
	                                  @Query("lng") String lng,
			OneYuanCallBack<OneYuanProductType> productsCallBack);

	/**
	 * 创建订单 确认订单
	 */
	@FormUrlEncoded
	@POST(ORDER_TN)
	void createOrderTN(@Field("oid") String oid,
			IndoorBarOrderCreateCallBack<IndoorBarOrderType> orderCallBack);

	/**
	 * 获取一元游单个商品详情
	 * 
	 * @param id
	 *            当前条码id
	 * @param driveCallBack
	 *            回调
	 */
	@GET(PRODUCT_INOF)
	public void getProductInfo(@Path("id") String id,
			OneYuanCallBack<OneYuanProductDetailType> driveCallBack);

	/**
	 * Posts oid to the same path as createOrderTN but parses the reply as BaseModelType.
	 */
	@FormUrlEncoded
	@POST(ORDER_CONFIRM)
	void confirmOrder(@Field("oid") String oid,
			OneYuanCallBack<BaseModelType> orderCallBack);

	/**
	 * Sends the same nine form fields as IndoorBarService.orderCreateWithCoupon but to
	 * ORDER_CREATE_New, and parses the reply as OneYuanOrderType. Arguments bind by position, so
	 * item_price comes before item_name.
	 */
	@FormUrlEncoded
	@POST(ORDER_CREATE_New)
	void orderCreateWithCoupon(@Field("token") String token,
	                           @Field("merchant_id") String merchant_id,
	                           @Field("size") String size,
	                           @Field("total_price") String total_price,
	                           @Field("item_id") String item_id,
	                           @Field("item_price") String item_price,
	                           @Field("item_name") String item_name,
	                           @Field("use_coupon") String use_coupon,
	                           @Field("user_coupon_id") String user_coupon_id,
			OneYuanCallBack<OneYuanOrderType> orderCallBack);

	/**
	 * Checks a promotion item against the user's token and parses the reply as VerifyModelType.
	 */
	@GET(VERIFY_PROMOTION)
	public void verifyPromotion(@Query("token") String token,
	                            @Query("item_id") String item_id,
			OneYuanCallBack<VerifyModelType> orderCallBack);
}
