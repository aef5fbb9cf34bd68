/*
 * Spring component for the collector's health check: healthCheck returns normally without reading
 * the HttpContext, so every check the framework makes ends without an exception.
 */
package com.huawei.puer.col.nerescollectorservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NEResCollectorServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class NEResCollectorServiceHealthDelegateImpl implements NEResCollectorServiceHealthDelegate {
	@Override
	public void healthCheck(HttpContext httpContext) throws ServiceException {
		// No additional health checks; the service is always reported healthy.
	}
}
