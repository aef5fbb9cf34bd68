/*
 * Spring component that serves topology history queries: it logs the request, passes the arguments
 * to the alarm info data service and serializes the returned HistoryDQResponse to JSON. The
 * HttpContext argument is not used.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoAlarmServiceDelegate;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.dataquery.history.resp.HistoryDQResponse;
import com.misara.srv.alarm.service.inf.IAlarmInfoDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhyTopoAlarmServiceDelegateImpl implements PhyTopoAlarmServiceDelegate
{
    private static final MisaRaLogger LOGGER =
            MisaRaLoggerFactory.getLogger(PhyTopoAlarmServiceDelegateImpl.class);
    
    @Autowired
    private IAlarmInfoDataService alarmInfoDataService;
    
    @Override
    public String getTopoHistoryData(HttpContext context, String type, String invID, String indi,
            String period, String startTime, String endTime) throws ServiceException
    {
        LOGGER.info("getTopoHistoryData type {} invID {} indi {} startTime {} endTime {}",
                type, invID, indi, startTime, endTime);
        // The service takes its arguments in a different order from this method, with start and
        // end time before indi and period, so this positional mapping must be kept in step with
        // the service signature.
        HistoryDQResponse rsp =
                alarmInfoDataService.getTopoHistoryData(type, invID, startTime, endTime, indi,
                        period);
        // A null response from the service yields a null result rather than a JSON string, so
        // callers must be ready for null.
        String result = null;
        if (rsp != null)
        {
            result = JsonUtil.toJson(rsp);
        }
        return result;
    }
}
