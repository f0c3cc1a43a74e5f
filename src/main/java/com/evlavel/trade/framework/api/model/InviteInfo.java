/*
 * Summarises invite statistics: coupon amounts and rates for two sides, plus totals for coupons,
 * invites and rebates. Counts and amounts are Strings and the two rates are floats, so totals need
 * parsing before arithmetic.
 */
package com.evlavel.trade.framework.api.model;

public class InviteInfo {
    private String bcoupon; //被邀请总优惠卷
    /**
     * Float rate; brate and crate both start at 0.0 until set.
     */
    private float brate; //被邀请入金收益率
    /**
     * Same types as bcoupon and brate (String and float), but set independently.
     */
    private String ccoupon;
    private float crate;
    private String totalCouponNum; //总优惠卷
    /**
     * A count held as text; parse it before comparing it numerically.
     */
    private String totalInviteNum;
    private String totalRebate; //总返利

    public String getBcoupon() {
        return bcoupon;
    }

    public float getBrate() {
        return brate;
    }

    public String getCcoupon() {
        return ccoupon;
    }

    public float getCrate() {
        return crate;
    }

    public String getTotalCouponNum() {
        return totalCouponNum;
    }

    public String getTotalInviteNum() {
        return totalInviteNum;
    }

    public String getTotalRebate() {
        return totalRebate;
    }

    public void setBcoupon(String bcoupon) {
        this.bcoupon = bcoupon;
    }

    public void setBrate(float brate) {
        this.brate = brate;
    }

    public void setCcoupon(String ccoupon) {
        this.ccoupon = ccoupon;
    }

    public void setCrate(float crate) {
        this.crate = crate;
    }

    public void setTotalCouponNum(String totalCouponNum) {
        this.totalCouponNum = totalCouponNum;
    }

    public void setTotalInviteNum(String totalInviteNum) {
        this.totalInviteNum = totalInviteNum;
    }

    public void setTotalRebate(String totalRebate) {
        this.totalRebate = totalRebate;
    }
}
