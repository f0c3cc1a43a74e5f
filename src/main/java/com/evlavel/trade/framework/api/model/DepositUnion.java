/*
 * Bundles a deposit mode with the lists of offers (DepositProduct) and payment channels
 * (DepositChannel) that go with it. Both lists stay null until set, so readers need a null check
 * before iterating.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

public class DepositUnion {
    /**
     * Starts at 0; the class defines no named values for it.
     */
    private int depositMode;
    private List<DepositProduct> depositProductListVos; //交易产品列表
    private List<DepositChannel> payChannelTypeListVos;//交易渠道类型

    public int getDepositMode() {
        return depositMode;
    }

    public List<DepositProduct> getDepositProductListVos() {
        return depositProductListVos;
    }

    public List<DepositChannel> getPayChannelTypeListVos() {
        return payChannelTypeListVos;
    }

    public void setDepositMode(int depositMode) {
        this.depositMode = depositMode;
    }

    public void setDepositProductListVos(List<DepositProduct> depositProductListVos) {
        this.depositProductListVos = depositProductListVos;
    }

    public void setPayChannelTypeListVos(List<DepositChannel> payChannelTypeListVos) {
        this.payChannelTypeListVos = payChannelTypeListVos;
    }
}
