package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.User;

/**
 * The logged-in (or updated) user under "data".
 */
public class LoginUserType extends BaseModelType {

    @JsonProperty("data")
    private User user;

    public User getUser() {
        return user;
    }
}
