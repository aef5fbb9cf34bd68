/*
 * Adapts the topology view delegate calls to the TopoViewRes resource for views, their node sets,
 * node conditions, links and objects. Every method ignores the HttpContext and forwards only the
 * identifiers and body that the resource needs. Request bodies of type SrvView or ViewWithNodes
 * are first written to JSON and parsed back into the same class before the resource receives them,
 * and the results of the two create calls take the same route on the way out. Query results are
 * returned as JSON text, while create calls return entity objects. The class holds no state
 * besides the injected resource.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.resource.TopoViewRes;
import com.misara.cbb.common.util.JsonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * service接口与实现方法之间的对接层
 */

@Component
public class TopoViewResDelegateImpl implements TopoViewResDelegate
{
    
    /**
     * 调用实现类
     */
    @Autowired
    private TopoViewRes topoViewRes;
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#createView(com.huawei.bsp.roa.common.HttpContext,
     *      com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView)
     */
    @Override
    public SrvView createView(HttpContext context, SrvView view) throws ServiceException {
        // 模型对象经JSON转换为实体对象
        String json = JsonUtil.toJson(view);
        // The JSON round trip hands the resource a copy of the request body.
        SrvView srview = JsonUtil.fromJson(json, SrvView.class);
        // The resource is given the SrvView parsed back from JSON, not the caller's parameter
        // object.
        SrvView res = topoViewRes.createView(srview);
        String jsons = JsonUtil.toJson(res);
        // The returned entity is copied the same way, so the caller gets a fresh object rather
        // than the entity itself.
        return JsonUtil.fromJson(jsons, SrvView.class);
    }
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#getView(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String)
     */
    @Override
    public String getView(HttpContext context, String viewid) throws ServiceException {
         // The resource yields a list of views for the given id, and the whole list is serialized
         // into one JSON string instead of being returned as objects.
         List<SrvView> res = topoViewRes
         .getView(viewid);
        return JsonUtil.toJson(res);
    }
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#updateView(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView)
     */
    @Override
    public void updateView(HttpContext context, String viewid, SrvView view) throws ServiceException {
         // As in createView, the body goes through JSON and back before it is handed on together
         // with the path id.
         String json = JsonUtil.toJson(view);
        SrvView srview = JsonUtil.fromJson(json,
        SrvView.class);
         // The id from the request path and the rebuilt body are passed separately, and this layer
         // does not check that they agree.
         topoViewRes.updateView(viewid, srview);
    }
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#deleteView(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView)
     */
    @Override
    public void deleteView(HttpContext context, String viewid, SrvView view) throws ServiceException
    {
        // Delete also takes a body, which is rebuilt from JSON in the same way as for update
        // before it reaches the resource.
        String json = JsonUtil.toJson(view);
        SrvView srview = JsonUtil.fromJson(json,
            SrvView.class);
        topoViewRes.deleteView(viewid, srview);
        
    }
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#getViewNodes(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public String getViewNodes(HttpContext context, String viewid, String conditionid) throws ServiceException {
        // The node query result is serialized straight away without a local variable; its shape is
        // whatever the resource returns for the view and condition ids.
        return JsonUtil.toJson( topoViewRes.getViewNodes(viewid, conditionid));
    }

    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#updateViewNodes(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, java.lang.String, com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes)
     */
    @Override
    public void updateViewNodes(HttpContext context, String viewid, String operation, ViewWithNodes view) throws ServiceException {
        // The same JSON round trip copies the body.
        ViewWithNodes viewWithNodes = JsonUtil.fromJson(
            JsonUtil.toJson(view),
            ViewWithNodes.class);
        // The operation string is forwarded unchanged, so the resource alone decides which values
        // it accepts.
        topoViewRes.updateViewNodes(viewid, operation, viewWithNodes);
    }
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#createViewNodes(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes)
     */
    @Override
    public ViewWithNodes createViewNodes(HttpContext context, String viewid, ViewWithNodes view) throws ServiceException {
        // The incoming node set is serialized here so that it can be parsed back as the
        // ViewWithNodes handed to the resource.
        String json = JsonUtil.toJson(view);
        ViewWithNodes res = JsonUtil.fromJson(json,
            ViewWithNodes.class);
        // The created entity is copied the same way before it is returned.
        ViewWithNodes file = topoViewRes.createViewNodes(viewid, res);
        String jsons = JsonUtil.toJson(file);
        return JsonUtil.fromJson(jsons, ViewWithNodes.class);
    }
    
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#createDelViewWithNodesCondition(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes)
     */
    @Override
    public String createDelViewWithNodesCondition(HttpContext context, String viewid, ViewWithNodes view)
        throws ServiceException
    {
        // Unlike in createViewNodes, the resource's result here is already a String and is
        // returned without any JSON step.
        String json = JsonUtil.toJson(view);
        ViewWithNodes res = JsonUtil.fromJson(json,
            ViewWithNodes.class);
        return topoViewRes.createDelViewWithNodesCondition(viewid, res);
        
    }
    /**
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#deleteViewNodes(com.huawei.bsp.roa.common.HttpContext,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public void deleteViewNodes(HttpContext context, String viewid, String conditionid) throws ServiceException {
        // Neither id is checked here; both go straight to the resource, and nothing is returned.
        topoViewRes.deleteViewNodes(viewid,conditionid);
    }

    /** 
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#getLink(com.huawei.bsp.roa.common.HttpContext, java.lang.String, java.lang.String)
     */
    @Override
    public String getLink(HttpContext context, String viewid, String linkid) throws ServiceException {
        // Only the link id is forwarded; the view id from the path plays no part in the lookup.
        return topoViewRes.getLink(linkid);
    }

    /** 
     * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate#getObject(com.huawei.bsp.roa.common.HttpContext, java.lang.String, java.lang.String)
     */
    @Override
    public String getObject(HttpContext context, String viewid, String objectid) throws ServiceException {
        // Likewise, only the object id reaches the resource, and its String result is returned as
        // it is.
        return topoViewRes.getObject(objectid);
    }
}
