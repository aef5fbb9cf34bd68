/*
 * Exposes topology history data over GET at /utrafficphytoposervice/v1/alarm/topodata. All inputs
 * are read from the query string and handed, with the HttpContext, to the Spring-injected
 * PhyTopoAlarmServiceDelegate, and its string result is returned as the response.
 */
package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoAlarmServiceDelegate;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/utrafficphytoposervice/v1/alarm/topodata")
@Target("PhyTopoAlarmService")
public class PhyTopoAlarmService {

    @Autowired
    private PhyTopoAlarmServiceDelegate delegate;


    @GET
    @Consumes("application/json")
    @Produces("application/json")
    public String getTopoHistoryData(HttpContext context,@NotNull @QueryParam(value = "type") String type,
            @NotNull @QueryParam(value = "invID") String invID,
            @NotNull @QueryParam(value = "indi") String indi,
            @NotNull @QueryParam(value = "period") String period,
            @QueryParam(value = "startTime") String startTime,
            @QueryParam(value = "endTime") String endTime) throws ServiceException {
        return delegate.getTopoHistoryData(context,type, invID, indi, period, startTime, endTime);
    }

}
