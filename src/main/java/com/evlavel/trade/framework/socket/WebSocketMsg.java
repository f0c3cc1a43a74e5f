/*
 * Holder pairing a ChartData payload with a wbskey, the same key name that WebSocketCmd sends; it
 * has only getters and setters, with no logic.
 */
package com.evlavel.trade.framework.socket;

import com.evlavel.trade.framework.api.model.ChartData;

public class WebSocketMsg {

    private ChartData data;
    private String wbskey;

    public ChartData getData() {
        return data;
    }

    public String getWbskey() {
        return wbskey;
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    public void setWbskey(String wbskey) {
        this.wbskey = wbskey;
    }
}
