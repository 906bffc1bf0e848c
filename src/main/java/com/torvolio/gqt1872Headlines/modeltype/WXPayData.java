/*
 * Binds a response's "data" object to one PayData, which callers read through getPayData.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.PayData;

public class WXPayData extends BaseModelType {
    @JsonProperty("data")
    private PayData payData;

    public PayData getPayData() {
        return payData;
    }

    public void setPayData(PayData payData) {
        this.payData = payData;
    }
}
