/*
 * Exposes map resource operations over REST under /mapwebsite/v1/map. Each handler passes its
 * HttpContext and path parameter unchanged to the injected MapResourceQueryDelegate and returns
 * the delegate's string as the response. GET on /config/{type} reads configuration, while GET, PUT
 * and DEL on /data/{id} read, import and delete one map resource. Every path parameter carries the
 * same declared constraints, and the handlers add no checks of their own.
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
import com.huawei.puer.svc.mapservice.delegate.MapResourceQueryDelegate;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 地图资源导入等操作
 */
@Service
@Path("/mapwebsite/v1/map")
@Target(value = "MapResourceQuery")
public class MapResourceQuery {

    /**
     * Spring injects this field, and all four handlers call it.
     */
    @Autowired
    private MapResourceQueryDelegate delegate;

    /**
     * 根据类型查询地图配置
     *
     * @param httpContext
     * @return 地图配置
     * @throws ServiceException
     */
    @GET
    @Path("/config/{type}")
    public String doGetConfig(HttpContext httpContext, @Size(max = 8192, min = 1) @Pattern(regexp = "^[\\u4E00-\\u9FA5A-Za-z0-9-_\\s\\%\\\\\\(\\)\\[\\]]+$")
    @NotNull @PathParam(value = "type") String type) throws ServiceException {
        // type is constrained to 1 to 8192 characters drawn from U+4E00–U+9FA5 ideographs, ASCII
        // letters, digits, hyphen, underscore, whitespace, percent, backslash, parentheses and
        // square brackets; for example "road_net (2)" matches and "a/b" does not.
        return delegate.doGetConfig(httpContext, type);
    }

    /**
     * 根据ID查询地图资源信息
     *
     * @param httpContext
     * @return 地图资源信息
     * @throws ServiceException
     */
    @GET
    @Path("/data/{id}")
    @Consumes({"application/json", "application/xml"})
    @Produces({"application/json", "application/xml"})

    public String getMapInfo(HttpContext httpContext, @Size(max = 8192, min = 1) @Pattern(regexp = "^[\\u4E00-\\u9FA5A-Za-z0-9-_\\s\\%\\\\\\(\\)\\[\\]]+$")
    @NotNull @PathParam(value = "id") String id) throws ServiceException {
        return delegate.getMapInfo(httpContext, id);
    }

    /**
     * Unlike the GET on the same path, this handler accepts and produces JSON only.
     */
    @PUT
    @Path("/data/{id}")
    @Consumes({"application/json"})
    @Produces({"application/json"})

    public String importMapInfo(HttpContext httpContext, @Size(max = 8192, min = 1) @Pattern(regexp = "^[\\u4E00-\\u9FA5A-Za-z0-9-_\\s\\%\\\\\\(\\)\\[\\]]+$")
    @NotNull @PathParam(value = "id") String id, @NotNull @Valid String input_stream) throws ServiceException {
        // The request body arrives as a non-null string, and this handler leaves its content for
        // the delegate to interpret.
        return delegate.importMapInfo(httpContext, id, input_stream);
    }

    @DEL
    @Path("/data/{id}")                                //删除地图资源

    public String delMapInfo(HttpContext httpContext, @Size(max = 8192, min = 1) @Pattern(regexp = "^[\\u4E00-\\u9FA5A-Za-z0-9-_\\s\\%\\\\\\(\\)\\[\\]]+$")
    @NotNull @PathParam(value = "id") String id) throws ServiceException {
        return delegate.delMapInfo(httpContext, id);
    }

}
