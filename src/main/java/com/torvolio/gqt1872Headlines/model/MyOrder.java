/*
 * Holds one order row as Jackson binds it from JSON, with getters only. Every value, price and
 * status included, stays a String, so callers compare or parse the text themselves.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的订单 row. merchantType "1"/"5" driving range, "2" indoor bar, "3" class, "4" course.
 * Passed to the order detail screens as the "order" extra.
 */
public class MyOrder implements Serializable {

    /**
     * Fixed explicitly so that Java serialization keeps accepting the order passed as an extra
     * while this class stays unchanged.
     */
    private static final long serialVersionUID = 7639933721558734954L;

    @JsonProperty("order_no")
    private String orderNo;

    @JsonProperty("merchant_type")
    private String merchantType;

    /**
     * Bound from the JSON key item_name, even though the field and its getter are called name.
     */
    @JsonProperty("item_name")
    private String name;

    /**
     * The price arrives as text; convert it before doing any sums.
     */
    @JsonProperty("total_price")
    private String totalPrice;

    @JsonProperty("status")
    private String status;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    @JsonProperty("created_at")
    private String createdAt;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
