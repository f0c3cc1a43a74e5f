package com.evlavel.trade.framework.api.model;

/**
 * 自动交易配置
 */
public class TradeParams {

    /**
     * These are public fields with defaults; assetInfo and investValue start null.
     */
    public AssetsInfo assetInfo;   // 当前真实买入的资产
    public int accountType = 2;    // 当前使用的账户
    public int chartType = 1;      // 当前选中的时间轴
    public int searchType = 5;     // 模拟搜索盘
    public String investValue;     // 投资额 与 自动交易时的投资一致
    public boolean isFirst = true; // 是否首次调用自动交易
}
