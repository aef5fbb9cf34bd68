package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;

/**
 * Web-side view node operations that use AppView where TopoViewResDelegate uses ViewWithNodes.
 */
public interface TopoWebResDelegate {

    /**
     * 获取视图的网元和链路，非资源
     * 
     * @param viewId
     * @throws ServiceException 
     */
    String getViewNodes(HttpContext context, String viewId) throws ServiceException;

    /**
     * Argument order is the view id, then the operation; both are plain strings.
     */
    void updateViewNodes(HttpContext context, String viewId, String operation, AppView appView)
            throws ServiceException;

    /**
     * Returns a string rather than the created object.
     */
    String createViewNodes(HttpContext context, String viewId, AppView appView) throws ServiceException;

    /**
     * 以 <条件资源> 的形式完成服务请求.
     * 
     * @param viewId 视图id
     * @param appView AppView
     * @return 实例ID
     * @throws ServiceException 服务异常
     */
    String createAppViewCondition(HttpContext context, String viewId, AppView appView) throws ServiceException;

    void deleteViewNodes(HttpContext context, String viewId, String conditionId) throws ServiceException;

}
