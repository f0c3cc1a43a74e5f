/*
 * Summarises today's check-in state: whether check-in is open today, the running day count,
 * today's online minutes and the total coupon amount. Every boolean starts false and every int
 * starts at 0 until set.
 */
package com.evlavel.trade.framework.api.model;

public class CheckInInfo {
    private boolean canClockIn; //今日是否可以签到
    /**
     * String here but float in CheckInDetail; convert when comparing or copying between the two.
     */
    private String clockDayCount; //累计签到
    /**
     * Independent of canClockIn; both flags start false and no code here links them.
     */
    private boolean clockDaySwitch;
    private int todayOnlineMinute; //今日时长（分）
    /**
     * Kept as text, so sums or comparisons need parsing first.
     */
    private String totalCouponAmount;

    public String getClockDayCount() {
        return clockDayCount;
    }

    public int getTodayOnlineMinute() {
        return todayOnlineMinute;
    }

    public String getTotalCouponAmount() {
        return totalCouponAmount;
    }

    public boolean isCanClockIn() {
        return canClockIn;
    }

    public boolean isClockDaySwitch() {
        return clockDaySwitch;
    }

    public void setCanClockIn(boolean canClockIn) {
        this.canClockIn = canClockIn;
    }

    public void setClockDayCount(String clockDayCount) {
        this.clockDayCount = clockDayCount;
    }

    public void setClockDaySwitch(boolean clockDaySwitch) {
        this.clockDaySwitch = clockDaySwitch;
    }

    public void setTodayOnlineMinute(int todayOnlineMinute) {
        this.todayOnlineMinute = todayOnlineMinute;
    }

    public void setTotalCouponAmount(String totalCouponAmount) {
        this.totalCouponAmount = totalCouponAmount;
    }
}
