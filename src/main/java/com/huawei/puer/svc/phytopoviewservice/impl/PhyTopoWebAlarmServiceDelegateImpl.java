/*
 * Spring component fronting the web alarm data service bean chosen by the
 * "alarmWebInfoDataService" qualifier. Most methods log and pass their arguments straight through;
 * the fault and early-warning variants share one service method and differ only in the FAULT_TYPE
 * or EARLYWARN_TYPE tag. setIndiStr is the one method with local logic: it splits paired threshold
 * inputs, validates them and stores each half under its own level. getTopoHistoryData flattens the
 * inventory IDs into a comma-separated string before delegating.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoWebAlarmServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.PerfQueryParam;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.alarmweb.inf.IAlarmInfoDataService;
import com.misara.srv.modelweb.ParamCheckUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class PhyTopoWebAlarmServiceDelegateImpl implements PhyTopoWebAlarmServiceDelegate
{
    
    private static final MisaRaLogger LOGGER =
            MisaRaLoggerFactory.getLogger(PhyTopoWebAlarmServiceDelegateImpl.class);
    
    private static final String INDI_MEDIUM = "medium";
    
    private static final String INDI_SERIOUS = "serious";
    
    private static final String NONE = "none";
    
    /**
     * Accepts only positive integers without leading zeros, such as "3" or "120", and rejects "0",
     * "07" and "-1".
     */
    private static final String REGEX_TYPE = "^[1-9]\\d*$";
    
    private static final String FAULT_TYPE = "fault";
    
    private static final String EARLYWARN_TYPE = "earlywarn";
    
    @Autowired
    @Qualifier("alarmWebInfoDataService")
    private IAlarmInfoDataService alarmInfoDataService;
    
    @Override
    public String getAllAlarmInfo(HttpContext context, String uuid)
        throws ServiceException
    {
        LOGGER.info("[Begin]: getAllAlarmInfo param {}", uuid);
        return alarmInfoDataService.getAllAlarmInfo(uuid, FAULT_TYPE);
    }
    
    @Override
    public String getAllEarlyWarningInfo(HttpContext context, String uuid)
        throws ServiceException
    {
        LOGGER.info("[Begin]: getAllAlarmInfo param {}", uuid);
        return alarmInfoDataService.getAllAlarmInfo(uuid, EARLYWARN_TYPE);
    }
    
    @Override
    public Boolean hasAvailableFunction(HttpContext context, String functionID)
        throws ServiceException
    {
        LOGGER.info("[Begin]: hasAvailableFunction functionID {}", functionID);
        return alarmInfoDataService.hasAvailableFunction(functionID);
    }
    
    @Override
    public String getDomainType(HttpContext context, String type, String invID, String attr)
        throws ServiceException
    {
        LOGGER.info("[Begin]: getDomainType resType {} uuid {} attr {}", type, invID, attr);
        return alarmInfoDataService.getDomainType(type, invID, attr);
    }
    
    @Override
    public Boolean hasExistFunction(HttpContext context, String function)
        throws ServiceException
    {
        LOGGER.info("[Begin]: hasExistFunction functionID {}", function);
        return alarmInfoDataService.hasExistFunction(function);
    }
    
    @Override
    public Boolean isExpired(HttpContext context)
        throws ServiceException
    {
        LOGGER.info("[Begin]: isExpired");
        return alarmInfoDataService.isExpired();
    }
    
    @Override
    public String getIndiStr(HttpContext context, String type)
        throws ServiceException
    {
        LOGGER.info("[Begin]: getIndiStr type {}", type);
        return alarmInfoDataService.getIndiStr(type);
    }
    
    @Override
    public String setIndiStr(HttpContext context, String type, String indi)
        throws ServiceException
    {
        LOGGER.info("[Begin]: setIndiStr type {} indi {}", type, indi);
        String underlineStr = "_";
        int zero = 0;
        int hundred = 100;
        // If either type or indi lacks an underscore, the input is treated as a single setting and
        // passed on unchanged under the NONE level, with no range or format check.
        if ((!type.contains(underlineStr)) || (!indi.contains(underlineStr)))
        {
            alarmInfoDataService.setIndiStr(type, indi, context, NONE);
            
        }
        else
        {
            // Only the first two underscore-separated parts are used; for type "3_5" and indi
            // "80_40", type "3" is paired with "80" and type "5" with "40", and any further parts
            // are ignored.
            String type1 = type.split(underlineStr)[0];
            String type2 = type.split(underlineStr)[1];
            String indi1 = indi.split(underlineStr)[0];
            String indi2 = indi.split(underlineStr)[1];
            // Non-numeric parts such as "80_abc" make parseInt throw NumberFormatException, which
            // is not caught here.
            int indiInt1 = Integer.parseInt(indi1);
            int indiInt2 = Integer.parseInt(indi2);
            // The first value must lie in 1..99 and be strictly greater than the second, which
            // must be positive, and both types must match REGEX_TYPE; indi "80_40" passes, while
            // "40_80" or "100_40" returns "failed!" before anything is stored.
            if ((indiInt1 <= indiInt2) || (indiInt1 <= zero) || (indiInt1 >= hundred)
                    || (indiInt2 <= zero) || (!ParamCheckUtil.checkInputValid(type1, REGEX_TYPE))
                    || (!ParamCheckUtil.checkInputValid(type2, REGEX_TYPE)))
            {
                return "failed!";
                
            }
            // Both halves are stored only after the whole pair has been validated, the first under
            // the serious level and the second under the medium level.
            alarmInfoDataService.setIndiStr(type1, indi1, context, INDI_SERIOUS);
            alarmInfoDataService.setIndiStr(type2, indi2, context, INDI_MEDIUM);
            
        }
        // Both the single-setting path and the paired path report "success!", whatever setIndiStr
        // returned.
        return "success!";
    }
    
    @Override
    public String refreshInvidMap(HttpContext context, String type, String invStr)
        throws ServiceException
    {
        LOGGER.info("[Begin]: refreshInvidMap type {} invStr {}", type, invStr);
        return alarmInfoDataService.refreshInvidMap(type, invStr);
    }
    
    @Override
    public String getTopoHistoryData(HttpContext context, PerfQueryParam perfQueryParam)
        throws ServiceException
    {
        LOGGER.info("getTopoHistoryData type {} invID {} indi {} startTime {} endTime {}",
                perfQueryParam.getResourceType(), perfQueryParam.getInventoryIds(),
                perfQueryParam.getIndicatorId(), perfQueryParam.getStartTime(),
                perfQueryParam.getEndTime());
        // The inventory IDs' toString is stripped of brackets and spaces to form the ID string: a
        // Java list holding "a" and "b" prints "[a, b]", which becomes "a,b". Spaces or brackets
        // inside an ID are removed too. As in the service signature, the start and end times come
        // before the indicator and period.
        return alarmInfoDataService
            .getTopoHistoryData(
                    perfQueryParam.getResourceType(),
                    perfQueryParam.getInventoryIds().toString().replace("[", "").replace("]", "")
                        .replace(" ", ""), perfQueryParam.getStartTime(),
                    perfQueryParam.getEndTime(), perfQueryParam.getIndicatorId(),
                    perfQueryParam.getPeriod());
    }

    /**
     * Returns fault-level details for one resource instance; getEarlyWarningDetails below makes
     * the same call with the early-warning tag.
     */
    public String getAlarmDetails(HttpContext context,String resInsId)
        throws ServiceException
    {
        return alarmInfoDataService.getAlarmDetails(resInsId, FAULT_TYPE);
    }
    public String getEarlyWarningDetails(HttpContext context,String resInsId)
        throws ServiceException{
            return alarmInfoDataService.getAlarmDetails(resInsId, EARLYWARN_TYPE);
        }
}
