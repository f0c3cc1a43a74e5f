/*
 * Describes an app edition: content text, a download URL field, an int state and a version name.
 * Each field is independent, with state starting at 0 and the Strings at null.
 */
package com.evlavel.trade.framework.api.model;

public class Edition {
    private String content;
    /**
     * Spelled "editon" in the field, getter and setter alike; any mapping by field name must use
     * this exact spelling.
     */
    private String editonUrl;
    private int state; //状态
    private String versionName; //版本名称

    public String getContent() {
        return content;
    }

    public String getEditonUrl() {
        return editonUrl;
    }

    public int getState() {
        return state;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditonUrl(String editonUrl) {
        this.editonUrl = editonUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
