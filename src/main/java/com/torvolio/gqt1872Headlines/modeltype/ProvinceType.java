package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Provinces;

/**
 * Province lists ("hot" / "nomorl") under "data", like CityType for cities.
 */
public class ProvinceType extends BaseModelType {

    @JsonProperty("data")
    private Provinces provinces;

    public Provinces getProvinces() {
        return provinces;
    }
}
