/* Stand-in for the ROA framework's request context: wraps the servlet request and the response status. */
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;

public class HttpContext {
    private final HttpServletRequest request;

    private int responseStatus;

    public HttpContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
