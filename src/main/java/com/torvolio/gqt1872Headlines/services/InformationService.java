package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Retrofit 1 service. The int parameters are primitives, so page, version and the like are always
 * sent, including when they are 0. Only String values can be dropped by passing null.
 */
public interface InformationService {

	public static final String NEW_LIST = "/newslist";

	/**
	 * getNews and getNewsHaveToken both read this endpoint with the same id; the second only adds
	 * the token query value.
	 */
	public static final String VIEW_NEWS = "/viewnews";

	public static final String VIEW_HOT_NEWS = "/viewhotnews";

	/**
	 * Unlike the other calls, this one posts a form body, so page, type_id, keyword and news_id
	 * travel in the body, not the URL.
	 */
	public static final String SEARCH_NEW_LIST = "/searchNewslist";

	/**
	 * 获取头条新闻
	 * 
	 * @param page
	 *            页
	 * @param addtime
	 *            时间
	 * @param version
	 *            版本
	 * @param infoCallBack
	 *            回调方法
	 */
	@GET(NEW_LIST)
	void getNewList(@Query("page") int page, @Query("addtime") String addtime,
                    @Query("version") int version,
                    InformationCallBack<InformationResult> infoCallBack);
	
	/**
	 * Same request as getNewList plus homePage and sort. Because these are ints, every call sends
	 * them.
	 */
	@GET(NEW_LIST)
	void getNewList1(@Query("page") int page, @Query("addtime") String addtime,
                     @Query("version") int version, @Query("homePage") int homePage,
                     @Query("sort") int sort,
                     InformationCallBack<InformationResult> infoCallBack);

	/**
	 * 获取头条新闻详细信息
	 * 
	 * @param id
	 *            头条新闻id
	 * @param infoCallBack
	 *            回调方法
	 */
	@GET(VIEW_NEWS)
	void getNews(@Query("id") int id,
			InformationCallBack<NewsDetailsResult> infoCallBack);
	
	/**
	 * 获取头条新闻详细信息
	 * 
	 * @param id
	 *            头条新闻id
	 * @param token
	 * @param infoCallBack
	 *            回调方法
	 */
	@GET(VIEW_NEWS)
	void getNewsHaveToken(@Query("id") int id, @Query("token") String token,
	                      InformationCallBack<NewsDetailsResult> infoCallBack);

	/**
	 * 获取热点新闻
	 * 
	 * @param curId
	 *            当前头条新闻id
	 * @param infoCallBack
	 *            回调方法
	 */
	@GET(VIEW_HOT_NEWS)
	void getViewHotNews(@Query("curId") int curId,
			InformationCallBack<InformationResult> infoCallBack);

	/**
	 * 模糊查询头条新闻
	 * 
	 * @param page
	 *            页
	 * @param type_id
	 * @param content
	 *            关键字
	 * @param newsId
	 *            头条新闻id
	 * @param infoCallBack
	 *            回调方法
	 */
	@FormUrlEncoded
	@POST(SEARCH_NEW_LIST)
	void getSearchNewList(@Field("page") int page,
			@Field("type_id") String type_id, @Field("keyword") String content,
			@Field("news_id") int newsId,
			InformationCallBack<InformationResult> infoCallBack);
}
