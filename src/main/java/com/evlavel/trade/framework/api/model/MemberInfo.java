/*
 * Read-only member record holding an id, an email and a phone number as strings, with getters and
 * no setters.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 会员信息
 */
public class MemberInfo {
    private String id;
    private String email;
    private String phone;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
