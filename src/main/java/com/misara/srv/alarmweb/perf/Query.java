/*
 * Holds the filter part of an alarm query as untyped maps, so the filter list can carry flat
 * key/op/value entries or nested predication groups without a fixed schema. It also holds an
 * express string used for scrolling queries. Nothing here validates the filters or combines them
 * with express.
 */
package com.misara.srv.alarmweb.perf;

import java.util.List;
import java.util.Map;

/**
 * 告警查询的参数，供两app的外部网管告警调SM接口用。
 *
 */
public class Query {
    /**
     * 过滤查询条件,有两种形式 [{key,op,value},{key,op,value},...] 示例： [{"key":"startTime","op":">=",
     * "value":12324234},{"key":"startTime","op":"<=","value":324234}]
     * 或者 {"predication":"and|or", "queries":[{key,op,value},
     * {predication:"and|or",queries:[{key,op,value}]}]} 示例： {predication:"and",
     * queries:[{"key":"startTime","op":">=", "value":12324234},{predication:"or",
     * queries:[{"key":"startTime","op":"<=","value":324234}]}]}
     */
    private List<Map<String, Object>> filters;
    /**
     * 过滤条件组合表达式, 用于滚动查询
     */
    private String express;

    public String getExpress() {
        return express;
    }

    public List<Map<String, Object>> getFilters() {
        return filters;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setFilters(List<Map<String, Object>> filters) {
        this.filters = filters;
    }
}
