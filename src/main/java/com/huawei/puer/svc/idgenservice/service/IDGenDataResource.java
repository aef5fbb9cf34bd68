/*
 * Exposes two POST endpoints under /utrafficinvidgenservice/v4. Each hands the request context and
 * the JSON body string to an injected IDGenDataResourceDelegate and returns its string reply as
 * the response. The class holds no state beyond that Spring-autowired delegate and does no parsing
 * of its own. Any ServiceException from the delegate passes straight up to the framework.
 */
package com.huawei.puer.svc.idgenservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenDataResourceDelegate;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Microservice IDGenDataResource
 *  just Define the Service Interface
 */
@Service
@Path("/utrafficinvidgenservice/v4")
@Target("IDGenDataResource")
public class IDGenDataResource {
	//Target Delegate interface of Microservice
	@Autowired
	private IDGenDataResourceDelegate delegate;

	
	//[POST/utrafficinvidgenservice/v4/ids/task]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/ids/task")
	public String queryTask(HttpContext context,
			@Valid @NotNull String taskid) throws ServiceException {
		// The task id body is passed unparsed, and its @NotNull mark is the only constraint
		// declared on it here.
		return delegate.queryTask(context, taskid);
	}

	//[POST/utrafficinvidgenservice/v4/longids]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/longids")
	public String createLongidsV4(HttpContext context,
			@Valid @NotNull String folderPath) throws ServiceException {
		// folderPath is forwarded as the raw body string, so any decoding of it is left to the
		// delegate.
		return delegate.createLongidsV4(context, folderPath);
	}

}
