package com.misara.srv.sync.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.stereotype.Service;

/**
 *
 * 同步状态查询及告警上报功能服务类
 *
 */
@Service
public interface ICollectorService
{
	/**
	 * 
	 * 全量同步<br>
	 * <br>
	 * @param httpContext
	 * @throws ServiceException 400 parameter invalid
	 */
	void fullSync(HttpContext httpContext) throws ServiceException;

	/**
	 * 
	 * 告警上报<br>
	 * <br>
	 * @param period
	 */
	void pushAlarm(String period);

}
