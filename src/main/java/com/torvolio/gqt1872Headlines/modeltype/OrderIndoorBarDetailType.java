/*
 * Maps a response's "data" object onto OrderIndoorBarDetail; the annotation on the private field,
 * not the accessor names, decides which key is read.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.OrderIndoorBarDetail;

public class OrderIndoorBarDetailType extends BaseModelType {

    @JsonProperty("data")
    private OrderIndoorBarDetail orderIndoorBarDetail;

    public OrderIndoorBarDetail getOrderIndoorBarDetail() {
        return orderIndoorBarDetail;
    }

    public void setOrderIndoorBarDetail(OrderIndoorBarDetail orderIndoorBarDetail) {
        this.orderIndoorBarDetail = orderIndoorBarDetail;
    }
}
