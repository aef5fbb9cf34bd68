/*
 * Contract that NEResCollectorService calls to build the string its GET service-info endpoint
 * returns.
 */
package com.huawei.puer.col.nerescollectorservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface NEResCollectorServiceDelegate {

    public abstract String getServiceInfo(HttpContext httpContext)
            throws ServiceException;
}
