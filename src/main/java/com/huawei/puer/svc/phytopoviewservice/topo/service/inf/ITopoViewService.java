package com.huawei.puer.svc.phytopoviewservice.topo.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.puer.framework.base.service.IService;

import java.util.List;

/**
 * ViewService.
 */
public interface ITopoViewService extends IService {

    /**
     * getView.
     * 
     * @param viewid
     * @return viewList
     */
    List<SrvView> getView(String viewid);

    /**
     * createView.
     * 
     * @param view
     * @return created view
     * @throws com.huawei.bsp.remoteservice.exception.ServiceException.
     */
    SrvView createView(SrvView view) throws ServiceException;

    /**
     * updateView.
     * 
     * @param view
     * @throws ServiceException
     */
    void updateView(SrvView view) throws ServiceException;

    /**
     * deleteViewByID.
     * 
     * @param view
     * @throws ServiceException .
     */
    void deleteViewByID(SrvView view) throws ServiceException;

    /**
     * getNodesByView.
     * 
     * @param viewid
     * @return ViewWithNodes
     * @throws ServiceException .
     */
    ViewWithNodes getNodesByView(String viewid) throws ServiceException;

    /**
     * updateNodesByView.
     * 
     * @param viewid
     * @param invid
     * @param viewWithNodes
     * @throws ServiceException .
     */
    void updateNodesByView(String viewid, String invid, ViewWithNodes viewWithNodes) throws ServiceException;

    /**
     * createViewNodes.
     * 
     * @param viewid
     * @param viewWithNodes
     * @return viewWithNodes
     * @throws ServiceException .
     */
    ViewWithNodes createViewNodes(String viewid, ViewWithNodes viewWithNodes) throws ServiceException;

    /**
     * deleteViewNodes.
     * 
     * @param viewid
     * @param viewWithNodes .
     * @throws ServiceException .
     */
    void deleteViewNodes(String viewid, ViewWithNodes viewWithNodes) throws ServiceException;

    /**
     * checkViewExsit.
     * 
     * @param viewid .
     * @throws ServiceException .
     */
    void checkViewExsit(String viewid) throws ServiceException;

    /**
     * cacheViewWithNodes.
     * 
     * @param viewWithNodes
     * @return invid
     * @throws ServiceException .
     */
    String cacheViewWithNodes(ViewWithNodes viewWithNodes) throws ServiceException;

    /**
     * getCacheViewWithNodes.
     * 
     * @param invid
     * @return viewWithNodes.
     */
    ViewWithNodes getCacheViewWithNodes(String invid);

    /**
     * getLink by invid.
     * 
     * @param invid
     * @return linkid
     */
    String getLink(String invid);

    /**
     * getObject by invid.
     * 
     * @param invid
     * @return objectid
     */
    String getObject(String invid);
}
