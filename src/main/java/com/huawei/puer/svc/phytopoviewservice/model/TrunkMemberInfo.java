/*
 * Plain bean for one trunk member with three string fields and no checks.
 */
package com.huawei.puer.svc.phytopoviewservice.model;

/**
 * One member CTP of a trunk: its uuid, name and configured bandwidth.
 */
public class TrunkMemberInfo {
    private String uuid;

    private String name;

    private String cfgbandwidth;

    /**
     * Bean introspection names this property UUID rather than uuid, because both first letters are
     * capitals.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCfgbandwidth() {
        return cfgbandwidth;
    }

    public void setCfgbandwidth(String cfgbandwidth) {
        this.cfgbandwidth = cfgbandwidth;
    }
}
