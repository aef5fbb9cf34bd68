/* Stand-in for the history report request of the platform SDK. */
package com.misara.cbb.data.history;

import com.misara.cbb.dataquery.history.req.Filter;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataReq {
    private String type;

    private long startTime;

    private long endTime;

    private int period;

    private List<String> properties = new ArrayList<>();

    private List<String> indicators = new ArrayList<>();

    private Filter filter;

    private String order;

    private RecordRange range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public List<String> getProperties() {
        return properties;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    public List<String> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<String> indicators) {
        this.indicators = indicators;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public RecordRange getRange() {
        return range;
    }

    public void setRange(RecordRange range) {
        this.range = range;
    }
}
