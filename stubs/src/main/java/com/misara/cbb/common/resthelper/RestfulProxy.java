/* Stand-in for the platform's static REST proxy: sends through standin.RestClient. */
package com.misara.cbb.common.resthelper;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import standin.RestClient;

public final class RestfulProxy {
    private RestfulProxy() {
    }

    public static RestfulResponse get(String url, RestfulParametes params, RestfulOptions options)
        throws ServiceException {
        return RestClient.getInstance().send("GET", url, params, options);
    }

    public static RestfulResponse post(String url, RestfulParametes params) throws ServiceException {
        return RestClient.getInstance().send("POST", url, params, null);
    }
}
