/*
 * Keeps only the order number, read from the JSON key order_no.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一元抢购订单（下单接口 "data"）
 */
public class OneYuanOrder {

    @JsonProperty("order_no")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
