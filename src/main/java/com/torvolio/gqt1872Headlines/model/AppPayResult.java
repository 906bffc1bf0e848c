/*
 * Response model whose data field holds one OrderPayResult, the set of payment parameters returned
 * for an order: prepay id, app id, nonce, timestamp, package, sign, partner id, and the order's
 * own id and order number.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

public class AppPayResult extends BaseModelType{
    @JsonProperty("data")
    private OrderPayResult data;

    public static class OrderPayResult{
        @JsonProperty("prepayid")
        public String prepayId;
        @JsonProperty("appid")
        public String appId;
        @JsonProperty("noncestr")
        public String nonceStr;

        @JsonProperty("timestamp")
        public String timeStamp;
        /**
         * The Java field cannot be named package, a reserved word; Jackson still reads it from the
         * JSON key package.
         */
        @JsonProperty("package")
        public String pack_age;
        @JsonProperty("sign")
        public String sign;
        @JsonProperty("partnerid")
        public String partnerId;
        @JsonProperty("id")
        public String id;
        @JsonProperty("order_no")
        public String order_no;
    }
    public OrderPayResult getData() {
        return data;
    }

    public void setData(OrderPayResult data) {
        this.data = data;
    }
}
