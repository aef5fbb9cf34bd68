/*
 * Answers GET /phytopoviewservice/v1/healthcheck by passing the HttpContext to the injected
 * PhyTopoViewServiceHealthDelegate.
 */
package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoViewServiceHealthDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Uses the /phytopoviewservice prefix, while the other services here use /misara paths.
 */
@Service
@Path("/phytopoviewservice/v1/healthcheck")
@Target("PhyTopoViewServiceHealth")
public class PhyTopoViewServiceHealth {

    @Autowired
    private PhyTopoViewServiceHealthDelegate delegate;


    /**
     * Returns nothing and declares no media types. A call ends either normally or with a
     * ServiceException thrown by the delegate.
     */
    @GET
    public void healthCheck(HttpContext context) throws ServiceException {
        delegate.healthCheck(context);
    }

}
