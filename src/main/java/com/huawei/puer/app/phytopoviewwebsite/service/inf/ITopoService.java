/*
 * Declares two groups of topology operations: SrvView view operations, and AppView node and
 * condition operations keyed by a view id. TopoRes drives the AppView methods, handing each one
 * the servlet request from its HttpContext.
 */
package com.huawei.puer.app.phytopoviewwebsite.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.puer.framework.base.service.IService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface ITopoService extends IService {
    /**
     * The only method here that takes no servlet request; it looks views up by id alone.
     */
    List<SrvView> getView(String viewId) throws ServiceException, IllegalAccessException;

    SrvView createView(SrvView object, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    void updateView(SrvView object, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    void deleteView(SrvView object, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    AppView getNodesByView(String viewid, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    void updateNodesByView(String viewid, AppView viewNodes, String operation, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    void deleteViewNodes(String viewid, String conditionId, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    AppView createNodesByView(String viewid, AppView viewNodes, HttpServletRequest request) throws ServiceException, IllegalAccessException;

    /**
     * Returns the new condition id, which TopoRes serializes with JsonUtil for the client.
     */
    String createAppViewCondition(String viewid, AppView viewNodes, HttpServletRequest request) throws ServiceException, IllegalAccessException;

}
