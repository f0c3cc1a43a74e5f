/*
 * Bundles the current trade settings: account, selected asset, auto-buy flag, investment amount,
 * time range and a list of OrderInfo. Fields hold references as given, so the list returned by
 * getOrderList is the same one passed to setOrderList, and changes made through either side are
 * shared; the list is null until set.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

/**
 * 交易配置信息
 */
public class TradeConfig {

    private int accountType;    // 当前用户使用账户
    private AssetsInfo assetsInfo; // 当前选中资产
    private boolean autoBuy;      // 是否自动交易
    /**
     * Kept as text, so it must be parsed before use in any amount check.
     */
    private String investValue;  // 投资金额
    private List<OrderInfo> orderList; // 自动交易得到正在进行中的交易单
    private int timeRange;       // 交易时效

    public int getAccountType() {
        return accountType;
    }

    public AssetsInfo getAssetsInfo() {
        return assetsInfo;
    }

    public String getInvestValue() {
        return investValue;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAssetsInfo(AssetsInfo assetsInfo) {
        this.assetsInfo = assetsInfo;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public void setInvestValue(String investValue) {
        this.investValue = investValue;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
