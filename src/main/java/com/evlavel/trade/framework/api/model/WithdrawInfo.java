/*
 * Holds one withdrawal record with all fourteen values as strings, including amounts and the state
 * code. isCanReview is the only logic: it tests the state text against two codes, and every other
 * method passes a field through unchanged.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 提现记录信息
 */
public class WithdrawInfo {

    /**
     * amount, fee and realAmount are separate text values; nothing here derives realAmount from
     * the other two, so they agree only as far as the supplied data does.
     */
    private String amount;
    private String bankName;
    private String bankNo;
    /**
     * cpfCode, ifscCode and the bank fields sit side by side; each stays null unless its setter
     * runs.
     */
    private String cpfCode;
    private String failReason;
    private String fee;
    private String id;
    private String ifscCode;
    private String originCode;
    private String payAccountType;
    private String realAmount;
    /**
     * A string code matched by exact text in isCanReview, so "1" counts but " 1" or "01" does not.
     */
    private String state;
    /**
     * Separate display text that is not derived from state, so the two can disagree.
     */
    private String stateStr;
    private String withdrawTime;

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCpfCode() {
        return cpfCode;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getPayAccountType() {
        return payAccountType;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    /**
     * 返回订单是否可审核（状态为 1 或 2）
     */
    public boolean isCanReview() {
        // Putting the literals first makes a null state return false instead of throwing; a state
        // of "2" gives true, and "3" gives false.
        return "1".equals(getState()) || "2".equals(getState());
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCpfCode(String cpfCode) {
        this.cpfCode = cpfCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public void setPayAccountType(String payAccountType) {
        this.payAccountType = payAccountType;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }
}
