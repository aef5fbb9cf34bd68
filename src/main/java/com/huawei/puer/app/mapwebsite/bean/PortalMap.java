/*
 * Plain mutable bean that pairs a userid with a mapid: the constructor sets both, getters return
 * them and setters replace them without any checks.
 */
package com.huawei.puer.app.mapwebsite.bean;

public class PortalMap {
    private String userid;
    private String mapid;

    public PortalMap(String userid, String mapid) {
        this.userid = userid;
        this.mapid = mapid;
    }

    public String getUserid() {
        return userid;
    }

    public String getMapid() {
        return mapid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMapid(String mapid) {
        this.mapid = mapid;
    }
}
