/*
 * Holds the portal map settings that PortalMapService reads from its JSON file: two resource
 * strings, a list of Guage entries and a default map id. Getters read each field through getThis,
 * which returns this object, so they act as plain field reads. Setters store values unchecked, and
 * a field never set stays null.
 */
package com.huawei.puer.app.mapwebsite.bean;

import java.util.List;

public class PortalMapConfig {
    private String mapRenderRes;
    private String guageDataRes;
    private List<Guage> guageList;
    private String defaultMapID;

    public String getMapRenderRes() {
        return getThis().mapRenderRes;
    }

    public String getGuageDataRes() {
        return getThis().guageDataRes;
    }

    public List<Guage> getGuageList() {
        return getThis().guageList;
    }

    public String getDefaultMapID() {
        return getThis().defaultMapID;
    }

    private PortalMapConfig getThis() {
        return this;
    }

    public void setMapRenderRes(String mapRenderRes) {
        this.mapRenderRes = mapRenderRes;
    }

    public void setGuageDataRes(String guageDataRes) {
        this.guageDataRes = guageDataRes;
    }

    public void setGuageList(List<Guage> guageList) {
        this.guageList = guageList;
    }

    public void setDefaultMapID(String defaultMapID) {
        this.defaultMapID = defaultMapID;
    }
}
