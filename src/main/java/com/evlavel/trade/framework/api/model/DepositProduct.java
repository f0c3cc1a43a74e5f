/*
 * Describes one deposit offer: a principal amount, a gift amount, an id and a status, plus a local
 * selection flag for the UI. principal is a String while giftAmount is an int, so combining them
 * requires parsing principal first.
 */
package com.evlavel.trade.framework.api.model;

public class DepositProduct {
    private int giftAmount; //赠送额度
    private String id; //出入金优惠Id
    private String principal; //本金额度
    private int status;

    /**
     * Starts false and changes only through setSelected; keeping a single selection across a list
     * is left to the caller.
     */
    private boolean selected = false; //本地变量，是否选中

    public int getGiftAmount() {
        return giftAmount;
    }

    public String getId() {
        return id;
    }

    public String getPrincipal() {
        return principal;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
