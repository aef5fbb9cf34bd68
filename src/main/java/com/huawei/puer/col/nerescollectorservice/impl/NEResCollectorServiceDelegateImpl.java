/*
 * Spring component that answers the collector's service-information request with null; it neither
 * reads the HttpContext nor throws, despite the throws clause.
 */
package com.huawei.puer.col.nerescollectorservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NEResCollectorServiceDelegate;

import org.springframework.stereotype.Component;

@Component
public class NEResCollectorServiceDelegateImpl implements NEResCollectorServiceDelegate {
	/**
	 * 获取微服务信息
	 */
	@Override
	public String getServiceInfo(HttpContext httpContext) throws ServiceException {
		// As the other services, no information is given.
		return null;
	}
}
