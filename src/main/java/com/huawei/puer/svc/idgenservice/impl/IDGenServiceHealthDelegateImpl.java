/*
 * Answers the health-check call by returning normally, which reports success. It reads nothing
 * from the request and keeps no state.
 */
package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class IDGenServiceHealthDelegateImpl implements IDGenServiceHealthDelegate
{
    @Override
    public void healthCheck(HttpContext httpContext) throws ServiceException
    {
        // No additional health checks; the service is always reported healthy.
    }
}
