/*
 * Groups three ChartDot points under the names lz_price, merge and realPoint. Each is an
 * independent reference that stays null until its setter runs, so readers must handle any of the
 * three being absent.
 */
package com.evlavel.trade.framework.api.model;

public class ChartData {
    private ChartDot lz_price;
    private ChartDot merge;
    private ChartDot realPoint; //实时数据

    public ChartDot getLz_price() {
        return lz_price;
    }

    public ChartDot getMerge() {
        return merge;
    }

    public ChartDot getRealPoint() {
        return realPoint;
    }

    public void setLz_price(ChartDot lz_price) {
        this.lz_price = lz_price;
    }

    public void setMerge(ChartDot merge) {
        this.merge = merge;
    }

    public void setRealPoint(ChartDot realPoint) {
        this.realPoint = realPoint;
    }
}
