/*
 * Read-only holder for a coupon's id and its amount, both kept as strings with getters only.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 优惠券
 */
public class CouponInfo {
    private String id;
    private String amout;

    public String getId() {
        return id;
    }

    public String getAmout() {
        return amout;
    }
}
