/* Stand-in for the platform's REST adapter: sends through the client it is given. */
package com.huawei.cloudsop.common.tokenhelper.util.rpc;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import standin.RestClient;

public class RestAdapter {
    private final RestClient client;

    public RestAdapter(RestClient client) {
        this.client = client;
    }

    public RestfulResponse get(String url, RestfulParametes params) throws ServiceException {
        return client.send("GET", url, params, null);
    }

    public RestfulResponse get(String url, RestfulParametes params, RestfulOptions options) throws ServiceException {
        return client.send("GET", url, params, options);
    }

    public RestfulResponse post(String url, RestfulParametes params) throws ServiceException {
        return client.send("POST", url, params, null);
    }

    public RestfulResponse post(String url, RestfulParametes params, RestfulOptions options) throws ServiceException {
        return client.send("POST", url, params, options);
    }

    public RestfulResponse put(String url, RestfulParametes params) throws ServiceException {
        return client.send("PUT", url, params, null);
    }

    public RestfulResponse put(String url, RestfulParametes params, RestfulOptions options) throws ServiceException {
        return client.send("PUT", url, params, options);
    }

    public RestfulResponse delete(String url, RestfulParametes params) throws ServiceException {
        return client.send("DELETE", url, params, null);
    }
}
