/* Stand-in for the performance inventory SDK's answer check. */
package com.misara.cbb.sdk.perfinv;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public final class PerfInvUtil {
    private PerfInvUtil() {
    }

    /**
     * Throws when the answer is missing, not 2xx or empty.
     */
    public static void checkResponse(RestfulResponse response) throws ServiceException {
        if (response == null || response.getStatus() / 100 != 2 || response.getResponseContent() == null
            || response.getResponseContent().isEmpty()) {
            throw new ServiceException("performance inventory answered " + (response == null ? "nothing"
                : String.valueOf(response.getStatus())), response == null ? 500 : response.getStatus());
        }
    }
}
