/*
 * REST resource under /nerescollectorservice/v1/ne that exposes a network element's interactions
 * through the injected delegate. Each handler takes the NE IP from the {neIp} path segment and
 * forwards it, with the HttpContext and its other argument, unchanged. It then returns the
 * delegate's result as JSON. GET and POST on /{neIp}/asyinteraction query and create an
 * asynchronous interaction, and POST on /{neIp}/syninteraction performs a synchronous one.
 */
package com.huawei.puer.col.nerescollectorservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NeInteractionResourceDelegate;
import com.huawei.puer.col.nerescollectorservice.model.NeAsyInteractiontResult;
import com.huawei.puer.col.nerescollectorservice.model.NeInteractiontReq;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/nerescollectorservice/v1/ne")
@Target("NeInteractionResource")
public class NeInteractionResource {

	@Autowired
	private NeInteractionResourceDelegate delegate;

	/**
	 * The interaction to look up is named by the interactUuid query parameter, and the delegate's
	 * result object is returned as the JSON response.
	 */
	@GET
	@Path("/{neIp}/asyinteraction")
	@Consumes({
	    "application/json"
	})
	@Produces({
	    "application/json"
	})
	public NeAsyInteractiontResult queryAsyInteraction(
			HttpContext httpContext, @NotNull @PathParam("neIp")
			String neIp, @NotNull @QueryParam("interactUuid")
			String interactUuid)
			throws ServiceException {
		return delegate.queryAsyInteraction(httpContext, neIp, interactUuid);
	}

	/**
	 * This handler shares the query handler's path but uses POST, binds the JSON body to
	 * NeInteractiontReq and returns the delegate's string.
	 */
	@POST
	@Path("/{neIp}/asyinteraction")
	@Consumes({
	    "application/json"
	})
	@Produces({
	    "application/json"
	})
	public String createAsyInteraction(
			HttpContext httpContext, @NotNull @PathParam("neIp")
			String neIp, @Valid
			NeInteractiontReq neInteractiontReq)
			throws ServiceException {
		return delegate.createAsyInteraction(httpContext, neIp, neInteractiontReq);
	}

	/**
	 * It takes the same NeInteractiontReq body as the asynchronous create but is mapped to the
	 * separate /syninteraction path.
	 */
	@POST
	@Path("/{neIp}/syninteraction")
	@Consumes({
	    "application/json"
	})
	@Produces({
	    "application/json"
	})
	public String doSynInteraction(HttpContext httpContext,
			@NotNull @PathParam("neIp")
			String neIp,
			@Valid NeInteractiontReq neInteractiontReq)
			throws ServiceException {
		return delegate.doSynInteraction(httpContext, neIp, neInteractiontReq);
	}
}
