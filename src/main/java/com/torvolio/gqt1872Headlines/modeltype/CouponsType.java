/*
 * Envelope whose data array binds to a list of Voucher; the list stays null when data is absent.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Voucher;

import java.util.List;

public class CouponsType extends BaseModelType {

    @JsonProperty("data")
    private List<Voucher> vouchers;

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
