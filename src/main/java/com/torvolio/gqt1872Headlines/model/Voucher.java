/*
 * Serializable coupon holding a name, a price and an end date, each bound from its JSON key and
 * kept as text.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Voucher implements Serializable {

    private static final long serialVersionUID = 206864225685567929L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("price")
    private String price;

    /**
     * Expiry exactly as the server sent it; nothing here parses it as a date.
     */
    @JsonProperty("end_date")
    private String endDate;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getEndDate() {
        return endDate;
    }
}
