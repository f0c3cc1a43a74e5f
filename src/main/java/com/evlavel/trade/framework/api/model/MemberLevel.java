/*
 * Describes a member's current level, its trade and withdrawal limits, and the next level to
 * reach, with every accessor passing values through unchanged. Unlike LevelInfo, the two fee rates
 * are floats while the other numbers stay strings, and this class is not Serializable.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 用户等级信息
 */
public class MemberLevel {

    private String clockInQuickenRate; // 打卡加速率
    /**
     * Stored as a float, which holds most decimal rates only approximately: 0.1f is really about
     * 0.100000001, so money computed from it should be rounded; an unset rate reads as 0.
     */
    private float depositFeeRate;          // 充值手续费率
    /**
     * Record id as text, null until set.
     */
    private String id;
    /**
     * The icon address is kept exactly as given; loading or checking it happens elsewhere.
     */
    private String imgUrl;             // 等级的图标
    private String levelName; // 等级名称
    private String maxWithdrawNum; // 单日最大提现次数
    /**
     * Reads as 0 when never set, like memberLevel in LevelInfo.
     */
    private int memberLevel;   // 会员等级
    private String minTradeAmount;  // 最小的交易金额
    /**
     * nextLevelName and nextLevelRequireAmount are independent text fields; nothing here ties them
     * to another MemberLevel object.
     */
    private String nextLevelName;   // 下一等级
    private String nextLevelRequireAmount; // 升级所需金额
    /**
     * Kept as text with no scale fixed by this class, so check how the producer writes it before
     * computing with it.
     */
    private String percentage;
    private String singleWithdrawAmount;   // 单笔最大提现金额
    private String singleWithdrawMinAmount; // 单笔最小金额
    /**
     * Uses the same float storage and 0 default as depositFeeRate.
     */
    private float withdrawFeeRate;         // 提现手续费率


    public String getClockInQuickenRate() {
        return clockInQuickenRate;
    }

    public float getDepositFeeRate() {
        return depositFeeRate;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMaxWithdrawNum() {
        return maxWithdrawNum;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMinTradeAmount() {
        return minTradeAmount;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public String getNextLevelRequireAmount() {
        return nextLevelRequireAmount;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getSingleWithdrawAmount() {
        return singleWithdrawAmount;
    }

    public String getSingleWithdrawMinAmount() {
        return singleWithdrawMinAmount;
    }

    public float getWithdrawFeeRate() {
        return withdrawFeeRate;
    }

    public void setClockInQuickenRate(String clockInQuickenRate) {
        this.clockInQuickenRate = clockInQuickenRate;
    }

    public void setDepositFeeRate(float depositFeeRate) {
        this.depositFeeRate = depositFeeRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMaxWithdrawNum(String maxWithdrawNum) {
        this.maxWithdrawNum = maxWithdrawNum;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMinTradeAmount(String minTradeAmount) {
        this.minTradeAmount = minTradeAmount;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public void setNextLevelRequireAmount(String nextLevelRequireAmount) {
        this.nextLevelRequireAmount = nextLevelRequireAmount;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setSingleWithdrawAmount(String singleWithdrawAmount) {
        this.singleWithdrawAmount = singleWithdrawAmount;
    }

    public void setSingleWithdrawMinAmount(String singleWithdrawMinAmount) {
        this.singleWithdrawMinAmount = singleWithdrawMinAmount;
    }

    public void setWithdrawFeeRate(float withdrawFeeRate) {
        this.withdrawFeeRate = withdrawFeeRate;
    }
}
