/*
 * Declares the operations PhyTopoWebSyncService forwards to under /utrafficphytopowebsite/v1/sync.
 * It has the same methods as PhyTopoSyncServiceDelegate plus one more, synTopo.
 */
package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.Map;

public interface PhyTopoWebSyncServiceDelegate {

    /**
     * 根据请求拉取实时或历史告警
     * 
     * @param period 待拉取的告警时间段
     * @throws ServiceException 
     */
    String pushAlarm(HttpContext context, String period) throws ServiceException;

    String doSync(HttpContext context) throws ServiceException;

    /**
     * 获取是否监控实例id的map<String,Boolean>。key为实例id，value为是否监控
     * 
     * @return
     * @throws ServiceException 
     */
    Map<String, Boolean> getIsMonitoredMap(HttpContext context) throws ServiceException;

    String getSyncProgress(HttpContext context) throws ServiceException;

    /**
     * Backs POST /sync/topo and, like doSync, takes no input beyond the context.
     */
    String synTopo(HttpContext context) throws ServiceException;

}
