/*
 * Retrofit form-encoded POST calls that fetch ad lists and the start page. Each method returns
 * void and hands the parsed AdsResult to its AdsCallBack asynchronously, with type and, in one
 * overload, version sent as form fields.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.AdsCallBack;
import com.torvolio.gqt1872Headlines.model.AdsResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AdsService {
	/**
	 * Both ads overloads post to this same path; the only difference is the extra version field.
	 */
	String ADS = "/ads";
	String GQTSTARTPAGE = "/gqtStartPage";
	/**
	 * 广告列表<br/>
	 */
	@FormUrlEncoded
	@POST(ADS)
	void ads(@Field("type") int type, AdsCallBack<AdsResult> callback);

	/**
	 * {@link AdsService#ads(int, AdsCallBack)} 的重载，带version参数传入<br/>
	 */
	@FormUrlEncoded
	@POST(ADS)
	void ads(@Field("type") int type,
			@Field("version") int version, AdsCallBack<AdsResult> callback);
	
	/**
	 * 获取启动页<br/>
	 */
	@FormUrlEncoded
	@POST(GQTSTARTPAGE)
	void gqtStartPage(@Field("type") int type,AdsCallBack<AdsResult> callback);
}
