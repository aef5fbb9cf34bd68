/*
 * Maps the /utrafficinvidgenservice/v2/ids collection to an injected IDGenResourcesDelegate: PUT
 * updates, POST creates and GET by uuid reads. Each handler forwards the request context and its
 * argument unchanged, and the value-returning ones return the delegate's result. This class
 * therefore only does routing and declared validation, and a ServiceException from the delegate
 * reaches the framework as thrown.
 */
package com.huawei.puer.svc.idgenservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenResourcesDelegate;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Microservice IDGenResources
 *  just Define the Service Interface
 */
@Service
@Path("/utrafficinvidgenservice/v2/ids")
@Target("IDGenResources")
public class IDGenResources {
	//Target Delegate interface of Microservice
	@Autowired
	private IDGenResourcesDelegate delegate;

	
	//[PUT/utrafficinvidgenservice/v2/ids]
	@PUT
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	public void updateIDs(HttpContext context,
			@Valid @NotNull String inputStream) throws ServiceException {
		// Despite its name, the body arrives as a whole string, and this method returns nothing to
		// serialize.
		delegate.updateIDs(context, inputStream);
	}

	//[POST/utrafficinvidgenservice/v2/ids]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	public String createIDs(HttpContext context, @Valid @NotNull List<String> exids) throws ServiceException {
		// Unlike the PUT, the body is bound to a list of strings, so the framework's JSON
		// conversion shapes the input before the delegate sees it.
		return delegate.createIDs(context, exids);
	}

	//[GET/utrafficinvidgenservice/v2/ids/{uuid}]
	@GET
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/{uuid}")
	public String getExID(HttpContext context,
			@NotNull @PathParam("uuid") String uuid) throws ServiceException {
		// The uuid comes from the {uuid} path segment, so a GET on the bare collection path does
		// not reach this method.
		return delegate.getExID(context, uuid);
	}

}
