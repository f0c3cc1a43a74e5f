/*
 * Carries a background flag, scene code, user id, token and account id, all set only through the
 * constructor. The class has no getters or setters, so the values can be read only by reflection.
 */
package com.evlavel.trade.framework.socket;

public class WebSocketAuth {

    private boolean appOnBackGround;
    private String sceneCode;
    private String userId;
    private String token;
    private String accountId;

    public WebSocketAuth(boolean appOnBackGround, String sceneCode, String userId, String token, String accountId) {
        this.appOnBackGround = appOnBackGround;
        this.sceneCode = sceneCode;
        this.userId = userId;
        this.token = token;
        this.accountId = accountId;
    }

}
