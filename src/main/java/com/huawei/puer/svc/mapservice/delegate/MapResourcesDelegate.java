/*
 * Declares service-info lookup plus get, put and delete of map base resources, all keyed by a
 * single ids string.
 */
package com.huawei.puer.svc.mapservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

/**
 * 地图底座的增删改查功能
 */

public interface MapResourcesDelegate {
    public String getServiceInfo(HttpContext httpContext)
            throws ServiceException;
    
    public String doGet(HttpContext httpContext, String ids)
            throws ServiceException;
    
    /**
     * doPut returns nothing, unlike the other three operations.
     */
    public void doPut(HttpContext httpContext, String ids, String input_stream)
            throws ServiceException;
    
    public String doDelete(HttpContext httpContext, String ids)
            throws ServiceException;
}
