/*
 * Holds alarm counts for one device and alarm type in a two-level map keyed first by component.
 * Fields are set and read through plain accessors.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.HashMap;
import java.util.Map;

public class AlarmStatistics implements TopoElement {

    private static final long serialVersionUID = -998876565914455218L;
    /**
     * 告警类型
     */
    private String alarmType;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 部件和对应告警数量
     */
    private Map<String, HashMap<String, Long>> staticsMap = new HashMap<String, HashMap<String, Long>>();

    public String getAlarmType() {
        return getThis().alarmType;
    }

    public String getDeviceId() {
        return getThis().deviceId;
    }

    /**
     * Returns this instance; the getters read fields through it.
     */
    private AlarmStatistics getThis() {
        return this;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Replaces the whole map, including the empty default; passing null makes getStaticsMap return
     * null.
     */
    public void setStaticsMap(Map<String, HashMap<String, Long>> staticsMap) {
        this.staticsMap = staticsMap;
    }

    /**
     * Returns the stored map itself, so callers' changes alter this object.
     */
    public Map<String, HashMap<String, Long>> getStaticsMap() {
        return this.staticsMap;
    }

}
