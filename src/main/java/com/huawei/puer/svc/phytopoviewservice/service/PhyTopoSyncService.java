/*
 * Maps four sync endpoints under /utrafficphytoposervice/v1/sync onto PhyTopoSyncServiceDelegate:
 * GET /alarm, POST /full, GET /ismonitoredmap and GET /progress. Each method forwards the
 * HttpContext, plus the period query value for /alarm, and returns the delegate's result
 * unchanged. The class holds no state besides the injected delegate.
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
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoSyncServiceDelegate;

import java.util.Map;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/utrafficphytoposervice/v1/sync")
@Target("PhyTopoSyncService")
public class PhyTopoSyncService {

    @Autowired
    private PhyTopoSyncServiceDelegate delegate;


    @GET
    @Path("/alarm")
    @Consumes("application/json")
    @Produces("application/json")
    public String pushAlarm(HttpContext context,@NotNull @QueryParam(value = "period") String period) throws ServiceException {
        return delegate.pushAlarm(context,period);
    }

    /**
     * The method declares no body or query parameter, so only the context reaches the delegate.
     */
    @POST
    @Path("/full")
    @Consumes("application/json")
    @Produces("application/json")
    public String doSync(HttpContext context) throws ServiceException {
        return delegate.doSync(context);
    }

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

}
