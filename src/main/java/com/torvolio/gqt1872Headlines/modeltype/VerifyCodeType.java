/*
 * Maps a response's "data" object onto one VerifyCode, which callers read through getVerifyCode.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.VerifyCode;

public class VerifyCodeType extends BaseModelType {

    @JsonProperty("data")
    private VerifyCode verifyCode;


    public VerifyCode getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(VerifyCode verifyCode) {
        this.verifyCode = verifyCode;
    }
}
