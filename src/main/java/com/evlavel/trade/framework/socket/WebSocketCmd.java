/*
 * Outgoing command payload that sendMessage serializes with Gson. The four field names are the
 * wire keys, so renaming one changes the JSON that is sent.
 */
package com.evlavel.trade.framework.socket;

public class WebSocketCmd {

    private String wbskey;
    private String serviceMethod;
    private int lineType;
    private int searchType;

    public WebSocketCmd(String wbskey, String serviceMethod, int lineType, int searchType) {
        this.wbskey = wbskey;
        this.serviceMethod = serviceMethod;
        this.lineType = lineType;
        this.searchType = searchType;
    }
}
