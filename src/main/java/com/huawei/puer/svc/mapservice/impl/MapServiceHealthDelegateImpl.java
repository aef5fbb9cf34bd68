package com.huawei.puer.svc.mapservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.mapservice.delegate.MapServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the health delegate interface resolves to this
 * implementation.
 */
@Component
public class MapServiceHealthDelegateImpl implements MapServiceHealthDelegate {
    @Override
    public void healthCheck(HttpContext httpContext) throws ServiceException {
        // No additional health checks; the service is always reported healthy.
    }
}
