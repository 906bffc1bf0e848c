/*
 * Declares the Retrofit 1 endpoints used around a user's orders: coupons, order tickets, comments
 * and ratings, order lists and per-type order details, city lookup, products, order creation, free
 * and in-app payment, payment status checks and cancellation. Each method builds one request from
 * its annotated parameters, returns nothing, and hands the parsed reply to the callback passed
 * last. Several paths are shared, so the Java method chosen, not the URL, decides which type the
 * reply is parsed into, as with the four order-detail loaders on ORDER_DETAIL.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CityInfoCallBack;
import com.torvolio.gqt1872Headlines.callback.CouponsCallBack;
import com.torvolio.gqt1872Headlines.callback.FreePayOrderCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarOrderCreateCallBack;
import com.torvolio.gqt1872Headlines.callback.IndoorBarProductsCallBack;
import com.torvolio.gqt1872Headlines.callback.OneYuanCallBack;
import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.AppPayResult;
import com.torvolio.gqt1872Headlines.model.WXPayConfirmData;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CityInfoType;
import com.torvolio.gqt1872Headlines.modeltype.CommenEvalautionType;
import com.torvolio.gqt1872Headlines.modeltype.CommenEvalautionsType;
import com.torvolio.gqt1872Headlines.modeltype.CouponsType;
import com.torvolio.gqt1872Headlines.modeltype.CourseOrderDetailType;
import com.torvolio.gqt1872Headlines.modeltype.CourseOrderRefundDetailType;
import com.torvolio.gqt1872Headlines.modeltype.FreeOrderType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarOrderType;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarProductType;
import com.torvolio.gqt1872Headlines.modeltype.MyOrderCouponsType;
import com.torvolio.gqt1872Headlines.modeltype.MyOrderType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanOrderType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanProductDetailType;
import com.torvolio.gqt1872Headlines.modeltype.OrderCouponType;
import com.torvolio.gqt1872Headlines.modeltype.OrderDrivingRangeDetailType;
import com.torvolio.gqt1872Headlines.modeltype.OrderIndoorBarDetailType;
import com.torvolio.gqt1872Headlines.modeltype.OrderTeacherClassDetailType;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Several paths repeat values from IndoorBarService and OneYuanService, but they are separate
 * constants, so changing one interface's path leaves the others untouched.
 */
public interface OrderService
{
	/**
	 * Read by loadOrders with token, status and type queries, parsed as MyOrderType.
	 */
	static final String MY_ORDERS = "/my_orders";

	/**
	 * Here the city lookup sends only lat and lng, while IndoorBarService's version of this path
	 * also sends sort, city and type_id.
	 */
	static final String FIND_CITY = "/find_city";

	/**
	 * One path for every order kind. loadClassOrderDetail, loadOrderIndoorBarDetail,
	 * loadCourseOrderDetail and loadOrderDrivingRangeDetail send the same token and order_no query
	 * and differ only in the result type, so the caller must pick the loader that matches the
	 * order's kind.
	 */
	static final String ORDER_DETAIL = "/my_order_details";

	/**
	 * Same /golfbar_product/{tid} template as OneYuanService.PRODUCTS; loadProducts fills {tid}.
	 */
	static final String PRODUCTS = "/golfbar_product/{tid}";
	/**
	 * 优惠券查询
	 */
	static final String COUPONS = "/coupons";
	/**
	 * 免费支付订单
	 */
	static final String FREE_PAY_ORDER = "/free_pay_order";

	/**
	 * ORDER_CONFIRM and ORDER_TN hold the same path, so confirmOrder and createOrderTN send
	 * identical oid posts and differ only in callback and parsed type.
	 */
	static final String ORDER_CONFIRM = "/golfbar_order_pay";
	static final String ORDER_TN = "/golfbar_order_pay";
	/**
	 * appPay posts order_no and pay_type here, and appCrmPay posts the same two fields to
	 * APP_CRM_PAY; both replies parse as AppPayResult.
	 */
	static final String APP_PAY = "/sports_app_pay";
	static final String APP_CRM_PAY = "/crm_order_pay";
	/**
	 * 取消订单
	 */
	static final String ORDER_CANCEL = "/cancle_course_order";

