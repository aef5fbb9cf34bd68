/*
 * Implements the map resources delegate by passing each call to the injected MapResource. doGet
 * marshals the returned area list to a JSON string. Put and delete hand the id and payload to the
 * resource as received.
 */
package com.huawei.puer.svc.mapservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.delegate.MapResourcesDelegate;
import com.huawei.puer.svc.mapservice.resource.MapResource;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MapResourcesDelegateImpl implements MapResourcesDelegate 
{
    @Autowired
    private MapResource mapResource;

    /**
     * 返回map对象
     */
    @Override
    public String doGet(HttpContext httpContext, String id) throws ServiceException
    {
        List<Areas> res = mapResource.doGet(id);
        try
        {
            // An IOException during marshalling yields null rather than an exception, so callers
            // must handle a null body.
            return JsonUtil.marshal(res);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * 导入或者更新区域的配置文件
     */
    @Override
    public void doPut(HttpContext httpContext, String id, String areas) throws ServiceException {
        // The areas string is passed on exactly as received; nothing is parsed here.
        mapResource.doPut(id, areas); 
    }

    /**
     * 删除某节点的文件信息
     */
    @Override
    public String doDelete(HttpContext httpContext, String id) throws ServiceException 
    {
        return mapResource.doDelete(id); 
    }
    
    /**
     * 获取当前服务的信息
     */
    @Override
    public String getServiceInfo(HttpContext httpContext) throws ServiceException 
    {
        return null;
    }
}
