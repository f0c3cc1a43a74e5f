/*
 * Holds the limits and settings of one member level as ten string fields and the int memberLevel,
 * all passed through getters and setters unchanged. Implementing Serializable lets instances go
 * through Java object serialization. No serialVersionUID is declared, so the runtime derives one
 * from the class shape, and adding, removing or retyping a field makes earlier serialized forms
 * unreadable.
 */
package com.evlavel.trade.framework.api.model;

import java.io.Serializable;

/**
 * 用户等级信息
 */
public class LevelInfo implements Serializable {

    /**
     * Kept as text like the other numeric values, so a rate must be parsed before it is applied.
     */
    private String clockInQuickenRate; // 打卡加速率
    private String id;         // 记录id
    private String levelCondition; // 升级条件
    private String levelName;      // 等级名称
    /**
     * Together with minTradeAmount this bounds a trade amount, but nothing here checks that the
     * minimum is below the maximum.
     */
    private String maxTradeAmount; // 最大的交易金额
    private String maxWithdrawNum; // 每日限制最大的提现数量
    /**
     * The only primitive field; it reads as 0 when never set, while the string fields read as
     * null.
     */
    private int memberLevel;       // 会员等级
    private String minTradeAmount; // 最小的交易金额
    private String minTransaction; // 授信交易额
    /**
     * This and singleWithdrawMinAmount form a per-withdrawal range held only as text, with no
     * check on their order.
     */
    private String singleWithdrawAmount; // 单笔最大的提现金额
    private String singleWithdrawMinAmount; // 单笔最小的提现金额

    public String getClockInQuickenRate() {
        return clockInQuickenRate;
    }

    public String getId() {
        return id;
    }

    public String getLevelCondition() {
        return levelCondition;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMaxTradeAmount() {
        return maxTradeAmount;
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

    public String getMinTransaction() {
        return minTransaction;
    }

    public String getSingleWithdrawAmount() {
        return singleWithdrawAmount;
    }

    public String getSingleWithdrawMinAmount() {
        return singleWithdrawMinAmount;
    }

    public void setClockInQuickenRate(String clockInQuickenRate) {
        this.clockInQuickenRate = clockInQuickenRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevelCondition(String levelCondition) {
        this.levelCondition = levelCondition;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMaxTradeAmount(String maxTradeAmount) {
        this.maxTradeAmount = maxTradeAmount;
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

    public void setMinTransaction(String minTransaction) {
        this.minTransaction = minTransaction;
    }

    public void setSingleWithdrawAmount(String singleWithdrawAmount) {
        this.singleWithdrawAmount = singleWithdrawAmount;
    }

    public void setSingleWithdrawMinAmount(String singleWithdrawMinAmount) {
        this.singleWithdrawMinAmount = singleWithdrawMinAmount;
    }
}
