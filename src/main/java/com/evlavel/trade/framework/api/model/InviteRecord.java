/*
 * Holds one invite record as seven string fields, each read and written through a plain getter and
 * setter with no checks or conversion; every field stays null until its setter runs.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 邀请记录
 */
public class InviteRecord {

    /**
     * Award, orderAmount and rebate are money-like values kept as text, so any sum or comparison
     * needs the caller to parse them first, and a missing value reaches it as null.
     */
    private String award;
    private String bname;
    private String cname;
    private String createTime;
    private String orderAmount;
    private String originOrderId;
    private String rebate;

    public String getAward() {
        return award;
    }

    public String getBname() {
        return bname;
    }

    public String getCname() {
        return cname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOriginOrderId() {
        return originOrderId;
    }

    public String getRebate() {
        return rebate;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOriginOrderId(String originOrderId) {
        this.originOrderId = originOrderId;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