	/**
	 * The {id} segment is filled from getProductInfo's id argument.
	 */
	static final String PRODUCT_INOF = "/get_item/{id}";
	/**
	 * orderCreateFreeNew posts token and order_no to this path, not to FREE_PAY_ORDER.
	 */
	static final String FREE_PAY_ORDER_NEW = "/sports_free_pay_order";

	/**
	 * queryWxoder posts order_no here and receives WXPayConfirmData.
	 */
	static final String QUERY_WXORDER = "/query_wxorder";

	/**
	 * Same /create_order path as IndoorBarService, but orderCreate here parses the reply as
	 * OneYuanOrderType and declares item_name before item_price, so positional arguments differ
	 * between the two interfaces.
	 */
	static final String ORDER_CREATE = "/create_order";
	/**
	 * loadProductComments reads comments for one item_id, while queryComments reads them for a
	 * merchant_id; both parse as CommenEvalautionsType.
	 */
	static final String GET_PRODUCT_COMMENTS = "/query_comments_by_item";
	/**
	 * 获取订单券码
	 */
	static final String GET_ORDER_TICKET = "/get_order_ticket";
	/**
	 * 添加订单评价
	 */
	public static final String ADD_COMMENTS = "/add_comments";

	/**
	 * verifyPromotion here parses the reply as BaseModelType, whereas OneYuanService's method on
	 * the same path uses VerifyModelType.
	 */
	static final String VERIFY_PROMOTION = "/verify_promotion";

	/**
	 * geOrdertCoupons sends token, merchant_id and price queries and parses the list as
	 * MyOrderCouponsType.
	 */
	static final String ORDER_COUPONS = "/get_user_coupons";

	static final String DRIVINGRANGES_SORT = "/{sort_way}";
	/**
	 * 商家评价查询
	 */
	public static final String QUERY_COMMENTS = "/query_comments";

	/**
	 * Returns a merchant's comment count and star rating as CommenEvalautionType, the same type
	 * addComments receives.
	 */
	public static final String QUERY_COMMENTS_NUM_STAR_BY_MERCHANT = "/query_comments_num_star_by_merchant";
	
	/**
	 * 添加课程评价
	 */
	public static final String ADD_COURSE_ORDER_COMMENTS = "/add_course_order_comments";
	/**
	 * 查询优惠券
	 * @param userId
	 * @param status
	 * @param commenEvalauationCallBack
	 */
	@GET(COUPONS)
	void getCoupons(@Query("token") String userId,@Query("status") String status,
	                CouponsCallBack<CouponsType> commenEvalauationCallBack);

	/**
	 * The userId argument is sent as the token query, next to order_no; the reply parses as
	 * OrderCouponType.
	 */
	@GET(GET_ORDER_TICKET)
	void getOrderTicket(@Query("token") String userId,@Query("order_no") String order_no,
	                    OrderCallBack<OrderCouponType> callBack);

	/**
	 * 添加订单评价
	 * 
	 * @param userId
	 * @param orderId
	 * @param starNum
	 * @param comment
	 * @param callBack
	 */
	@FormUrlEncoded
	@POST(ADD_COMMENTS)
	public void addComments(@Field("token") String userId,
	                        @Field("order_id") String orderId,
	                        @Field("star_level") String starNum,
	                        @Field("content") String comment,
			OrderCallBack<CommenEvalautionType> callBack);
	
