/*
 * Serves a GET at /idgenservice/v1, a different root from the sibling resources. It returns
 * whatever string IDGenServiceDelegate builds from the request context.
 */
package com.huawei.puer.svc.idgenservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenServiceDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Microservice IDGenService
 *  just Define the Service Interface
 */
@Service
@Path("/idgenservice/v1")
@Target("IDGenService")
public class IDGenService {
	//Target Delegate interface of Microservice
	@Autowired
	private IDGenServiceDelegate delegate;

	@GET
    @Produces({ "application/json" })
	public String getServiceInfo(HttpContext context) throws ServiceException {
		return delegate.getServiceInfo(context);
	}

}
