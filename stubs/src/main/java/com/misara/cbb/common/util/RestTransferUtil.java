/* Stand-in for the platform's REST transfer helper: request objects to JSON and answers back. */
package com.misara.cbb.common.util;

public final class RestTransferUtil {
    private RestTransferUtil() {
    }

    public static String tansferRequest(Object request) {
        return JsonUtil.toJson(request);
    }

    public static Object transferResponse(String json, Class<?> type) {
        return JsonUtil.fromJson(json, type);
    }
}
