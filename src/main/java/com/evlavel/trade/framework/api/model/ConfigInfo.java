/*
 * Carries app-wide settings: display toggles, default order amount, invite text, contact links,
 * the OSS URL and supported payment types. Most flags are Strings, and isCustomerOpen alone is an
 * int, so callers test them in different ways, e.g. comparing text for isHideVideo but a number
 * for isCustomerOpen. Every field starts null or 0 until set.
 */
package com.evlavel.trade.framework.api.model;

public class ConfigInfo {
    /**
     * Flag held as a String with no comment or constant defining its accepted values, so compare
     * it against whatever the producer sends.
     */
    private String assetDetailHide;
    private String blackAndWhiteModeTime;  //黑白模式时间
    /**
     * Amount kept as text; parse it before pre-filling or validating an order value.
     */
    private String defaultOrderAmount;  //默认下单金额
    private String email;
    private String inviteContent;  //邀请文案
    /**
     * Only int flag in this class; it starts at 0 until set.
     */
    private int isCustomerOpen;  //是否开启客服
    private String isGoogleHideOn;  //是否隐藏google
    /**
     * isHideOn, isGoogleHideOn and isHideVideo are separate String flags that nothing here
     * relates, so each must be checked on its own.
     */
    private String isHideOn;
    private String isHideVideo; //是否隐藏视频
    private String ossUrl;  //OssUrl
    /**
     * A single String despite the "Arr" suffix, so any splitting into separate types is left to
     * the caller.
     */
    private String payAccountTypeArr;  //支持支付
    /**
     * Free text; no parsing of the time happens here.
     */
    private String serviceTime;  //服务时间
    private String telegramLink;  //telegramLink
    private String whatsappLink; //客服连接

    public String getAssetDetailHide() {
        return assetDetailHide;
    }

    public String getBlackAndWhiteModeTime() {
        return blackAndWhiteModeTime;
    }

    public String getDefaultOrderAmount() {
        return defaultOrderAmount;
    }

    public String getEmail() {
        return email;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public int getIsCustomerOpen() {
        return isCustomerOpen;
    }

    public String getIsGoogleHideOn() {
        return isGoogleHideOn;
    }

    public String getIsHideOn() {
        return isHideOn;
    }

    public String getIsHideVideo() {
        return isHideVideo;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public String getPayAccountTypeArr() {
        return payAccountTypeArr;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getTelegramLink() {
        return telegramLink;
    }

    public String getWhatsappLink() {
        return whatsappLink;
    }

    public void setAssetDetailHide(String assetDetailHide) {
        this.assetDetailHide = assetDetailHide;
    }

    public void setBlackAndWhiteModeTime(String blackAndWhiteModeTime) {
        this.blackAndWhiteModeTime = blackAndWhiteModeTime;
    }

    public void setDefaultOrderAmount(String defaultOrderAmount) {
        this.defaultOrderAmount = defaultOrderAmount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    public void setIsCustomerOpen(int isCustomerOpen) {
        this.isCustomerOpen = isCustomerOpen;
    }

    public void setIsGoogleHideOn(String isGoogleHideOn) {
        this.isGoogleHideOn = isGoogleHideOn;
    }

    public void setIsHideOn(String isHideOn) {
        this.isHideOn = isHideOn;
    }

    public void setIsHideVideo(String isHideVideo) {
        this.isHideVideo = isHideVideo;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setPayAccountTypeArr(String payAccountTypeArr) {
        this.payAccountTypeArr = payAccountTypeArr;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setTelegramLink(String telegramLink) {
        this.telegramLink = telegramLink;
    }

    public void setWhatsappLink(String whatsappLink) {
        this.whatsappLink = whatsappLink;
    }


}