	/**
	 * Posts the same four fields as addComments, but to the course comments path and with an int
	 * down field. addCourseCommentsGood uses this path with up and merchant_operator_id instead,
	 * so the method called decides which flag the server sees.
	 */
	@FormUrlEncoded
	@POST(ADD_COURSE_ORDER_COMMENTS)
	public void addCourseCommentsBad(@Field("token") String userId,
	                        @Field("order_id") String orderId,
	                        @Field("star_level") String starNum,
	                        @Field("content") String comment,
	                        @Field("down") int down,
			OrderCallBack<CommenEvalautionType> callBack);
	
	/**
	 * merchant_operator_id is sent only by this variant; up, like down, is a primitive int and is
	 * always included.
	 */
	@FormUrlEncoded
	@POST(ADD_COURSE_ORDER_COMMENTS)
	public void addCourseCommentsGood(@Field("token") String userId,
	                                  @Field("order_id") String orderId,
	                                  @Field("star_level") String starNum,
	                                  @Field("content") String comment,
	                                  @Field("merchant_operator_id") String merchant_operator_id,
	                                  @Field("up") int up,
			OrderCallBack<CommenEvalautionType> callBack);
	

	/**
	 * 查询商家评价 列表
	 * 
	 * @param merchant_id
	 * @param callBack
	 */
	@GET(QUERY_COMMENTS)
	public void queryComments(@Query("merchant_id") String merchant_id,
			OrderCallBack<CommenEvalautionsType> callBack);

	/**
	 * 查询商家评价数量和星级
	 * 
	 * @param merchant_id
	 * @param callBack
	 */
	@GET(QUERY_COMMENTS_NUM_STAR_BY_MERCHANT)
	public void queryCommentsNumStarByMerchant(
	                                           @Query("merchant_id") String merchant_id,
			OrderCallBack<CommenEvalautionType> callBack);

	/**
	 * 获取商品评论
	 * 
	 * @param item_id
	 * @param callBack
	 */
	@GET(GET_PRODUCT_COMMENTS)
	public void loadProductComments(@Query("item_id") String item_id,
			OrderCallBack<CommenEvalautionsType> callBack);

	/**
	 * 获取我的球童课堂订单
	 * 
	 * @param token
	 * @param order_no
	 * @param callBack
	 */
	@GET(ORDER_DETAIL)
	public void loadClassOrderDetail(@Query("token") String token,
                                     @Query("order_no") String order_no,
			OrderCallBack<OrderTeacherClassDetailType> callBack);

	/**
	 * 获取我的室内吧订单详情
	 * 
	 * @param token
	 * @param order_no
	 * @param callBack
	 */
	@GET(ORDER_DETAIL)
	public void loadOrderIndoorBarDetail(@Query("token") String token,
                                         @Query("order_no") String order_no,
			OrderCallBack<OrderIndoorBarDetailType> callBack);

	/**
	 * 获取我的课程订单详情
	 * 
	 * @param token
	 * @param order_no
	 * @param callBack
	 */
	@GET(ORDER_DETAIL)
	public void loadCourseOrderDetail(@Query("token") String token,
                                      @Query("order_no") String order_no,
			OrderCallBack<CourseOrderDetailType> callBack);

	/**
	 * 获取练习场订单详情
	 * 
	 * @param token
	 * @param order_no
	 * @param callBack
	 */
	@GET(ORDER_DETAIL)
	public void loadOrderDrivingRangeDetail(@Query("token") String token,
                                            @Query("order_no") String order_no,
			OrderCallBack<OrderDrivingRangeDetailType> callBack);

	/**
	 * 加载我的订单列表
	 * 
	 * 
	 * @param token
	 * @param status
	 * @param type
	 * @param cityCallBack
	 */
	@GET(MY_ORDERS)
	public void loadOrders(@Query("token") String token,
                           @Query("status") String status,
			@Query("type") String type, OrderCallBack<MyOrderType> cityCallBack);

