package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;

/**
 * View and node operations. The write methods take the view id first, then the view, its nodes or
 * a condition id.
 */
public interface TopoViewResDelegate {

    /**
     * 创建视图信息
     * 
     * @param srvView
     * @return 创建的视图
     * @throws ServiceException 
     */
    SrvView createView(HttpContext context, SrvView srvView) throws ServiceException;

    /**
     * 获取视图信息,非资源
     * 
     * @param viewIdStr
     * @throws ServiceException 
     */
    String getView(HttpContext context, String viewIdStr) throws ServiceException;

    /**
     * Unlike createView, this returns nothing; failure shows only as ServiceException.
     */
    void updateView(HttpContext context, String viewid, SrvView view) throws ServiceException;

    /**
     * Takes the whole SrvView, not just an id, together with the view id.
     */
    void deleteView(HttpContext context, String viewid, SrvView view) throws ServiceException;

    /**
     * 查询连接
     * 
     * @param viewid
     * @param linkid
     * @throws ServiceException 
     */
    String getLink(HttpContext context, String viewid, String linkid) throws ServiceException;

    /**
     * 查询网元/链路的接口
     * 
     * @param viewid
     * @param objectid
     * @return
     * @throws ServiceException 
     */
    String getObject(HttpContext context, String viewid, String objectid) throws ServiceException;

    /**
     * 获取视图的网元和链路，非资源
     * 
     * @param viewid
     * @param conditionid
     * @throws ServiceException 
     */
    String getViewNodes(HttpContext context, String viewid, String conditionid) throws ServiceException;

    /**
     * Void, so success is known only from the absence of ServiceException.
     */
    void updateViewNodes(HttpContext context, String viewid, String operation, ViewWithNodes view)
            throws ServiceException;

    /**
     * Returns a ViewWithNodes, whereas createDelViewWithNodesCondition returns an id string.
     */
    ViewWithNodes createViewNodes(HttpContext context, String viewid, ViewWithNodes view) throws ServiceException;

    /**
     * 创建条件资源的形式批量删除视图下的网元和链路
     * 
     * @param viewid 视图ID
     * @param view
     * @return 实例ID
     * @throws ServiceException 服务异常
     */
    String createDelViewWithNodesCondition(HttpContext context, String viewid, ViewWithNodes view)
            throws ServiceException;

    /**
     * Addressed by view id alone; the batch form createDelViewWithNodesCondition takes a
     * ViewWithNodes instead.
     */
    void deleteViewNodes(HttpContext context, String viewid, String conditionid) throws ServiceException;

}
