/*
 * Host stand-in shared by the platform SDK stand-ins: a GET or POST through standin.RestClient
 * whose non-2xx answer throws ServiceException, and the JSON of the answer read into a type.
 */
package standin;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import java.io.IOException;

public final class Sdk {
    private Sdk() {
    }

    public static <T> T call(String method, String url, RestfulParametes params, RestfulOptions options, Class<T> type)
        throws ServiceException {
        RestfulResponse response = RestClient.getInstance().send(method, url, params, options);
        if (response.getStatus() / 100 != 2) {
            throw new ServiceException(method + " " + url + " answered " + response.getStatus(), response.getStatus());
        }
        try {
            return Json.MAPPER.readValue(response.getResponseContent(), type);
        } catch (IOException e) {
            throw new ServiceException("cannot read the answer of " + url, e);
        }
    }
}
