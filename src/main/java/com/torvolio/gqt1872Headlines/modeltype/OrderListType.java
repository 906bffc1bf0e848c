/*
 * Binds an order-list response: "data" is an object whose "list" array becomes OrderListData
 * entries, one per element in array order.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrderListType extends BaseModelType {

	@JsonProperty("data")
    private OrderListTypeData data;

    public void setData(OrderListTypeData data) {
        this.data = data;
    }

    public OrderListTypeData getData() {
        return data;
    }

    /**
     * Static nested wrapper matching the object under "data"; an absent "list" key leaves the
     * field null.
     */
    public static class OrderListTypeData {
        @JsonProperty("list")
        public List<OrderListData> list;
    }

    /**
     * Unlike the detail model, whose fields are all Strings, is_pay, price_id, total_price, status
     * and size are ints here, so a missing key yields 0 and codes are compared numerically.
     */
    public static class OrderListData {
        @JsonProperty("desc")
        public String desc; //描述

        @JsonProperty("remaintime")
        public long remaintime;   //剩余时间

        @JsonProperty("resources_name")
        public String resources_name;


        @JsonProperty("crm_resources_id")
        public String crm_resources_id;

        @JsonProperty("is_pay")
        public int is_pay;

      	@JsonProperty("price_id")
        public int price_id;

        @JsonProperty("kickdatetime")
        public String kickdatetime;

        @JsonProperty("goods_name")
        public String goods_name;

      	@JsonProperty("total_price")
        public int total_price;

      	@JsonProperty("order_no")
        public String order_no;

        @JsonProperty("status")
        public int status;

        @JsonProperty("size")
        public int size;

    }
}
