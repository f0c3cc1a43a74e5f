/*
 * Holds three advertising identifiers, all filled in together by the constructor and each
 * replaceable afterwards through its own setter.
 */
package com.evlavel.trade.framework.api.model;

public class AdjustParam {
    private String adid;
    private String fire_adid;
    private String gps_adid;

    /**
     * Parameter order is gps_adid, fire_adid, adid, the reverse of the field order, so positional
     * callers must follow this order or the values get swapped.
     */
    public AdjustParam(String gps_adid, String fire_adid, String adid) {
        this.gps_adid = gps_adid;
        this.fire_adid = fire_adid;
        this.adid = adid;
    }

    public String getAdid() {
        return adid;
    }

    public String getFire_adid() {
        return fire_adid;
    }

    public String getGps_adid() {
        return gps_adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setFire_adid(String fire_adid) {
        this.fire_adid = fire_adid;
    }

    public void setGps_adid(String gps_adid) {
        this.gps_adid = gps_adid;
    }
}
