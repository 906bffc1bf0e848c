package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Product;

import java.util.ArrayList;

/**
 * A merchant's products: a JSON array of Product under "data".
 */
public class DrivingRangeProductType extends BaseModelType {
    @JsonProperty("data")
    private ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
