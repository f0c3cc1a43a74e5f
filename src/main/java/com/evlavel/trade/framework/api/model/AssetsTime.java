/*
 * Pairs an integer code with an integer value for one trading interval; AssetsInfo holds one as
 * the current interval and a list of them as the full schedule.
 */
package com.evlavel.trade.framework.api.model;

public class AssetsTime {
    private int dealCode; //交易代码
    private int dealVal; //交易时间

    public int getDealCode() {
        return dealCode;
    }

    public int getDealVal() {
        return dealVal;
    }

    public void setDealCode(int dealCode) {
        this.dealCode = dealCode;
    }

    public void setDealVal(int dealVal) {
        this.dealVal = dealVal;
    }
}
