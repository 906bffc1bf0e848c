/*
 * Jackson binds a response whose "data" object holds a merchant, a list of bookable sessions and a
 * picture URL. OrderDetails nests one Merchant and a List of Kick, and each public field is filled
 * by the key named in its annotation.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrderDetailsType extends BaseModelType{

    @JsonProperty("data")
    private OrderDetails data;


    public OrderDetails getData() {
        return data;
    }

    public void setData(OrderDetails data) {
        this.data = data;
    }


    /**
     * Static nested holder for the "data" payload; any key absent from the JSON leaves its field
     * null.
     */
    public static class OrderDetails{
        @JsonProperty("merchant")
        public Merchant merchant;
        /**
         * Jackson builds one Kick per array element in array order; if the key is absent the field
         * stays null, not an empty list.
         */
        @JsonProperty("list")
        public List<Kick> list;
        @JsonProperty("picurl")
        public String picurl;
    }
    /**
     * Its keys are camelCase while Merchant's are snake_case, so each annotation value must match
     * the server's spelling exactly.
     */
    public static class Kick{
        @JsonProperty("id")
        public String id ;//唯一ID
        @JsonProperty("kickdate")
        public String kickdate; //	比赛日期
        @JsonProperty("startKickTime")
        public String startKickTime ;//开球时间
        @JsonProperty("endKickTime")
        public String endKickTime;//结束时间
        @JsonProperty("calCode")
        public String calCode ;//场次编号DM07：足球 DM02：篮球
        @JsonProperty("dm02")
        public String dm02 ;//体育项目代码
        @JsonProperty("goodsId")
        public String goodsId ;//	商品ID
        @JsonProperty("priceId")
        public String priceId ;//	商品PRICE表ID
        @JsonProperty("resourcesId")
        public String resourcesId ;//	资源ID
        @JsonProperty("goodsName")
        public String goodsName ;//	商品名称
        @JsonProperty("memberPrice")
        public String memberPrice ;//	会员价格
        @JsonProperty("desc")
        public String desc ;//	描述
    }
    /**
     * Static nested so Jackson can build it on its own; every field is a String, including the
     * coordinates, which callers must parse before using them as numbers.
     */
    public static class Merchant{
        @JsonProperty("crm_services")
        public String crm_services ; //商家服务
        @JsonProperty("crm_rule")
        public String crm_rule ;//商家规则
        @JsonProperty("crm_brief_intro")
        public String crm_brief_intro;//简介
        @JsonProperty("crm_cancle_rule")
        public String crm_cancle_rule ;  //退票规则
        @JsonProperty("address")
        public String address ;//商家地址
        @JsonProperty("lng")
        public String lng ;//商家经度
        @JsonProperty("lat")
        public String lat ; //商家纬度
        @JsonProperty("name")
        public String name ;//商家名称

    }
}
