/* Stand-in for relation rows of the performance inventory SDK, keyed by the destination uuid. */
package com.misara.cbb.sdk.perfinv;

import java.util.LinkedHashMap;
import java.util.Map;

public class PerfInvRelDatas {
    private Map<String, Map<String, Object>> datas = new LinkedHashMap<>();

    public Map<String, Map<String, Object>> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Map<String, Object>> datas) {
        this.datas = datas;
    }
}
