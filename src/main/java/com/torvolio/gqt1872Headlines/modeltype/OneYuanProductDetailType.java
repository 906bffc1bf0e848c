/*
 * Envelope whose data object binds to a single Product, unlike the list form in
 * OneYuanProductType.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Product;

public class OneYuanProductDetailType extends BaseModelType {

    @JsonProperty("data")
    private Product product;

    public Product getProduct() {
        return product;
    }
}
