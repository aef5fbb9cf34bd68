/*
 * Spring component that delegates sync requests: alarm push and full sync go to the collector
 * service, while the monitored-state map and sync progress come from the sync service. Each method
 * logs its entry before delegating, and any exception from a service propagates to the caller.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoSyncServiceDelegate;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.sync.service.inf.ICollectorService;
import com.misara.srv.sync.service.inf.ISyncService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhyTopoSyncServiceDelegateImpl implements PhyTopoSyncServiceDelegate
{
    private static final MisaRaLogger LOGGER =
            MisaRaLoggerFactory.getLogger(PhyTopoSyncServiceDelegateImpl.class);
    
    @Autowired
    private ICollectorService collectorService;
    
    @Autowired
    private ISyncService syncService;
    
    @Override
    public String pushAlarm(HttpContext context, String period) throws ServiceException
    {
        LOGGER.info("pushAlarm period {}", period);
        // The reply is the fixed string "success!" whenever this call returns without throwing;
        // nothing from the collector is passed back.
        collectorService.pushAlarm(period);
        return "success!";
    }
    
    @Override
    public String doSync(HttpContext context) throws ServiceException
    {
        LOGGER.info("doSync");
        // fullSync receives the request context, and "0" is returned once it returns normally,
        // independent of what the sync did.
        collectorService.fullSync(context);
        return "0";
    }
    
    @Override
    public Map<String, Boolean> getIsMonitoredMap(HttpContext context) throws ServiceException
    {
        LOGGER.info("getIsMonitoredMap");
        return syncService.getIsMonitoredMap();
    }
    
    @Override
    public String getSyncProgress(HttpContext context) throws ServiceException
    {
        LOGGER.info("getSyncProgress");
        return syncService.getSyncProgress(context);
    }
}
