/*
 * Spring component that forwards web sync requests. Alarm push, sync, monitored-state lookup and
 * progress go to the sync service bean qualified "syncWebService", and topology inventory sync
 * goes to the link inventory service. Each method logs its entry, and all but synTopo return the
 * service's own result.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoWebSyncServiceDelegate;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.syncweb.service.inf.ISynLinkInventoryService;
import com.misara.srv.syncweb.service.inf.ISyncService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class PhyTopoWebSyncServiceDelegateImpl implements PhyTopoWebSyncServiceDelegate
{
    private static final MisaRaLogger LOGGER =
            MisaRaLoggerFactory.getLogger(PhyTopoWebSyncServiceDelegateImpl.class);
    
    @Autowired
    private ISynLinkInventoryService sysLinkInvService;
    
    @Autowired
    @Qualifier("syncWebService")
    private ISyncService syncService;
    
    @Override
    public String pushAlarm(HttpContext context, String period)
        throws ServiceException
    {
        LOGGER.info("pushAlarm period {}", period);
        // The service's reply is returned unchanged, so the service decides what marks success or
        // failure.
        return syncService.pushAlarm(period);
    }
    
    @Override
    public String doSync(HttpContext context)
        throws ServiceException
    {
        LOGGER.info("doSync");
        return syncService.doSync(context);
    }
    
    @Override
    public Map<String, Boolean> getIsMonitoredMap(HttpContext context)
        throws ServiceException
    {
        LOGGER.info("getIsMonitoredMap");
        return syncService.getIsMonitoredMap();
    }
    
    @Override
    public String getSyncProgress(HttpContext context)
        throws ServiceException
    {
        LOGGER.info("getSyncProgress");
        return syncService.getSyncProgress(context);
    }
    
    @Override
    public String synTopo(HttpContext context)
        throws ServiceException
    {
        LOGGER.info("synTopo");
        // The inventory sync's outcome is not inspected; "success!" is returned whenever
        // doSynTopoInventory returns without throwing.
        sysLinkInvService.doSynTopoInventory(context);
        return "success!";
    }
    
}
