/*
 * Jackson model for a list response of information items. data holds Information entries, each
 * with identifiers, text, media URLs, int flags and an AlbumList of pictures; AlbumList entries
 * carry a news_id, a sort order, and full and thumbnail picture URLs. NewsDetailsResult reuses
 * Information for its recommend list, so changing a field here also changes that response's
 * mapping.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

import java.io.Serializable;
import java.util.List;

public class InformationResult extends BaseModelType {


    @JsonProperty("data")
    private List<Information> data;

    /**
     * Public fields are filled directly by Jackson; Information does not implement Serializable,
     * unlike AlbumList, so Java serialization of an Information instance throws
     * NotSerializableException.
     */
    public static class Information{
        @JsonProperty("id")
        public int id;
        @JsonProperty("type_id")
        public int type_id;
        @JsonProperty("typename")
        public String typename;
        @JsonProperty("subject_id")
        public String subject_id;
        @JsonProperty("subject_pic")
        public String subject_pic;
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
        @JsonProperty("sort")
        public int sort;
        /**
         * is_top, search and isdelete are kept as received ints, and a missing key leaves them at
         * 0.
         */
        @JsonProperty("is_top")
        public int is_top;
        @JsonProperty("search")
        public int search;
        @JsonProperty("top_endtime")
        public String top_endtime;
        @JsonProperty("isdelete")
        public int isdelete;
        @JsonProperty("adUrl")
        public String adUrl;
        @JsonProperty("AlbumList")
        public List<AlbumList> AlbumList;
        @JsonProperty("totalRow")
        public int totalRow;
        @JsonProperty("tab")
        public String tab;


    }

    /**
     * Serializable picture record; its ints default to 0 and its strings to null when their keys
     * are absent.
     */
    public static class AlbumList implements Serializable {
        @JsonProperty("id")
        public int id;
        @JsonProperty("news_id")
        public int news_id;
        @JsonProperty("title")
        public String title;
        @JsonProperty("remark")
        public String remark;
        @JsonProperty("pic_url")
        public String pic_url;
        @JsonProperty("pic_url_thumb")
        public String pic_url_thumb;
        @JsonProperty("sort")
        public int sort;
    }


    public List<Information> getData() {
        return data;
    }

    public void setData(List<Information> data) {
        this.data = data;
    }
}
