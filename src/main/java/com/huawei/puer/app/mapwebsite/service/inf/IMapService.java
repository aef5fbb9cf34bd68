/*
 * Declares the map area operations offered to the web layer: read the area sets for an id, delete
 * one, and store one. Each can fail with ServiceException.
 */
package com.huawei.puer.app.mapwebsite.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.puer.framework.base.service.IService;

import java.util.List;

public interface IMapService extends IService
{
    List<Areas> getAreasById(String id) throws ServiceException;
    
    String deleteAreasByID(String id, HttpContext httpContext) throws ServiceException;
    
    String insertAreas(String id, Areas area, HttpContext httpContext) throws ServiceException;
}
