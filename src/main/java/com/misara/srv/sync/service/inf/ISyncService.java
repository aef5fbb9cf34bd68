package com.misara.srv.sync.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *
 * 同步状态查询及告警上报功能服务类
 *
 */
@Service
public interface ISyncService
{

	/**
	 * 
	 * 全量同步<br>
	 * <br>
	 * @param httpContext
	 * @return 返回同步执行的结果
	 * @throws ServiceException 400 parameter invalid
	 */
    String doSync(HttpContext httpContext) throws ServiceException;

	/***
	 * 
	 * 查询同步进度<br>
	 * <br>
	 * @param httpContext
	 * @return 返回同步进度
	 * @throws ServiceException 400 parameter invalid
	 */
    String getSyncProgress(HttpContext httpContext)
            throws ServiceException;

	/**
	 * 
	 * 
	 * 告警上报.<br>
	 * 
	 * @param period
	 * @throws ServiceException 400 parameter invalid
	 */
    void pushAlarm(String period)
            throws ServiceException;

	/**
	 * 
	 * 
	 * 获取监控状态MAP.<br>
	 * 
	 * @return 监控状态MAP
	 * @throws ServiceException 400 parameter invalid
	 */
    Map<String, Boolean> getIsMonitoredMap() throws ServiceException;

}
