/*
 * Price point from the API with prices kept as strings. price and realTimeStamp have setters and
 * can change after parsing. timestamp and the open, high, low and close values have only getters.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 行情点 (timestamp in ms; candle points carry open/high/low/close)
 */
public class ChartDot {
    private long timestamp;
    /**
     * A field separate from timestamp; setting it leaves the API timestamp unchanged.
     */
    private long realTimeStamp;
    private String price;
    private String openPrice;
    private String highPrice;
    private String lowPrice;
    private String closePrice;

    public long getTimestamp() {
        return timestamp;
    }

    public long getRealTimeStamp() {
        return realTimeStamp;
    }

    public void setRealTimeStamp(long realTimeStamp) {
        this.realTimeStamp = realTimeStamp;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }
}
