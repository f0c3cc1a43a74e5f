/*
 * Records one deposit: amount, award, time, payment type, state and failure reason, all as
 * Strings. payType and state each come with a separate "Str" field, and no code here keeps a field
 * in step with its partner, so setting one leaves the other unchanged.
 */
package com.evlavel.trade.framework.api.model;

public class DepositInfo {
    /**
     * amount and award are both text, so totals need parsing before arithmetic.
     */
    private String amount;
    private String award;
    private String depositTime;
    /**
     * Null until set; callers showing it should guard against null.
     */
    private String failReason;
    private String id;
    private String originCode;
    private String payType;
    private String payTypeStr;
    /**
     * Kept as a String, so compare it as text, not as a number.
     */
    private String state;
    private String stateStr;


    public String getAmount() {
        return amount;
    }

    public String getAward() {
        return award;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getId() {
        return id;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

}
