/* Stand-in for the report framework's latest-data time, asked of the history service. */
package com.puer.framework.report.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;

import standin.Sdk;

public final class LastestTimeUtil {
    private LastestTimeUtil() {
    }

    /**
     * The time (ms) of the newest stored data of that resource type and period.
     */
    public static long getLatestDateTime(String resSpecType, String periodFlag) throws ServiceException {
        RestfulParametes params = new RestfulParametes();
        params.put("resSpecType", resSpecType);
        params.put("period", periodFlag);
        return Sdk.call("GET", "/rest/misara/svc-history/v1/datas/latest", params, null, Long.class);
    }
}
