/* Stand-in for the platform's request helper: the client address, and the user of header X-User-Id. */
package com.misara.cbb.common.util;

import javax.servlet.http.HttpServletRequest;

public final class HttpContextUtil {
    private HttpContextUtil() {
    }

    public static String getLoginAddress(HttpServletRequest request) {
        return request.getRemoteAddr();
    }

    public static String getUserName(HttpServletRequest request) {
        return request.getHeader("X-User-Id");
    }
}
