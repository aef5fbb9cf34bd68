package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;

/**
 * Sync operations on a view. Ids are passed as strings: doSyncView takes the condition id before
 * the view id, the other methods the view id first; swapping the two still compiles.
 */
public interface TopoSyncResDelegate {

    /**
     * 以资源的形式获取服务请求的结果
     * 
     * @throws ServiceException 
     */
    String getServiceInfo(HttpContext context) throws ServiceException;

    /**
     * 以条件资源的形式完成服务请求
     * 
     * @param viewID
     * @return
     * @throws ServiceException 
     */
    String createSyncCondition(HttpContext context, String viewID) throws ServiceException;

    /**
     * 开启同步进程
     * 
     * @param conditionid 资源实例id
     * @param viewID 视图id
     * @throws ServiceException 
     */
    void doSyncView(HttpContext context, String conditionid, String viewID) throws ServiceException;

    /**
     * 更新视图信息
     * 
     * @param viewid
     *            视图id
     * @param conditionid
     *            资源实例id
     * @param view
     * @throws ServiceException
     *             服务异常
     */
    void putSyncView(HttpContext context, String viewid, String conditionid, ViewWithNodes view) throws ServiceException;

    /**
     * 轮询查询同步进度
     * 
     * @param viewid 视图id
     * @param conditionid 请求id
     * @throws ServiceException 服务异常
     */
    String querySyncProgress(HttpContext context, String viewid, String conditionid) throws ServiceException;

}
