/*
 * Envelope whose data object binds to one ProvinceInfo, returned by getProvinceInfo; it stays null
 * when data is absent.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.ProvinceInfo;

public class ProvinceInfoType extends BaseModelType {

    @JsonProperty("data")
    private ProvinceInfo provinceInfo;

    public ProvinceInfo getProvinceInfo() {
        return provinceInfo;
    }
}
