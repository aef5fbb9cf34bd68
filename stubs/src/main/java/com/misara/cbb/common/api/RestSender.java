/* Stand-in for the platform's REST sender: a GET whose JSON answer is read into the type. */
package com.misara.cbb.common.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;

import standin.Sdk;

public final class RestSender {
    private RestSender() {
    }

    public static <T> T get(String url, RestfulParametes params, Class<T> type) throws ServiceException {
        return Sdk.call("GET", url, params, null, type);
    }
}
