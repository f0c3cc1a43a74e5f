/*
 * Holder for a notice's message id, newAdd value and scene code, all kept as strings behind plain
 * getters and setters. sceneCode has the same name as a field in WebSocketAuth.
 */
package com.evlavel.trade.framework.socket;

public class WebSocketNotice {

    private String messageId;
    private String newAdd;
    private String sceneCode;

    public String getMessageId() {
        return messageId;
    }

    public String getNewAdd() {
        return newAdd;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNewAdd(String newAdd) {
        this.newAdd = newAdd;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
