/*
 * Answers GET /mapservice/v1/healthcheck by calling the injected health delegate. The method
 * returns void, so a passing check means the delegate returned without throwing, and a failing one
 * propagates the delegate's ServiceException.
 */
package com.huawei.puer.svc.mapservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.mapservice.delegate.MapServiceHealthDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * MAP健康检查接口
 */
@Service
@Path("/mapservice/v1/healthcheck")
@Target(value = "MapServiceHealth")
public class MapServiceHealth {
    @Autowired
    private MapServiceHealthDelegate delegate;

    /**
     * MAP健康检查接口.
     *
     * @param httpContext
     * @throws ServiceException
     */
    @GET
    public void healthCheck(HttpContext httpContext) throws ServiceException {
        // No result is inspected here; the delegate alone decides whether the service is healthy.
        delegate.healthCheck(httpContext);
    }
}
