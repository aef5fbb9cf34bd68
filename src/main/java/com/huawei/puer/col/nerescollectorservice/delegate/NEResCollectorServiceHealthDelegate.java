/*
 * Contract behind NEResCollectorServiceHealth's health-check GET; it returns nothing and may throw
 * ServiceException.
 */
package com.huawei.puer.col.nerescollectorservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface NEResCollectorServiceHealthDelegate {

	public void healthCheck(HttpContext httpContext) throws ServiceException;

}
