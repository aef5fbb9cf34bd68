/*
 * Answers GET /utrafficinvidgenservice/v1/healthcheck by calling the injected
 * IDGenServiceHealthDelegate with the request context. The method returns nothing, so the outcome
 * the caller sees rests on whether the delegate throws a ServiceException.
 */
package com.huawei.puer.svc.idgenservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenServiceHealthDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Microservice IDGenServiceHealth
 *  just Define the Service Interface
 */
@Service
@Path("/utrafficinvidgenservice/v1/healthcheck")
@Target("IDGenServiceHealth")
public class IDGenServiceHealth {
	//Target Delegate interface of Microservice
	@Autowired
	private IDGenServiceHealthDelegate delegate;


	@GET
	public void healthCheck(HttpContext context) throws ServiceException {
		// There is no catch here, so a delegate failure propagates to the framework.
		delegate.healthCheck(context);
	}

}
