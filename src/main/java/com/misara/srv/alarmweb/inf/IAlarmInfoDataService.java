package com.misara.srv.alarmweb.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.stereotype.Service;

/**
 * Contract for alarm and topology data queries. Most methods declare ServiceException, but
 * getIndiStr, setIndiStr, isExpired and getAlarmDetails declare none. Implementations of those
 * must handle failures themselves rather than pass checked exceptions up. All results come back as
 * strings, so callers parse them.
 */
@Service
public interface IAlarmInfoDataService {
    /**
     * 获取历史拓扑数据
     * 
     * @param type
     * @param invID
     * @param startTime
     * @param endTime
     * @param indi
     * @param period
     * @return
     * @throws ServiceException
     */
    public String getTopoHistoryData(String type, String invID, String startTime, String endTime, String indi,
            String period) throws ServiceException;

    /**
     * 查询条件公共接口
     * 
     * @param type
     * @return
     */
    public String getIndiStr(String type);

    /**
     * 查询条件公共接口
     * 
     * @param type
     * @param indi
     * @param httpContext
     * @param indiStatus
     */
    public void setIndiStr(String type, String indi, HttpContext httpContext, String indiStatus);

    /**
     * 刷新invidMap
     * 
     * @param type
     * @param invStr
     * @throws ServiceException exception
     */
    public String refreshInvidMap(String type, String invStr) throws ServiceException;

    /**
     * 检测是否过期
     */
    public boolean isExpired();

    /**
     * FunctionValidateServiceImpl FunctionValidateService
     * 
     * @param functionID
     * @return
     */
    public boolean hasAvailableFunction(String functionID) throws ServiceException;

    /**
     * FunctionValidateServiceImpl FunctionValidateService
     * 
     * @param functionID
     * @return
     */
    public boolean hasExistFunction(String functionID) throws ServiceException;

    /**
     * allAlarmInfo
     */
    public String getAllAlarmInfo(String param, String alarmType) throws ServiceException;

    /**
     * detailAlarm
     */
    public String getDomainType(String resType, String uuid, String attr) throws ServiceException;

    /**
     * alarmDetail
     */
    public String getAlarmDetails(String resInsId, String alarmType);
}
