/*
 * Declares the Retrofit 1 endpoints for listing cities and merchants, loading a merchant's
 * products, searching merchants, and creating, confirming and paying for orders. Each method
 * returns void: Retrofit builds the request from the annotated path, query, path-placeholder or
 * form-field parameters, and hands the parsed reply to the callback passed last, so results arrive
 * asynchronously rather than as return values. The methods share no state. Order creation posts
 * the order's items and prices, while confirmOrder and createOrderTN each take only an oid and
 * post it to the same path.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.CityInfoCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarOrderCreateCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarProductsCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarsCallBack;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CityInfoType;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarOrderType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarProductType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarsType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Annotation values must be compile-time constants, so each endpoint path is a constant here;
 * interface fields are implicitly public static final.
 */
public interface IndoorBarService
{
	/**
	 * Fetched by loadCities with no parameters; OneYuanService declares its own constant with the
	 * same path.
	 */
	static final String CITIES = "/cities";

	/**
	 * Queried with the same sort, lat, lng, city and type_id parameters as the merchant list, but
	 * parsed as CityInfoType.
	 */
	static final String FIND_CITY = "/find_city";

	/**
	 * Backs both loadIndoorBars and loadIndoorBarsBySort, which take identical parameters and send
	 * identical requests, so only the sort argument changes the ordering of the list.
	 */
	static final String INDOOR_BARS = "/merchant";

	static final String PRODUCTS = "/merchant_product/{tid}";

	/**
	 * searchMerchant sends only type_id and name, with no location, so results are not tied to the
	 * caller's position.
	 */
	static final String SEARCH_MERCHANT = "/search_merchant";
	/**
	 * 创建订单
	 */
	static final String ORDER_CREATE = "/create_order";
	/**
	 * 确认订单
	 */
	static final String ORDER_CONFIRM = "/golfbar_order_pay";
	
	/**
	 * Holds the same path as ORDER_CONFIRM, so confirmOrder and createOrderTN send the same oid
	 * form post and differ only in the type the reply is parsed into: BaseModelType versus
	 * IndoorBarOrderType.
	 */
	static final String ORDER_TN = "/golfbar_order_pay";

	/**
	 * 获取城市
	 * 
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(CITIES)
	public void loadCities(CitiesCallBack<CityType> cityCallBack);

	/**
	 * 获取城市信息
	 * 
	 * @param sort_way
	 * @param lat
	 * @param lng
	 * @param city
	 * @param tid
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(FIND_CITY)
	public void loadCurrentCityInfo(@Query("sort") String sort_way,
	                                @Query("lat") String lat, @Query("lng") String lng,
	                                @Query("city") String city, @Query("type_id") String tid,
	                                CityInfoCallBack<CityInfoType> cityCallBack);

	/**
	 * 展示店铺列表
	 * 
	 * @param sort_way
	 * @param lat
	 * @param lng
	 * @param city
	 * @param tid
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(INDOOR_BARS)
	public void loadIndoorBars(@Query("sort") String sort_way,
	                           @Query("lat") String lat, @Query("lng") String lng,
	                           @Query("city") String city, @Query("type_id") String tid,
	                           IndoorBarsCallBack<IndoorBarsType> cityCallBack);
	
	/**
	 * 根据不同排序方式展示店铺列表
	 * 
	 * @param sort_way
	 * @param lat
	 * @param lng
	 * @param city
	 * @param tid
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(INDOOR_BARS)
	public void loadIndoorBarsBySort(@Query("sort") String sort_way,
	                           @Query("lat") String lat, @Query("lng") String lng,
	                           @Query("city") String city, @Query("type_id") String tid,
	                           IndoorBarsCallBack<IndoorBarsType> cityCallBack);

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
	 * 展示店铺列表
	 * 
	 * @param tid
	 *            类型
	 * @param name
	 *            名称
	 * @param cityCallBack
	 *            传递回调方法
	 */
	@GET(SEARCH_MERCHANT)
	public void searchMerchant(@Query("type_id") String tid,
	                           @Query("name") String name,
	                           IndoorBarsCallBack<IndoorBarsType> cityCallBack);

	/**
	 * 创建订单 确认订单
	 * 
	 */
	@FormUrlEncoded
	@POST(ORDER_CREATE)
	void orderCreate(@Field("token") String token,
	                 @Field("merchant_id") String merchant_id, @Field("size") String size,
	                 @Field("total_price") String total_price,
	                 @Field("item_id") String item_id, @Field("item_price") String item_price,
	                 @Field("item_name") String item_name,
			IndoorBarOrderCreateCallBack<IndoorBarOrderType> orderCallBack);
	
	/**
	 * Posts to the same create-order path as orderCreate and adds the use_coupon and
	 * user_coupon_id fields. Fields are matched by name on the server, but arguments bind by
	 * position, so callers must pass item_price before item_name, as declared.
	 */
	@FormUrlEncoded
	@POST(ORDER_CREATE)
	void orderCreateWithCoupon(@Field("token") String token,
	                           @Field("merchant_id") String merchant_id,
	                           @Field("size") String size,
	                 @Field("total_price") String total_price,
	                 @Field("item_id") String item_id, 
	                 @Field("item_price") String item_price,
	                 @Field("item_name") String item_name,
	                 @Field("use_coupon") String use_coupon,
	                 @Field("user_coupon_id") String user_coupon_id,
			IndoorBarOrderCreateCallBack<IndoorBarOrderType> orderCallBack);
	
	/**
	 * 确认订单
	 * @param oid
	 * @param orderCallBack
	 */
	@FormUrlEncoded
	@POST(ORDER_CONFIRM)
	void confirmOrder(@Field("oid") String oid,
			IndoorBarOrderCreateCallBack<BaseModelType> orderCallBack);
	
	/**
	 * 创建订单支付订单
	 * @param oid
	 * @param orderCallBack
	 */
	@FormUrlEncoded
	@POST(ORDER_TN)
	void createOrderTN(@Field("oid") String oid,
	                   IndoorBarOrderCreateCallBack<IndoorBarOrderType> orderCallBack);
}
