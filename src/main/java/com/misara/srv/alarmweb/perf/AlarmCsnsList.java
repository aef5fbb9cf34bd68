/*
 * Holds the result of an alarm CSN index lookup: a total count, a flag set when the CSN list would
 * exceed the query limit, and the CSN list itself. It has plain accessors only, with no checks
 * between the fields.
 */
package com.misara.srv.alarmweb.perf;

import java.util.List;

/**
 * @See alarm.iter.index的返回值对应的类
 *
 */
public class AlarmCsnsList {
    /**
     * 告警总数
     */
    private int count;

    /**
     * 当查询的csns数量超过上限时，标记为true
     */
    private boolean sizeExceeded;

    /**
     * csn列表
     */
    private List<Long> csns;

    public int getCount() {
        return count;
    }

    public boolean isSizeExceeded() {
        return sizeExceeded;
    }

    public List<Long> getCsns() {
        return csns;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSizeExceeded(boolean sizeExceeded) {
        this.sizeExceeded = sizeExceeded;
    }

    public void setCsns(List<Long> csns) {
        this.csns = csns;
    }
}
