/*
 * Exposes two OSS connection endpoints under /misara/svc-ipfpm/oss. GET /connect/info passes the
 * ip and userID query values to the delegate, and POST /conntest passes a string argument and
 * returns the delegate's Integer status.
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
import com.huawei.puer.svc.phytopoviewservice.delegate.TestOssConnectResDelegate;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/misara/svc-ipfpm/oss")
@Target("TestOssConnectRes")
public class TestOssConnectRes {

    @Autowired
    private TestOssConnectResDelegate delegate;


    @GET
    @Path("/connect/info")
    @Consumes("application/json")
    @Produces("application/json")
    public String getConnectInfo(HttpContext context,@Size(max = 255,min = 0) @QueryParam(value = "ip") String ip,
            @Size(max = 255,min = 0) @QueryParam(value = "userID") String userID) throws ServiceException {
        return delegate.getConnectInfo(context,ip, userID);
    }

    @POST
    @Path("/conntest")
    @Consumes("application/json")
    @Produces("application/json")
    public Integer connectTest(HttpContext context,@Valid String inputStream) throws ServiceException {
        return delegate.connectTest(context,inputStream);
    }

}
