/*
 * Holds withdrawal counts and tip text, all as strings, so a figure such as totalTimes minus
 * failTimes needs both values parsed first; nothing here checks that failTimes stays within
 * totalTimes.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 成功提现次数，失败提示文案
 */
public class WithdrawTip {

    private String failTimes;   // 失败次数
    private String tipContents; // 提现提示文案
    private String totalTimes;  // 总提现次数


    public String getFailTimes() {
        return failTimes;
    }

    public String getTipContents() {
        return tipContents;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setFailTimes(String failTimes) {
        this.failTimes = failTimes;
    }

    public void setTipContents(String tipContents) {
        this.tipContents = tipContents;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }
}
