/*
 * Carries one page of a scrolling SM query: the hits as string maps, the iterator to pass back as
 * the next request's iterator, and a result message and code that report whether SM succeeded.
 * Callers keep paging by copying iterator into ScrollQueryParam.
 */
package com.misara.srv.alarmweb.perf;

import java.util.List;
import java.util.Map;

/**
 * SM滚动查询接口返回值的类
 *
 */
public class ScrollQueryResult {
    /**
     * 查询到的返回值
     */
    private List<Map<String, String>> hits;

    /**
     * 游标，示例： id-54883。下次查询时，请放置到查询参数的iterator中。
     */
    private String iterator;

    /**
     * SM 查询是否成功
     */
    private String resMsg;
    /**
     * SM 查询错误码
     */
    private int resCode;

    public List<Map<String, String>> getHits() {
        return hits;
    }

    public String getIterator() {
        return iterator;
    }

    public String getResMsg() {
        return resMsg;
    }

    public int getResCode() {
        return resCode;
    }

    public void setHits(List<Map<String, String>> hits) {
        this.hits = hits;
    }

    public void setIterator(String iterator) {
        this.iterator = iterator;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
