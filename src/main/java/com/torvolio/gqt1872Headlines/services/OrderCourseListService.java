/*
 * Declares the Retrofit 1 endpoints for course bookings: paging a user's orders and discounted
 * course prices, checking and viewing a price resource, reading an order's kickoff time and
 * details, creating an order and loading its payment details. Every result comes back through an
 * OrderCourseListCallBack whose type parameter fixes how the reply is parsed. A resourcesId links
 * the price calls, and an orderNo links the order-level ones.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.OutTime;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.OrderCourseListResult;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.modeltype.OrderDetailsResult;
import com.torvolio.gqt1872Headlines.modeltype.OrderDetailsType;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType;
import com.torvolio.gqt1872Headlines.modeltype.PayOrderCompleteType;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Only the constant paths and method signatures live here; request building and callback dispatch
 * are done by Retrofit.
 */
public interface OrderCourseListService {
	/**
	 * 订单列表
	 */
	public static final String ORDERLIST = "/orderlist";
	/**
	 * 开球时间
	 */
	public static final String CHECKTIME = "/checktime";
	/**
	 * 查询课程优惠 列表
	 */
	public static final String CHECKPRICE = "/checkprice";

	/**
	 * 查询课程优惠 查看详情
	 */
	public static final String COURSEDETAIL = "/courseDetail";

	/**
	 * 查询优惠 list显示
	 */
	public static final String PRICELIST = "/pricelist";

	/**
	 * 查询订单详情
	 */

	public static final String ORDERDETAIL = "/orderDetail";
	/**
	 * 生成crm订单
	 */
	public static final String CREATE_CRM_ORDER = "/create_crm_order";
	/**
	 * 生成课程订单
	 */
	public static final String PAYORDERDETAIL = "/payOrderDetail";

	/**
	 * page is a primitive int, so it is always sent; for example, page 2 yields page=2 in the
	 * query, next to the token.
	 */
	@GET(ORDERLIST)
	public void orderlist(@Query("page") int page,
	                      @Query("token") String token,
			OrderCourseListCallBack<OrderListType> orderCallBack);

	/**
	 * Combines area with lat and lng queries and pages through the result with the int page.
	 */
	@GET(PRICELIST)
	public void pricelist(@Query("page") int page,
	                      @Query("area") String area, @Query("lat") String lat,
	                      @Query("lng") String lng,
			OrderCourseListCallBack<OrderCourseListResult> orderCallBack);

	/**
	 * Takes the same resourcesId as courseDetail but parses only a BaseModelType status.
	 */
	@GET(CHECKPRICE)
	public void checkprice(@Query("resourcesId") String resourcesId,
			OrderCourseListCallBack<BaseModelType> orderCallBack);

	/**
	 * Returns the full OrderDetailsType for the same resourcesId that checkprice uses.
	 */
	@GET(COURSEDETAIL)
	public void courseDetail(@Query("resourcesId") String resourcesId,
			OrderCourseListCallBack<OrderDetailsType> orderCallBack);

	/**
	 * Keyed by orderNo, not resourcesId, and parsed as the model OutTime.
	 */
	@GET(CHECKTIME)
	public void checktime(@Query("orderNo") String orderNo,
			OrderCourseListCallBack<OutTime> orderCallBack);

	/**
	 * Also keyed by orderNo and parsed as OrderDetailsResult.
	 */
	@GET(ORDERDETAIL)
	public void orderDetail(@Query("orderNo") String orderNo,
			OrderCourseListCallBack<OrderDetailsResult> orderDetailCallBack);

	/**
	 * Form post that creates the order from a price id, a size, a kicktime, and the player's name
	 * and mobile; every field is sent as a String.
	 */
	@FormUrlEncoded
	@POST(CREATE_CRM_ORDER)
	void create_crm_order(@Field("token") String token,
	                      @Field("priceid") String priceid,
	                      @Field("size") String size,
	                      @Field("kicktime") String kicktime,
	                      @Field("name") String name, @Field("mobile") String mobile,
			OrderCourseListCallBack<OrderCrmType> orderCourseListCallBack);


	/**
	 * Sends only order_no; the overload below posts to the same path and adds a version field.
	 */
	@FormUrlEncoded
	@POST(PAYORDERDETAIL)
	void payOrderDetail(@Field("order_no") String order_no,
			OrderCourseListCallBack<PayOrderCompleteType> orderCourseListCallBack);


	/**
	 * Because version is a primitive int, this overload always includes it, while the one above
	 * never sends it.
	 */
	@FormUrlEncoded
	@POST(PAYORDERDETAIL)
	void payOrderDetail(@Field("order_no") String order_no, @Field("version") int version,
			OrderCourseListCallBack<PayOrderCompleteType> orderCourseListCallBack);

}
