/*
 * Read-only detail bound by Jackson from merchant_name, address and size. CourseOrderDetail and
 * OrderDrivingRangeDetail extend it and reuse these fields unchanged.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 订单详情：商家、地址、人数
 */
public class OrderTeacherClassDetail implements Serializable {

    @JsonProperty("merchant_name")
    private String merchantName;

    @JsonProperty("address")
    private String address;

    /**
     * The head count arrives as text, so parse it before doing arithmetic.
     */
    @JsonProperty("size")
    private String size;

    public String getMerchantName() {
        return merchantName;
    }

    public String getAddress() {
        return address;
    }

    public String getSize() {
        return size;
    }
}
