/*
 * Declares web-side alarm, early-warning, function-check and indicator operations, each taking the
 * caller's HttpContext. Most return a string, while hasAvailableFunction, hasExistFunction and
 * isExpired return a Boolean.
 */
package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.model.PerfQueryParam;

public interface PhyTopoWebAlarmServiceDelegate {

    /**
     * 根据请求拉取实时或历史告警
     * 
     * @param period 待拉取的告警时间段
     * @throws ServiceException 
     */
    String getAllAlarmInfo(HttpContext context, String period) throws ServiceException;

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for a null result.
     */
    Boolean hasAvailableFunction(HttpContext context, String funcID) throws ServiceException;

    String getAlarmDetails(HttpContext context, String id) throws ServiceException;

    String getDomainType(HttpContext context, String resType, String uuid, String attr) throws ServiceException;

    /**
     * This method and getEarlyWarningDetails take the same parameters as getAllAlarmInfo and
     * getAlarmDetails.
     */
    String getAllEarlyWarningInfo(HttpContext context, String period) throws ServiceException;

    String getEarlyWarningDetails(HttpContext context, String id) throws ServiceException;

    Boolean hasExistFunction(HttpContext context, String funcID) throws ServiceException;

    Boolean isExpired(HttpContext context) throws ServiceException;

    String getIndiStr(HttpContext context, String type) throws ServiceException;

    /**
     * Serves POST /alarm/indistr; type and indi come from the query string, not the request
     * body.
     */
    String setIndiStr(HttpContext context, String type, String indi) throws ServiceException;

    /**
     * Takes type and invStr as two plain strings, so passing them in swapped order still compiles.
     */
    String refreshInvidMap(HttpContext context, String type, String invStr) throws ServiceException;

    /**
     * 获取拓扑历史数据
     * 
     * @param perfQueryParam
     * @return
     * @throws ServiceException 
     */
    String getTopoHistoryData(HttpContext context, PerfQueryParam perfQueryParam) throws ServiceException;

}
