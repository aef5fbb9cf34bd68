package com.misara.srv.sync.service.inf;

import java.util.Map;

/**
 * 
 * 获取同步监控状态MAP接口
 *
 */
public interface IMonitorStatusSyncService
{

    /**
     * 
     * 获取监控状态MAP
     * 
     * @return 监控状态MAP
     */
    Map<String, Boolean> getMonitorStatus();
}
