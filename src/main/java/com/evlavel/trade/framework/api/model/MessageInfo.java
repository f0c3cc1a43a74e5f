/*
 * Holds one in-app message: six received fields plus two display-state fields, expand and
 * ellipsized, that start with set defaults.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 站内信息
 */
public class MessageInfo {
    private String contents;
    private String createTime;
    private String id;
    /**
     * invokeType and messageType are int codes; an unset value reads as 0.
     */
    private int invokeType;
    private int messageType;
    private String uid;

    /**
     * The state lives on this instance, so it lasts only while the same object is reused.
     */
    private boolean expand = false;
    /**
     * Starts at -1 rather than 0, so an untouched message can be told apart from one given a
     * value, as long as -1 is never set explicitly.
     */
    private int ellipsized = -1;

    public String getContents() {
        return contents;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEllipsized() {
        return ellipsized;
    }

    public String getId() {
        return id;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getUid() {
        return uid;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEllipsized(int ellipsized) {
        this.ellipsized = ellipsized;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
