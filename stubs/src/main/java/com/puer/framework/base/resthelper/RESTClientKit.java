/*
 * Stand-in for the framework REST kit: sends the body as JSON through standin.RestClient and reads
 * the answer into the given type. With checkStatus, a non-2xx answer throws ServiceException with
 * that status.
 */
package com.puer.framework.base.resthelper;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.misara.cbb.common.util.JsonUtil;

import java.util.Map;

import standin.RestClient;

public final class RESTClientKit {
    private RESTClientKit() {
    }

    public static <T> RESTResponse<T> getFrom(String url, Map<String, String> headers, Class<T> type)
        throws ServiceException {
        return exchange("GET", url, null, headers, type, false);
    }

    public static <T> RESTResponse<T> postTo(String url, Object body, Map<String, String> headers, Class<T> type,
        boolean checkStatus) throws ServiceException {
        return exchange("POST", url, body, headers, type, checkStatus);
    }

    public static <T> RESTResponse<T> putTo(String url, Object body, Map<String, String> headers, Class<T> type,
        boolean checkStatus) throws ServiceException {
        return exchange("PUT", url, body, headers, type, checkStatus);
    }

    public static <T> RESTResponse<T> delete(String url, Object body, Class<T> type, boolean checkStatus)
        throws ServiceException {
        return exchange("DELETE", url, body, null, type, checkStatus);
    }

    private static <T> RESTResponse<T> exchange(String method, String url, Object body, Map<String, String> headers,
        Class<T> type, boolean checkStatus) throws ServiceException {
        RestfulParametes params = new RestfulParametes();
        if (body != null) {
            params.setRawData(JsonUtil.toJson(body));
        }
        if (headers != null) {
            headers.forEach(params::putHttpContextHeader);
        }
        RestfulResponse response = RestClient.getInstance().send(method, url, params, null);
        boolean success = response.getStatus() / 100 == 2;
        if (checkStatus && !success) {
            throw new ServiceException(response.getResponseContent(), response.getStatus());
        }
        T result = success && type != Void.class ? JsonUtil.fromJson(response.getResponseContent(), type) : null;
        return new RESTResponse<>(response.getStatus(), result);
    }
}
