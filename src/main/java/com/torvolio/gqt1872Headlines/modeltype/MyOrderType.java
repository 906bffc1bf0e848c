/*
 * Envelope whose data array binds to an ArrayList of MyOrder rows; it stays null when the response
 * carries no data.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.MyOrder;

import java.util.ArrayList;

public class MyOrderType extends BaseModelType {

    @JsonProperty("data")
    private ArrayList<MyOrder> myOrders;

    public ArrayList<MyOrder> getMyOrders() {
        return myOrders;
    }
}
