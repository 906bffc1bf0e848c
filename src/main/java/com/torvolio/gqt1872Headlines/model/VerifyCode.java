package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 短信验证码 as the server sent it.
 */
public class VerifyCode {

    @JsonProperty("verify_code")
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }
}
