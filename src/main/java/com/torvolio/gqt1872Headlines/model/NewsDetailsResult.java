/*
 * Jackson model for a news detail response. data is one NewsDetails object that bundles the main
 * News article, a list of Comment entries, a recommend list typed as
 * InformationResult.Information, a short content string, a count and a favoritestatus int. News,
 * Comment and Recommend are nested classes with public fields. CommentResult also uses this nested
 * Comment type for its list.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

import java.util.List;

public class NewsDetailsResult extends BaseModelType {


    @JsonProperty("data")
    private NewsDetails data;

    /**
     * **********************************News Structure*********************************
     */
    public static class News {
        @JsonProperty("id")
        public int id;
        @JsonProperty("type_id")
        public int type_id;
        /**
         * subject_id is an int here, while InformationResult.Information keeps subject_id as a
         * String, so the same JSON key maps to different Java types in the two models.
         */
        @JsonProperty("subject_id")
        public int subject_id;
        @JsonProperty("title")
        public String title;
        @JsonProperty("keyword")
        public String keyword;
        @JsonProperty("content")
        public String content;
        @JsonProperty("author")
        public String author;
        @JsonProperty("source")
        public String source;
        @JsonProperty("smallpicurl")
        public String smallpicurl;
        @JsonProperty("picurl")
        public String picurl;
        @JsonProperty("videourl")
        public String videourl;
        @JsonProperty("addtime")
        public String addtime;
        @JsonProperty("is_top")
        public int is_top;
        @JsonProperty("top_endtime")
        public String top_endtime;
        @JsonProperty("isdelete")
        public int isdelete;
    }

    /**
     * **********************************Comment  Structure*********************************
     */
    public static class Comment {
        /**
         * Each comment carries the news_id of its article, plus nickname, headpic, content and
         * addtime strings.
         */
        @JsonProperty("id")
        public int id;
        @JsonProperty("news_id")
        public int news_id;
        @JsonProperty("nickname")
        public String nickname;
        @JsonProperty("headpic")
        public String headpic;
        @JsonProperty("content")
        public String content;
        @JsonProperty("addtime")
        public String addtime;
    }

    /**
     * **********************************Recommend  Structure*********************************
     */
    public static class Recommend {
        /**
         * Recommend has the same keys as News except keyword and smallpicurl.
         */
        @JsonProperty("id")
        public int id;
        @JsonProperty("title")
        public String title;
        @JsonProperty("content")
        public String content;
        @JsonProperty("type_id")
        public int type_id;
        @JsonProperty("subject_id")
        public int subject_id;
        @JsonProperty("picurl")
        public String picurl;
        @JsonProperty("author")
        public String author;
        @JsonProperty("source")
        public String source;
        @JsonProperty("videourl")
        public String videourl;
        @JsonProperty("addtime")
        public String addtime;
        @JsonProperty("is_top")
        public int is_top;
        @JsonProperty("top_endtime")
        public String top_endtime;
        @JsonProperty("isdelete")
        public int isdelete;
    }


    //  NewsDetails
    public static class NewsDetails {
        @JsonProperty("news")
        public News news;
        @JsonProperty("comment")
        public List<Comment> comment;
        /**
         * Recommended entries deserialize as InformationResult.Information, not the Recommend
         * class above, so they also get fields such as typename and AlbumList.
         */
        @JsonProperty("recommend")
        public List<InformationResult.Information> recommend;
        @JsonProperty("shortcontent")
        public String shortcontent;
        /**
         * count and favoritestatus are ints; when a key is missing they stay at 0.
         */
        @JsonProperty("count")
        public int count;
        @JsonProperty("favoritestatus")
        public int favoritestatus;


    }

    public NewsDetails getData() {
        return data;
    }

    public void setData(NewsDetails data) {
        this.data = data;
    }
}
