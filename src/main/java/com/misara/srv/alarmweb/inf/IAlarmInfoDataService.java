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
     * @param neId
     * @param startTime
     * @param endTime
     * @param type
     * @param indicator
     * @param sessionID
     * @return
     * @throws ServiceException
     */
    public String getTopoHistoryData(String neId, String startTime, String endTime, String type, String indicator,
            String sessionID) throws ServiceException;

    /**
     * 查询条件公共接口
     * 
     * @param indicator
     * @return
     */
    public String getIndiStr(String indicator);

    /**
     * 查询条件公共接口
     * 
     * @param type
     * @param neId
     * @param httpContext
     * @param indicator
     */
    public void setIndiStr(String type, String neId, HttpContext httpContext, String indicator);

    /**
     * 刷新invidMap
     * 
     * @param type
     * @param url
     * @throws ServiceException exception
     */
    public String refreshInvidMap(String type, String url) throws ServiceException;

    /**
     * 检测是否过期
     */
    public boolean isExpired();

    /**
     * FunctionValidateServiceImpl FunctionValidateService
     * 
     * @param roleName
     * @return
     */
    public boolean hasAvailableFunction(String roleName) throws ServiceException;

    /**
     * FunctionValidateServiceImpl FunctionValidateService
     * 
     * @param roleName
     * @return
     */
    public boolean hasExistFunction(String roleName) throws ServiceException;

    /**
     * allAlarmInfo
     */
    public String getAllAlarmInfo(String timeStamp, String neId) throws ServiceException;

    /**
     * detailAlarm
     */
    public String getDomainType(String alarmId, String neId, String indicator) throws ServiceException;

    /**
     * alarmDetail
     */
    public String getAlarmDetails(String neId, String timeStamp);
}
