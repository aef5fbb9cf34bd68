/* Stand-in for the SDK's JSON parser, on the shared Jackson mapper. */
package com.misara.cbb.sdk.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.misara.cbb.common.util.JsonUtil;

public final class JSONParser {
    private JSONParser() {
    }

    public static JSONParser create() {
        return new JSONParser();
    }

    public <T> T readValue(String json, TypeReference<T> type) {
        return JsonUtil.fromJson(json, type);
    }
}