	/**
	 * 获取城市信息
	 * 
	 * @param latitude
	 * @param longitude
	 * @param cityCallBack
	 *            回调方法
	 */
	@GET(FIND_CITY)
	public void loadCurrentCityInfo(@Query("lat") String latitude,
	                                @Query("lng") String longitude,
	                                CityInfoCallBack<CityInfoType> cityCallBack);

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
	 * 确认订单
	 * 
	 * @param oid
	 * @param orderCallBack
	 */
	@FormUrlEncoded
	@POST(ORDER_CONFIRM)
	void confirmOrder(@Field("oid") String oid,
			OneYuanCallBack<BaseModelType> orderCallBack);

	/**
	 * Posts oid to the same path as confirmOrder; only the callback type and parsed result differ.
	 */
	@FormUrlEncoded
	@POST(ORDER_TN)
	void createOrderTN(@Field("oid") String oid,
			IndoorBarOrderCreateCallBack<IndoorBarOrderType> orderCallBack);

	/**
	 * 创建订单 确认订单
	 * 
	 */
	@FormUrlEncoded
	@POST(ORDER_CREATE)
	void orderCreate(@Field("token") String token,
	                 @Field("merchant_id") String merchant_id, @Field("size") String size,
	                 @Field("total_price") String total_price,
	                 @Field("item_id") String item_id,
	                 @Field("item_name") String item_name,
	                 @Field("item_price") String item_price,
			OneYuanCallBack<OneYuanOrderType> orderCallBack);

	/**
	 * Coupons usable on an order, chosen by merchant_id and the price string.
	 */
	@GET(ORDER_COUPONS)
	public void geOrdertCoupons(@Query("token") String token,
	                            @Query("merchant_id") String merchant_id,
			@Query("price") String price,
			CouponsCallBack<MyOrderCouponsType> callBack);
	/**
	 * The id becomes the path segment, so "5" requests /get_item/5; a null id makes Retrofit
	 * throw.
	 */
	@GET(PRODUCT_INOF)
	public void getProductInfo(@Path("id") String id,
			OneYuanCallBack<OneYuanProductDetailType> driveCallBack);
	/**
	 * Completes an order without payment and parses the reply as FreeOrderType.
	 */
	@FormUrlEncoded
	@POST(FREE_PAY_ORDER_NEW)
	public void orderCreateFreeNew(@Field("token") String token,
	                        @Field("order_no") String order_no,
			FreePayOrderCallBack<FreeOrderType> productsCallBack);
	/**
	 * A GET, so the token travels in the URL query.
	 */
	@GET(VERIFY_PROMOTION)
	public void verifyPromotion(@Query("token") String token,@Query("item_id") String itemId, OrderCallBack<BaseModelType> callBack);
	/**
	 * pay_type is a primitive int and always sent; the reply goes to a plain retrofit.Callback
	 * rather than one of the app's callback types.
	 */
	@FormUrlEncoded
	@POST(APP_PAY)
	void appPay(@Field("order_no") String orderno,
	            @Field("pay_type") int payway,
	            Callback<AppPayResult> orderCallBack);
	
	/**
	 * Same two fields as appPay, posted to the CRM payment path.
	 */
	@FormUrlEncoded
	@POST(APP_CRM_PAY)
	void appCrmPay(@Field("order_no") String orderno,
	            @Field("pay_type") int payway,
	               Callback<AppPayResult> orderCallBack);

	/**
	 * Form post of order_no only, to check WeChat payment status after paying.
	 */
	@FormUrlEncoded
	@POST(QUERY_WXORDER)
	void queryWxoder(@Field("order_no") String orderno,
			Callback<WXPayConfirmData> orderCallBack);
	//取消订单
	@FormUrlEncoded
	@POST(ORDER_CANCEL)
	void orderCancel(@Field("token") String token,
	                 @Field("order_no") String order_no,
	                 @Field("players_id") String players_id,
	                 @Field("size") int size,
	                 @Field("total_price") String total_price,
			OrderCallBack<CourseOrderRefundDetailType> callBack);
	
}
