/*
 * Passes topology view sync requests from the delegate interface on to an injected TopoSyncRes
 * resource, and its results back unchanged. The HttpContext argument is accepted by every method
 * but never read. The view id and condition id travel through all the sync calls, and each method
 * hands them to the resource's own parameter order.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoSyncResDelegate;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.resource.TopoSyncRes;
import com.misara.cbb.common.util.JsonUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoSyncResDelegateImpl implements TopoSyncResDelegate
{
    
    /**
     * Spring injects this resource, and every method except getServiceInfo forwards its work to
     * it.
     */
    @Autowired
    private TopoSyncRes topoSyncRes;
    
    @Override
    public String getServiceInfo(HttpContext context)
        throws ServiceException
    {
        return null;
    }
    
    @Override
    public String createSyncCondition(HttpContext context, String viewid)
        throws ServiceException
    {
        // The resource's string result is returned as is, with no checking or wrapping.
        return topoSyncRes.createSyncCondition(viewid);
    }
    
    @Override
    public void doSyncView(HttpContext context, String conditionid, String viewid)
        throws ServiceException
    {
        // The resource takes viewid before conditionid, the reverse of this method's parameters.
        topoSyncRes.doSyncView(viewid, conditionid);
    }
    
    @Override
    public void putSyncView(HttpContext context, String viewid, String conditionid, ViewWithNodes view)
        throws ServiceException
    {
        // The JSON round trip hands the resource a copy of the body.
        String json = JsonUtil.toJson(view);
        ViewWithNodes res =
                JsonUtil.fromJson(json,
                    ViewWithNodes.class);
        topoSyncRes.putSyncView(viewid, conditionid, res);
    }
    
    @Override
    public String querySyncProgress(HttpContext context,String viewid, String conditionid)
        throws ServiceException
    {
        // Unlike doSyncView, the ids go to the resource in the same order this method receives
        // them.
        return topoSyncRes.querySyncProgress(viewid, conditionid);
    }
    
}
