/*
 * Retrofit form-encoded POST calls that page through a user's favourites and add a news item to
 * them. The user is identified by the token field, and results arrive asynchronously through typed
 * callbacks.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.FavoriteCallBack;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.model.FavoriteResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The favourites list is parsed as InformationResult, the same type news lists use, while adding
 * returns a FavoriteResult.
 */
public interface FavoriteService {
	/**
	 * 我的收藏
	 */
	String FINDUSERFAVORITE = "/finduserfavorite";
	
	/**
	 * 添加收藏
	 */
	String ADD_FAVORITE = "/addfavorite";
	
	
	
	/**
	 * 我的收藏<br/>
	 */
	@FormUrlEncoded
	@POST(FINDUSERFAVORITE)
	void finduserfavorite(@Field("token") String token,@Field("page") int page, InformationCallBack<InformationResult> callback);
	
	
	
	/**
	 * 添加收藏<br/>
	 */
	@FormUrlEncoded
	@POST(ADD_FAVORITE)
	void addFavorite(@Field("token") String token, @Field("newsid") int newsId,FavoriteCallBack<FavoriteResult> callback);
	
}
