/*
 * Holds a member's check-in progress: the reward list of CheckInDay entries, day count, level data
 * and what the next round needs. Numeric values come in mixed types, with clockDayCount as a float
 * here but a String in CheckInInfo, so code moving data between the two classes must convert it.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

public class CheckInDetail {
    /**
     * Separate from each CheckInDay's received flag; nothing here derives it from the list, so the
     * two can disagree.
     */
    private boolean allReceived; //已经全部领取
    /**
     * Float, so whole day counts such as 3 come back as 3.0 and need an int cast or formatting
     * before display as a plain number.
     */
    private float clockDayCount;
    private List<CheckInDay> clockDayCouponList; //打卡天数列表
    /**
     * Rate kept as text; parse it before calculating with it.
     */
    private String clockInQuickenRate;
    private int dayMaxMinute; //日最大时长(分)
    private String levelName; //名称
    /**
     * memberLevel is an int rank while memberLevelId is a String key; they are independent fields
     * with no check tying one to the other.
     */
    private int memberLevel;
    private String memberLevelId; //Id
    /**
     * nextClockDayCoupon (String) and nextClockDayNum (int) describe the coming round together,
     * but each has its own setter and can change alone.
     */
    private String nextClockDayCoupon; //下一轮优惠卷
    private int nextClockDayNum; //下一轮需要的天数

    public float getClockDayCount() {
        return clockDayCount;
    }

    public List<CheckInDay> getClockDayCouponList() {
        return clockDayCouponList;
    }

    public String getClockInQuickenRate() {
        return clockInQuickenRate;
    }

    public int getDayMaxMinute() {
        return dayMaxMinute;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberLevelId() {
        return memberLevelId;
    }

    public String getNextClockDayCoupon() {
        return nextClockDayCoupon;
    }

    public int getNextClockDayNum() {
        return nextClockDayNum;
    }

    public boolean isAllReceived() {
        return allReceived;
    }

    public void setAllReceived(boolean allReceived) {
        this.allReceived = allReceived;
    }

    public void setClockDayCount(float clockDayCount) {
        this.clockDayCount = clockDayCount;
    }

    public void setClockDayCouponList(List<CheckInDay> clockDayCouponList) {
        this.clockDayCouponList = clockDayCouponList;
    }

    public void setClockInQuickenRate(String clockInQuickenRate) {
        this.clockInQuickenRate = clockInQuickenRate;
    }

    public void setDayMaxMinute(int dayMaxMinute) {
        this.dayMaxMinute = dayMaxMinute;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberLevelId(String memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public void setNextClockDayCoupon(String nextClockDayCoupon) {
        this.nextClockDayCoupon = nextClockDayCoupon;
    }

    public void setNextClockDayNum(int nextClockDayNum) {
        this.nextClockDayNum = nextClockDayNum;
    }
}
