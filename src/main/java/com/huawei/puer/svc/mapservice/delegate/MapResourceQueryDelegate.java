/*
 * Declares the map resource operations that MapResourceQuery forwards its REST calls to: looking
 * up configuration by type, and reading, importing and deleting map data by id.
 */
package com.huawei.puer.svc.mapservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

/**
 * 地图资源的保存,修改删除查询
 */

public interface MapResourceQueryDelegate {
    public String doGetConfig(HttpContext httpContext, String type)
            throws ServiceException;

    public String getMapInfo(HttpContext httpContext, String id)
            throws ServiceException;

    /**
     * input_stream holds the request body as a String, not as a stream.
     */
    public String importMapInfo(HttpContext httpContext, String id,
            String input_stream) throws ServiceException;

    public String delMapInfo(HttpContext httpContext, String id)
            throws ServiceException;
}
