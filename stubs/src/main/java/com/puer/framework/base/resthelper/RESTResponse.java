/* Stand-in for the framework REST kit's typed response: HTTP code and the parsed body. */
package com.puer.framework.base.resthelper;

public class RESTResponse<T> {
    private final int httpCode;

    private final T rspObject;

    public RESTResponse(int httpCode, T rspObject) {
        this.httpCode = httpCode;
        this.rspObject = rspObject;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public T getRspObject() {
        return rspObject;
    }
}
