/*
 * Envelope whose data array binds to an ArrayList of Product; OneYuanProductDetailType instead
 * reads one Product from the same key.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Product;

import java.util.ArrayList;

public class OneYuanProductType extends BaseModelType {

    @JsonProperty("data")
    private ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
