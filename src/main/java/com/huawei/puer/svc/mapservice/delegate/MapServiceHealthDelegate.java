/*
 * Declares the health check that MapServiceHealth forwards to. Failure is signalled by throwing
 * ServiceException, not by a return value.
 */
package com.huawei.puer.svc.mapservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface MapServiceHealthDelegate 
{
    /**
     * MAP健康检查接口.
     * @param httpContext
     */
    public void healthCheck(HttpContext httpContext) throws ServiceException;
}
