/*
 * Reads an order record from the response's "data" into OrderCrm. Ids, size, status and user_id
 * are ints, while the order number, names, times and prices are strings. Only the nested OrderCrm
 * is Serializable, so it can be passed through Java serialization apart from its wrapper.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OrderCrmType extends BaseModelType {

    @JsonProperty("data")
    private OrderCrm data;

    public OrderCrm getData() {
        return data;
    }

    public void setData(OrderCrm data) {
        this.data = data;
    }

    /**
     * Static so Jackson can create it without an enclosing OrderCrmType. With no serialVersionUID
     * declared, Java derives one from the class structure, so changing the fields changes it.
     */
    public static class OrderCrm implements Serializable {

        @JsonProperty("created_at")
        public String created_at;

        /**
         * The int ids read 0 when their keys are missing, which cannot be told apart from a real
         * 0.
         */
        @JsonProperty("crm_price_id")
        public int crm_price_id;
        @JsonProperty("crm_resources_id")
        public int crm_resources_id;
        @JsonProperty("description")
        public String description;
        @JsonProperty("goods_id")
        public int goods_id;
        @JsonProperty("goods_name")
        public String goods_name;
        @JsonProperty("id")
        public int id;
        @JsonProperty("kickdatetime")
        public String kickdatetime;
        @JsonProperty("member_price")
        public String member_price;
        @JsonProperty("order_no")
        public String order_no;
        @JsonProperty("price_id")
        public int price_id;
        @JsonProperty("resources_name")
        public String resources_name;
        @JsonProperty("service_man")
        public String service_man ;//球童id
        @JsonProperty("size")
        public int size;
        @JsonProperty("status")
        public int status;
        @JsonProperty("total_price")
        public String total_price;
        @JsonProperty("user_id")
        public int user_id;

    }


}
