/*
 * One entry in a check-in reward list, held in CheckInDetail's clockDayCouponList. received starts
 * false, clockDay at 0, and totalCoupon is kept as a String, so callers parse it before adding
 * amounts.
 */
package com.evlavel.trade.framework.api.model;

public class CheckInDay {
    private int clockDay; //签到天数
    private String id; //主键
    private boolean received; //是否已领取
    private String totalCoupon; //奖励劵

    public int getClockDay() {
        return clockDay;
    }

    public String getId() {
        return id;
    }

    public String getTotalCoupon() {
        return totalCoupon;
    }

    public boolean isReceived() {
        return received;
    }

    public void setClockDay(int clockDay) {
        this.clockDay = clockDay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setTotalCoupon(String totalCoupon) {
        this.totalCoupon = totalCoupon;
    }
}
