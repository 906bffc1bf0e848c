/*
 * Retrofit form-encoded POST calls that load a page of comments for an item and add a comment to a
 * news item. Results arrive asynchronously as CommentResult through a CommentCallBack.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CommentCallBack;
import com.torvolio.gqt1872Headlines.model.CommentResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CommentService {
	/**
	 * 评论列表
	 */
	String COMMENTLIST = "/commentlist";
	
	/**
	 * Both addComment variants post here; addCommentHasToken only adds a token field to the same
	 * newsid and content body.
	 */
	String ADDCOMMENT = "/addcomment";
	
	
	
	/**
	 * 评论列表<br/>
	 */
	@FormUrlEncoded
	@POST(COMMENTLIST)
	void commentList(@Field("id") int id, @Field("page") int page, CommentCallBack<CommentResult> callback);
	
	
	
	/**
	 * 新闻评论<br/>
	 */
	@FormUrlEncoded
	@POST(ADDCOMMENT)
	void addComment(@Field("newsid") int newsId, @Field("content") String content, CommentCallBack<CommentResult> callback);
	
	
	/**
	 * 新闻评论，带token<br/>
	 */
	@FormUrlEncoded
	@POST(ADDCOMMENT)
	void addCommentHasToken(@Field("newsid") int newsId, @Field("content") String content, @Field("token") String token, CommentCallBack<CommentResult> callback);
	
	
}
