/* Stand-in for the platform REST client's options: the timeout (ms) and the body size. */
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private int restTimeout;

    private int bodySize;

    public int getRestTimeout() {
        return restTimeout;
    }

    public void setRestTimeout(int restTimeout) {
        this.restTimeout = restTimeout;
    }

    public int getBodySize() {
        return bodySize;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }
}
