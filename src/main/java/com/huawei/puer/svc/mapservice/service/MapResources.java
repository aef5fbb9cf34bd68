/*
 * Serves the map REST endpoints under /mapservice/v1: a GET on the base path for service
 * information, plus GET, PUT and DEL on /map/{ids}. Each handler passes the HttpContext and the
 * raw path segment straight to the injected delegate and returns its result unchanged, so all
 * parsing, lookup and storage happen there. The class keeps no state of its own beyond that
 * delegate.
 */
package com.huawei.puer.svc.mapservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.mapservice.delegate.MapResourcesDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 地图底座的增删改查接口
 */
@Service
@Path("/mapservice/v1")
@Target(value = "MapResources")
public class MapResources {
    /**
     * Spring injects this field, and every handler calls it, so no request can be served before
     * injection completes.
     */
    @Autowired
    private MapResourcesDelegate delegate;

    /**
     * 获取当前服务的信息
     */
    @GET
    @Produces({"application/json"})
    public String getServiceInfo(HttpContext httpContext) throws ServiceException {
        // This is the only route without a sub-path, so it answers a GET on /mapservice/v1 itself.
        return delegate.getServiceInfo(httpContext);
    }

    /**
     * 查询地图, "ALL" 查询全部
     */
    @GET
    @Path("/map/{ids}")
    @Produces({"application/json"})
    public String doGet(HttpContext httpContext, @PathParam(value = "ids") String ids) throws ServiceException {
        return delegate.doGet(httpContext, ids);
    }

    /**
     * 导入或者更新地图, the body is the JSON of one Areas
     */
    @PUT
    @Path("/map/{ids}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public void doPut(HttpContext httpContext, @PathParam(value = "ids") String ids, String input_stream)
        throws ServiceException {
        // The body arrives as an unparsed string and goes on as is. The method returns nothing, so
        // the caller learns of a failure only through a ServiceException.
        delegate.doPut(httpContext, ids, input_stream);
    }

    /**
     * 删除地图
     */
    @DEL
    @Path("/map/{ids}")
    @Produces({"application/json"})
    public String doDelete(HttpContext httpContext, @PathParam(value = "ids") String ids) throws ServiceException {
        // This shares the {ids} path with doGet and doPut; the HTTP verb alone picks the handler.
        return delegate.doDelete(httpContext, ids);
    }
}
