/*
 * Pairs an Edition object with needUpdate, an int code rather than a boolean, so callers compare
 * it against specific values; it reads as 0 when unset.
 */
package com.evlavel.trade.framework.api.model;

/**
 * APP升级版本信息
 */
public class VersionInfo {

    private Edition edition;
    private int needUpdate;

    public Edition getEdition() {
        return edition;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }
}
