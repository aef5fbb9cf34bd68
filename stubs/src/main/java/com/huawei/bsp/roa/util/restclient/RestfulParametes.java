/* Stand-in for the platform REST client's request parameters: query parameters, headers and a raw body. */
package com.huawei.bsp.roa.util.restclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulParametes {
    private final Map<String, String> paramMap = new LinkedHashMap<>();

    private final Map<String, String> headerMap = new LinkedHashMap<>();

    private String rawData;

    public String put(String name, String value) {
        return paramMap.put(name, value);
    }

    public void putHttpContextHeader(String name, String value) {
        headerMap.put(name, value);
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
