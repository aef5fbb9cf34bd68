/* Stand-in for one history row: the resource, its time (ms) and the indicator values. */
package com.misara.cbb.dataquery.history.resp;

import java.util.LinkedHashMap;
import java.util.Map;

public class RowExt {
    private String resId;

    private Long time;

    private Map<String, String> values = new LinkedHashMap<>();

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}
