/*
 * Declares the sync operations: starting a sync and reading its progress from an HTTP context,
 * pushing alarms for a period, and getting a map of monitored flags.
 */
package com.misara.srv.syncweb.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *  同步服务接口
 */
@Service
public interface ISyncService
{
    
    String doSync(HttpContext httpContext)
        throws ServiceException;
        
    String getSyncProgress(HttpContext httpContext)
        throws ServiceException;
        
    /* 推送告警 */
    String pushAlarm(String period)
        throws ServiceException;
    
    Map<String, Boolean> getIsMonitoredMap()
        throws ServiceException;
}
