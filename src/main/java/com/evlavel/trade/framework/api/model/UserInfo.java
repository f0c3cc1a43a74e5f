/*
 * Groups a user's account list, level, member data, an int registerOrLogin and a token; objects
 * are stored by reference, so getters return the very instances that were set.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * Holds several MemberAccount entries, each with its own accountType, so finding one account
     * means searching the list; it is null until set.
     */
    private List<MemberAccount> memberAccountListVo;
    private MemberLevel memberLevelVo;
    private MemberInfo memberResultVo;
    /**
     * Reads as 0 when never set.
     */
    private int registerOrLogin;
    private String token;

    public List<MemberAccount> getMemberAccountListVo() {
        return memberAccountListVo;
    }

    public MemberLevel getMemberLevelVo() {
        return memberLevelVo;
    }

    public MemberInfo getMemberResultVo() {
        return memberResultVo;
    }

    public int getRegisterOrLogin() {
        return registerOrLogin;
    }

    public String getToken() {
        return token;
    }

    public void setMemberAccountListVo(List<MemberAccount> memberAccountListVo) {
        this.memberAccountListVo = memberAccountListVo;
    }

    public void setMemberLevelVo(MemberLevel memberLevelVo) {
        this.memberLevelVo = memberLevelVo;
    }

    public void setMemberResultVo(MemberInfo memberResultVo) {
        this.memberResultVo = memberResultVo;
    }

    public void setRegisterOrLogin(int registerOrLogin) {
        this.registerOrLogin = registerOrLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
