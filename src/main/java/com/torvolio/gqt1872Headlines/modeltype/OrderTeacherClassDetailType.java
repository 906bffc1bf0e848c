/*
 * Binds the "data" object of a response to OrderTeacherClassDetail, which callers read through
 * getClassDetail.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.OrderTeacherClassDetail;

public class OrderTeacherClassDetailType extends BaseModelType {
    @JsonProperty("data")
    private OrderTeacherClassDetail classDetail;

    public OrderTeacherClassDetail getClassDetail() {
        return classDetail;
    }

    public void setClassDetail(OrderTeacherClassDetail classDetail) {
        this.classDetail = classDetail;
    }
}
