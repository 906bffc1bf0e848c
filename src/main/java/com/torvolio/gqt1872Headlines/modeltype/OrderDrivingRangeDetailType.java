/*
 * Binds the "data" object of a response to OrderDrivingRangeDetail; the accessor names differ from
 * the JSON key, so the field annotation alone links them.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.OrderDrivingRangeDetail;

public class OrderDrivingRangeDetailType extends BaseModelType{

    @JsonProperty("data")
    private OrderDrivingRangeDetail orderDrivingRangeDetail;

    public OrderDrivingRangeDetail getOrderDrivingRangeDetail() {
        return orderDrivingRangeDetail;
    }

    public void setOrderDrivingRangeDetail(OrderDrivingRangeDetail orderDrivingRangeDetail) {
        this.orderDrivingRangeDetail = orderDrivingRangeDetail;
    }
}
