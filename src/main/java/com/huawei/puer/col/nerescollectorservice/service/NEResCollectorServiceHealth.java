/*
 * Health-check endpoint at GET /nerescollectorservice/v1/healthcheck whose only work is a call to
 * the injected delegate.
 */
package com.huawei.puer.col.nerescollectorservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NEResCollectorServiceHealthDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 健康检查微服务
 */
@Service
@Path("/nerescollectorservice/v1/healthcheck")
@Target("NEResCollectorServiceHealth")
public class NEResCollectorServiceHealth {

	/**
	 * Spring injects this delegate, and every health-check request depends on it.
	 */
	@Autowired
	private NEResCollectorServiceHealthDelegate delegate;

	/**
	 * 健康检查
	 * 
	 * @param httpContext
	 * @throws ServiceException
	 */
	@GET
	public void healthCheck(HttpContext httpContext) throws ServiceException {
		// The handler returns nothing itself, and a ServiceException thrown by the delegate
		// propagates out uncaught.
		delegate.healthCheck(httpContext);
	}

}
