/*
 * Models a topic response whose "data" holds a Topics object. Topics pairs a NewsSubject header
 * with a News page, which holds InformationResult.Information items and page counters. The nested
 * classes use public annotated fields and no accessors.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

import java.util.List;

public class TopicsResult extends BaseModelType{

	@JsonProperty("data")
	private Topics data;

	public Topics getData() {
		return data;
	}

	public void setData(Topics data) {
		this.data = data;
	}


	/**
	 * Declared static so Jackson can create it without an enclosing TopicsResult instance; the
	 * same holds for NewsSubject and Topics.
	 */
	public static class News {

		@JsonProperty("list")
		public List<InformationResult.Information> list;

		@JsonProperty("pageNumber")
		public int pageNumber;

		@JsonProperty("pageSize")
		public int pageSize;

		@JsonProperty("totalPage")
		public int totalPage;

		@JsonProperty("totalRow")
		public int totalRow;

	}

	public static class NewsSubject {

		@JsonProperty("addtime")
		public String addtime;

		@JsonProperty("id")
		public int id;

		@JsonProperty("info")
		public String info;

		@JsonProperty("is_delete")
		public int is_delete;

		@JsonProperty("is_top")
		public int is_top;

		@JsonProperty("picurl")
		public String picurl;

		@JsonProperty("title")
		public String title;
		@JsonProperty("top_endtime")
		public String top_endtime;

	}

	public static class Topics {
		@JsonProperty("news")
		public News news;
		@JsonProperty("newsSubject")
		public NewsSubject newsSubject;
	}
}
