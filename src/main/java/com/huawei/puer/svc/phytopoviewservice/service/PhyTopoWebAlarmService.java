/*
 * Exposes alarm, early-warning, function-check, indicator-string and topology-history operations
 * as JSON endpoints under one base path. Each method passes its HttpContext and its query
 * parameters or request object unchanged to the injected PhyTopoWebAlarmServiceDelegate and
 * returns the delegate's result as is. The only state is that delegate, and any ServiceException
 * it throws propagates to the caller. The javax.validation annotations on the parameters declare
 * the size and presence limits for each input.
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
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoWebAlarmServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.PerfQueryParam;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/utrafficphytopowebsite/v1/alarm")
@Target("PhyTopoWebAlarmService")
public class PhyTopoWebAlarmService {

    /**
     * Field injection with no constructor: on an instance built with new rather than by Spring,
     * this stays null and every endpoint would throw NullPointerException.
     */
    @Autowired
    private PhyTopoWebAlarmServiceDelegate delegate;


    /**
     * param must be empty or one character long, and it is passed as the delegate's period.
     */
    @GET
    @Path("/allinfo")
    @Consumes("application/json")
    @Produces("application/json")
    public String getAllAlarmInfo(HttpContext context,
            @Size(max = 1,min = 0) @NotNull @QueryParam(value = "param") String param) throws ServiceException {
        // @NotNull with min = 0 means an empty string is accepted but an absent param is not.
        return delegate.getAllAlarmInfo(context,param);
    }

    /**
     * functionID is required and at most 256 characters; the boxed result is returned without
     * unboxing, so a null from the delegate does not raise an exception here.
     */
    @GET
    @Path("/availablefunction")
    @Consumes("application/json")
    @Produces("application/json")
    public Boolean hasAvailableFunction(HttpContext context,
            @Size(max = 256,min = 0) @NotNull @QueryParam(value = "functionID") String functionID) throws ServiceException {
        return delegate.hasAvailableFunction(context,functionID);
    }

    /**
     * resInsId is at most 128 characters and is passed as the delegate's id.
     */
    @GET
    @Path("/details")
    @Consumes("application/json")
    @Produces("application/json")
    public String getAlarmDetails(HttpContext context,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "resInsId") String resInsId) throws ServiceException {
        return delegate.getAlarmDetails(context,resInsId);
    }

    /**
     * Arguments map by position: resType, uuid and attr become the delegate's second, third and
     * fourth arguments; attr may be null.
     */
    @GET
    @Path("/domaintype")
    @Consumes("application/json")
    @Produces("application/json")
    public String getDomainType(HttpContext context,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "resType") String resType,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "uuid") String uuid,
            @Size(max = 256,min = 0) @QueryParam(value = "attr") String attr) throws ServiceException {
        return delegate.getDomainType(context,resType, uuid, attr);
    }

    /**
     * Has the same one-character limit on param as getAllAlarmInfo.
     */
    @GET
    @Path("/ewallinfo")
    @Consumes("application/json")
    @Produces("application/json")
    public String getAllEarlyWarningInfo(HttpContext context,
            @Size(max = 1,min = 0) @NotNull @QueryParam(value = "param") String param) throws ServiceException {
        return delegate.getAllEarlyWarningInfo(context,param);
    }

    /**
     * Mirrors getAlarmDetails for early warnings: a required resInsId of at most 128 characters
     * becomes the delegate's id.
     */
    @GET
    @Path("/ewdetails")
    @Consumes("application/json")
    @Produces("application/json")
    public String getEarlyWarningDetails(HttpContext context,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "resInsId") String resInsId) throws ServiceException {
        return delegate.getEarlyWarningDetails(context,resInsId);
    }

    /**
     * Same parameter rules and shape as hasAvailableFunction; the two differ only in the path and
     * in the delegate method called.
     */
    @GET
    @Path("/existfunction")
    @Consumes("application/json")
    @Produces("application/json")
    public Boolean hasExistFunction(HttpContext context,
            @Size(max = 256,min = 0) @NotNull @QueryParam(value = "functionID") String functionID) throws ServiceException {
        return delegate.hasExistFunction(context,functionID);
    }

    /**
     * The delegate receives only the HttpContext, so anything it checks must come from that
     * context.
     */
    @GET
    @Path("/expired")
    @Consumes("application/json")
    @Produces("application/json")
    public Boolean isExpired(HttpContext context) throws ServiceException {
        return delegate.isExpired(context);
    }

    /**
     * GET and POST share /indistr, and the HTTP method selects getIndiStr or setIndiStr.
     */
    @GET
    @Path("/indistr")
    @Consumes("application/json")
    @Produces("application/json")
    public String getIndiStr(HttpContext context, @Size(max = 128,min = 0) @NotNull @QueryParam(value = "type") String type) throws ServiceException {
        return delegate.getIndiStr(context,type);
    }

    /**
     * This is a POST, yet type and indi are read from the query string, not the body.
     */
    @POST
    @Path("/indistr")
    @Consumes("application/json")
    @Produces("application/json")
    public String setIndiStr(HttpContext context,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "type") String type,
            @Size(max = 256,min = 0) @NotNull @QueryParam(value = "indi") String indi) throws ServiceException {
        return delegate.setIndiStr(context,type, indi);
    }

    @GET
    @Path("/refreshmap")
    @Consumes("application/json")
    @Produces("application/json")
    public String refreshInvidMap(HttpContext context,
            @Size(max = 128,min = 0) @NotNull @QueryParam(value = "type") String type,
            @Size(max = 256,min = 0) @QueryParam(value = "invStr") String invStr) throws ServiceException {
        // type and invStr keep their positions as the delegate's second and third arguments.
        return delegate.refreshInvidMap(context,type, invStr);
    }

    @POST
    @Path("/topodata")
    @Consumes("application/json")
    @Produces("application/json")
    public String getTopoHistoryData(HttpContext context,@Valid @NotNull PerfQueryParam perfQueryParam) throws ServiceException {
        // The delegate receives the same PerfQueryParam object that was bound from the request
        // body.
        return delegate.getTopoHistoryData(context,perfQueryParam);
    }

}
