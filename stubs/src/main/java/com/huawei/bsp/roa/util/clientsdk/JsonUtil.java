/* Stand-in for the ROA client SDK JSON helper, on the shared Jackson mapper. */
package com.huawei.bsp.roa.util.clientsdk;

import java.io.IOException;

import standin.Json;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String marshal(Object value) throws IOException {
        return Json.MAPPER.writeValueAsString(value);
    }
}
