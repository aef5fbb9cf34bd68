/* Stand-in for the history data query request of the platform SDK; its lists start empty. */
package com.misara.cbb.dataquery.history.req;

import java.util.ArrayList;
import java.util.List;

public class HistoryDQRequest {
    private boolean topN;

    private int pageSize;

    private String resSpecType;

    private Filter dqFilter;

    private long startTime;

    private long endTime;

    private int period;

    private List<String> indicators = new ArrayList<>();

    private List<String> invProperties = new ArrayList<>();

    public boolean isTopN() {
        return topN;
    }

    public void setTopN(boolean topN) {
        this.topN = topN;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getResSpecType() {
        return resSpecType;
    }

    public void setResSpecType(String resSpecType) {
        this.resSpecType = resSpecType;
    }

    public Filter getDqFilter() {
        return dqFilter;
    }

    public void setDqFilter(Filter dqFilter) {
        this.dqFilter = dqFilter;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public List<String> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<String> indicators) {
        this.indicators = indicators;
    }

    public List<String> getInvProperties() {
        return invProperties;
    }

    public void setInvProperties(List<String> invProperties) {
        this.invProperties = invProperties;
    }
}
