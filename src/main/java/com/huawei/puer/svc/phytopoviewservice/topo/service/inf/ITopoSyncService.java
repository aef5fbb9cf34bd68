package com.huawei.puer.svc.phytopoviewservice.topo.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.puer.framework.base.service.IService;

/**
 * SyncService related method.
 */
public interface ITopoSyncService extends IService {

    /**
     * querySyncProgress.
     * 
     * @param syncid
     * @return progress
     * @throws ServiceException .
     */
    String querySyncProgress(String syncid) throws ServiceException;

    /**
     * submitSyncTask.
     * 
     * @param viewid
     * @throws ServiceException .
     */
    void submitSyncTask(String viewid) throws ServiceException;

    /**
     * cacheSyncCondition.
     * 
     * @param viewid
     * @param syncViewWithNodes
     * @throws ServiceException .
     */
    void cacheSyncCondition(String viewid, ViewWithNodes syncViewWithNodes) throws ServiceException;

    /**
     * createSyncCondition.
     * 
     * @param viewid .
     * @return sync condition
     * @throws ServiceException .
     */
    String createSyncCondition(String viewid) throws ServiceException;
}
