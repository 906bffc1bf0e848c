/*
 * Binds a completed-payment response: "data" holds the paid order and a list of ad pictures, both
 * reached through getData.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;

import java.util.List;

public class PayOrderCompleteType extends BaseModelType {
    @JsonProperty("data")
    private PayOrder data;

    public void setData(PayOrder data) {
        this.data = data;
    }

    public PayOrder getData() {
        return data;
    }

    public static class PayOrder{
        /**
         * Reuses the nested OrderCrm class from OrderCrmType, so changes to that class also change
         * how this key is read.
         */
        @JsonProperty("order")
        public OrderCrmType.OrderCrm order;
        @JsonProperty("ad")
        public List<ViewPagerPic> ad;

    }
}
