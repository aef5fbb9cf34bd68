/*
 * Maps five sync endpoints under /utrafficphytopowebsite/v1/sync onto
 * PhyTopoWebSyncServiceDelegate: the same four as PhyTopoSyncService plus POST /topo. Each method
 * forwards the HttpContext, plus the period query value for /alarm, and returns the delegate's
 * result as is. No state is kept besides the injected delegate.
 */
package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoWebSyncServiceDelegate;

import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/utrafficphytopowebsite/v1/sync")
@Target("PhyTopoWebSyncService")
public class PhyTopoWebSyncService {

    @Autowired
    private PhyTopoWebSyncServiceDelegate delegate;


    @GET
    @Path("/alarm")
    @Consumes("application/json")
    @Produces("application/json")
    public String pushAlarm(HttpContext context,@Size(max = 128,min = 0) @NotNull @QueryParam(value = "period") String period) throws ServiceException {
        return delegate.pushAlarm(context,period);
    }

    @POST
    @Path("/full")
    @Consumes("application/json")
    @Produces("application/json")
    public String doSync(HttpContext context) throws ServiceException {
        return delegate.doSync(context);
    }

    /**
     * Returns the delegate's Map as is, not a string.
     */
    @GET
    @Path("/ismonitoredmap")
    @Consumes("application/json")
    @Produces("application/json")
    public Map<String, Boolean> getIsMonitoredMap(HttpContext context) throws ServiceException {
        return delegate.getIsMonitoredMap(context);
    }

    @GET
    @Path("/progress")
    @Consumes("application/json")
    @Produces("application/json")
    public String getSyncProgress(HttpContext context) throws ServiceException {
        return delegate.getSyncProgress(context);
    }

    /**
     * POST /topo calls synTopo with only the context; no body or query value is read.
     */
    @POST
    @Path("/topo")
    @Consumes("application/json")
    @Produces("application/json")
    public String synTopo(HttpContext context) throws ServiceException {
        return delegate.synTopo(context);
    }

}
