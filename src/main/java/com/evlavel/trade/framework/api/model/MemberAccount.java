/*
 * Holds one member account: four balances and the device id as strings, and accountType and
 * couponNum as ints, all passed through plain accessors.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 会员账户
 */
public class MemberAccount {

    /**
     * The four balances are stored side by side as text; nothing here parses, sums or cross-checks
     * them.
     */
    private String accountMoney; // 真钱账户
    /**
     * An int code with no named constants here; OrderInfo and TradeConfig also carry an int
     * accountType, and an unset value reads as 0.
     */
    private int accountType;     // 账户类型
    /**
     * Reads as 0 when the value was never set, the same as a real count of zero.
     */
    private int couponNum;       // 优惠券数量
    private String deviceId;     // 设备id

    private String financialAmount; // 理财账户
    private String giftAmount;   // 赠金账户

    private String id;           // 记录id
    private String principal;    // 本金账户

    public String getAccountMoney() {
        return accountMoney;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFinancialAmount() {
        return financialAmount;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public String getId() {
        return id;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFinancialAmount(String financialAmount) {
        this.financialAmount = financialAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }
}
