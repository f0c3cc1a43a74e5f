/*
 * Describes one payment channel option by its type code and image URL; DepositUnion carries a list
 * of these.
 */
package com.evlavel.trade.framework.api.model;

public class DepositChannel {
    private String payTypeCode; //渠道类别
    private String picUrl; //图片下载

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
