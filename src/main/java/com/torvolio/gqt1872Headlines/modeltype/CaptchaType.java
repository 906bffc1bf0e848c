/*
 * Response envelope whose data object binds into the nested Captcha, which holds an id and a code.
 * The captcha field stays null when the response carries no data.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图形验证码. Callers read the public field captcha directly.
 */
public class CaptchaType extends BaseModelType {

    @JsonProperty("data")
    public Captcha captcha;

    /**
     * Static so that Jackson can build it without an enclosing CaptchaType instance.
     */
    public static class Captcha {
        @JsonProperty("id")
        private String id;

        @JsonProperty("code")
        private String code;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }
}
