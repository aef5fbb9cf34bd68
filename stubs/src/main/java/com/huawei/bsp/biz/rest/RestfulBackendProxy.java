/* Stand-in for the platform's back-end REST proxy: hands out the shared standin.RestClient. */
package com.huawei.bsp.biz.rest;

import standin.RestClient;

public final class RestfulBackendProxy {
    private RestfulBackendProxy() {
    }

    public static RestClient getRestful() {
        return RestClient.getInstance();
    }
}
