/*
 * Maps a response's "data" object onto one PromotionProductModel; because the field is named
 * getPromotionProductItem, its accessors are getGetPromotionProductItem and
 * setGetPromotionProductItem.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.PromotionProductModel;

public class PromotionProductModelType extends BaseModelType {
    @JsonProperty("data")
    private PromotionProductModel getPromotionProductItem;

    public PromotionProductModel getGetPromotionProductItem() {
        return getPromotionProductItem;
    }

    public void setGetPromotionProductItem(PromotionProductModel getPromotionProductItem) {
        this.getPromotionProductItem = getPromotionProductItem;
    }
}
