package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户. Comes from the server under "data" and is kept by ORMLite as the single row of the
 * "user" table; the server id is the row key.
 */
@DatabaseTable(tableName = "user")
public class User {

    @DatabaseField(id = true)
    @JsonProperty("id")
    private int id;

    /**
     * 登录名 (手机号)
     */
    @DatabaseField
    @JsonProperty("username")
    private String username;

    @DatabaseField
    @JsonProperty("real_name")
    private String realName;

    /**
     * Path relative to the avatar host.
     */
    @DatabaseField
    @JsonProperty("avatar")
    private String avatar;

    @DatabaseField
    @JsonProperty("birthday")
    private String birthday;

    /**
     * "0" 男, "1" 女
     */
    @DatabaseField
    @JsonProperty("sex")
    private String sex;

    /**
     * 邀请人的手机号
     */
    @DatabaseField
    @JsonProperty("invite_code")
    private String inviteCode;

    @DatabaseField
    @JsonProperty("token")
    private String token;

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
