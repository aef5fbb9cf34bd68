/*
 * Mutable bean carrying the parameters of a history performance query. It stores whatever the
 * setters are given and checks nothing itself, such as ranges, formats or nulls.
 */
package com.huawei.puer.svc.phytopoviewservice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Query of the history performance data of topology resources: the resources of one type, the
 * indicators joined by "-", the time range in ms and the period.
 */
public class PerfQueryParam {
    private String resourceType;

    /**
     * A new object returns an empty list rather than null; only setInventoryIds(null) makes the
     * getter return null.
     */
    private List<String> inventoryIds = new ArrayList<>();

    private String indicatorId;

    /**
     * The time is kept as text, and nothing here checks that it is numeric or earlier than
     * endTime.
     */
    private String startTime;

    private String endTime;

    private String period;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public List<String> getInventoryIds() {
        return inventoryIds;
    }

    public void setInventoryIds(List<String> inventoryIds) {
        // The caller's list reference is stored, so the caller's later changes to that list show
        // up here.
        this.inventoryIds = inventoryIds;
    }

    public String getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(String indicatorId) {
        this.indicatorId = indicatorId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
