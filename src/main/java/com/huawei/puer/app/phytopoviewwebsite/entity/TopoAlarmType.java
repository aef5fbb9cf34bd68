/*
 * Three constants, each holding a string equal to its own name, returned by getValue.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

public enum TopoAlarmType {
    SELF("SELF"),
    MAX_CHILDREN("MAX_CHILDREN"),
    SUM_CHILDREN("SUM_CHILDREN");
    private String value;

    TopoAlarmType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
