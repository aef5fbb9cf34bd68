/*
 * Implements the query delegate by passing each request to the injected MapResource and returning
 * JSON text. Config and area results are serialized with JsonUtil. Import and delete return the
 * resource's own string unchanged. A listing for the "ALL" id first records the request's city on
 * the current thread through RegionService, then reads the resource.
 */
package com.huawei.puer.svc.mapservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.app.mapwebsite.resource.MapResource;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.delegate.MapResourceQueryDelegate;
import com.misara.cbb.common.util.JsonUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MapResourceQueryDelegateImpl implements MapResourceQueryDelegate
{
    
    @Autowired
    private MapResource mapResource;
    
    @Autowired
    private RegionService regionService;
    
    /**
     * Compared ignoring case, so "all" and "All" also trigger the city setup.
     */
    private static final String AREA_ALL_ID = "ALL";
    
    /**
     * 获取指定类型的地图配置
     */
    @Override
    public String doGetConfig(HttpContext httpContext, String type) throws ServiceException
    {
        // Whatever object type the resource returns, the caller receives it as JSON text.
        Object object = mapResource.getConfig(type, httpContext);
        return JsonUtil.toJson(object);
    }

    /**
     * 查询某区域的其下级所有节点信息（id为ALL时，返回获取全部）
     */
    @Override
    public String getMapInfo(HttpContext httpContext, String id) throws ServiceException
    {
        // For any other id the city step is skipped, so this call does not set the thread-local
        // value.
        if (AREA_ALL_ID.equalsIgnoreCase(id))
        {
            // 获取所有区域时设置城市
            regionService.setCityNameThreadLocal(httpContext.getHttpServletRequest());
        }
        Areas[] areas = mapResource.doGet(id);
        return JsonUtil.toJson(areas);
    }
    
    /**
     * 导入或者更新区域的配置文件
     */
    @Override
    public String importMapInfo(HttpContext httpContext, String id, String inputStream) throws ServiceException 
    {
        return mapResource.importConfig(id, inputStream, httpContext); 
    }

    /**
     * 删除某节点的文件信息
     */
    @Override
    public String delMapInfo(HttpContext httpContext, String id) throws ServiceException 
    {
        return mapResource.doDelete(id, httpContext); 
    }
}
