/*
 * Carries one alarm query request: a Query with the filter conditions, a list of sort entries that
 * each map key and order strings, and the number of results to return. The class only stores these
 * values and applies no default beyond size starting at 0.
 */
package com.misara.srv.alarmweb.perf;

import java.util.List;
import java.util.Map;

/**
 * 告警查询的参数，供两app的外部网管告警调SM接口用。
 *
 */
public class AlarmQueryParam {
    /**
     * 额外的查询条件，属性｜运算符｜值
     */
    private Query query;
    /**
     * 排序字段信息，示例：[{"key":"location","order":"ascend"}]
     */
    private List<Map<String, String>> sort;

    /**
     * 返回值的个数
     */
    private int size;

    public Query getQuery() {
        return query;
    }

    public List<Map<String, String>> getSort() {
        return sort;
    }

    public int getSize() {
        return size;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setSort(List<Map<String, String>> sort) {
        this.sort = sort;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
