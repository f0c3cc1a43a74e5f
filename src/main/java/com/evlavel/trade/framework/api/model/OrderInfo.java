/*
 * Holds one trade order: asset, prices, amounts, times, coupon and bonus use, and status codes.
 * Two more fields, realCountdown and isExpanded, carry display state with their own defaults.
 * Values arrive as a mix of strings, doubles, ints and longs, and every accessor passes them
 * through unchanged, so parsing, formatting and any derived value are done by callers. TradeConfig
 * keeps a list of these objects.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 交易订单详情信息
 */
public class OrderInfo {

    private String accountId;
    private int accountType;
    /**
     * amount, balance, principal, profit, closeAmount and couponAmount are text; parse them before
     * any arithmetic, and expect null for a value never set.
     */
    private String amount;
    private String asset;
    private String assetIcon;
    private String assetShowName;
    private String balance;
    /**
     * bonus and earnAmount are doubles, so sums drift in binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004, and totals shown to users need rounding.
     */
    private double bonus;
    /**
     * An int code that reads as 0 when never set; no constants here say what each value means.
     */
    private int callOrPut;
    private String closeAmount;
    private String closePrice;
    /**
     * Holds the countdown as received; realCountdown is a separate field, and neither is updated
     * from the other.
     */
    private int countdown;
    private String couponAmount;
    private String createTime;
    private double earnAmount;
    /**
     * endTime and endTimeL are independent fields, one text and one long, and setting one does not
     * touch the other, so code that changes one must set both itself.
     */
    private String endTime;
    private long endTimeL;
    private String id;
    private String info;
    /**
     * isUseCoupon and useBonus are int flags, not booleans, and both read as 0 when unset.
     */
    private int isUseCoupon;
    private String openPrice;
    private String principal;
    private String profit;
    private String profitExtra;
    /**
     * buyTime and buyTimeL pair up the same way as endTime and endTimeL, with no link between
     * them.
     */
    private String buyTime;
    private long buyTimeL;

    private int state;
    /**
     * Starts at -1 instead of 0, so a record where it was never set differs from one with code 0.
     */
    private int subCode = -1;
    private int useBonus;

    /**
     * Starts at -2 until setRealCountdown runs, a value below both 0 and the -1 used by subCode,
     * so readers must handle -2 as its own case.
     */
    private int realCountdown = -2; // 订单统一刷新使用的实时状态
    private boolean isExpanded = false; // 是否展开

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAmount() {
        return amount;
    }

    public String getAsset() {
        return asset;
    }

    public String getAssetIcon() {
        return assetIcon;
    }

    public String getAssetShowName() {
        return assetShowName;
    }

    public String getBalance() {
        return balance;
    }

    public double getBonus() {
        return bonus;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public long getBuyTimeL() {
        return buyTimeL;
    }

    public int getCallOrPut() {
        return callOrPut;
    }

    public String getCloseAmount() {
        return closeAmount;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getEarnAmount() {
        return earnAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEndTimeL() {
        return endTimeL;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getIsUseCoupon() {
        return isUseCoupon;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitExtra() {
        return profitExtra;
    }

    public int getRealCountdown() {
        return realCountdown;
    }

    public int getState() {
        return state;
    }

    public int getSubCode() {
        return subCode;
    }

    public int getUseBonus() {
        return useBonus;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAssetIcon(String assetIcon) {
        this.assetIcon = assetIcon;
    }

    public void setAssetShowName(String assetShowName) {
        this.assetShowName = assetShowName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setBuyTimeL(long buyTimeL) {
        this.buyTimeL = buyTimeL;
    }

    public void setCallOrPut(int callOrPut) {
        this.callOrPut = callOrPut;
    }

    public void setCloseAmount(String closeAmount) {
        this.closeAmount = closeAmount;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEarnAmount(double earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeL(long endTimeL) {
        this.endTimeL = endTimeL;
    }

    public void setExpanded(boolean expanded) {
        // Assigns without this. only because the parameter is named expanded; renaming the
        // parameter to isExpanded would make this line assign the field to itself, and the flag
        // would never change.
        isExpanded = expanded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsUseCoupon(int isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitExtra(String profitExtra) {
        this.profitExtra = profitExtra;
    }

    public void setRealCountdown(int realCountdown) {
        this.realCountdown = realCountdown;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setUseBonus(int useBonus) {
        this.useBonus = useBonus;
    }
}
