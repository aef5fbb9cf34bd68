/*
 * Routes seven v3 endpoints under /utrafficinvidgenservice/v3 to an injected
 * IDGenV3ResourceDelegate, with one delegate call per handler and arguments passed unchanged.
 * Several handlers share the /exids and /ids paths and are told apart only by HTTP method. Most
 * bodies arrive as raw strings for the delegate to interpret, while the POST /exids body is bound
 * to a list of strings.
 */
package com.huawei.puer.svc.idgenservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenV3ResourceDelegate;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Microservice IDGenV3Resource
 *  just Define the Service Interface
 */
@Service
@Path("/utrafficinvidgenservice/v3")
@Target("IDGenV3Resource")
public class IDGenV3Resource {
	//Target Delegate interface of Microservice
	@Autowired
	private IDGenV3ResourceDelegate delegate;

	
	//[POST/utrafficinvidgenservice/v3/data]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/data")
	public String getExids(HttpContext context,
			@Valid @NotNull String inputMap) throws ServiceException {
		// The body string reaches the delegate unparsed; /data and /data/longids are separate
		// routes because their paths differ.
		return delegate.getExids(context, inputMap);
	}

	//[POST/utrafficinvidgenservice/v3/data/longids]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/data/longids")
	public String createLongids(HttpContext context,
			@Valid @NotNull String inputMap) throws ServiceException {
		// Same shape as the /data handler, with inputMap forwarded as raw text to a different
		// delegate method.
		return delegate.createLongids(context, inputMap);
	}

	//[GET/utrafficinvidgenservice/v3/exids]
	@GET
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/exids")
	public String getIDMap(HttpContext context,
			@QueryParam("exids") String exids) throws ServiceException {
		// exids is a query parameter with no @NotNull mark, so this handler itself lets a missing
		// value through to the delegate.
		return delegate.getIDMap(context, exids);
	}

	//[POST/utrafficinvidgenservice/v3/exids]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/exids")
	public String getIDMapByExids(HttpContext context,
			@Valid @NotNull List<String> exidList) throws ServiceException {
		// This shares the /exids path with the GET above, but here the ids come from a JSON list
		// body instead of a query string.
		return delegate.getIDMapByExids(context, exidList);
	}
	
	//[GET/utrafficinvidgenservice/v3/ids]
	@GET
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/ids")
	public String getExID(HttpContext context,
			@QueryParam("uuids") String uuids, @QueryParam("longids") String longids) throws ServiceException {
		// Neither uuids nor longids carries a constraint here, so nothing in this handler requires
		// either one to be present.
		return delegate.getExID(context, uuids, longids);
	}

	//[PUT/utrafficinvidgenservice/v3/ids]
	@PUT
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/ids")
	public void updateIDs(HttpContext context,
			@Valid @NotNull String idV3s) throws ServiceException {
		// The method returns nothing, so finishing without a ServiceException is the only outcome
		// it reports.
		delegate.updateIDs(context, idV3s);
	}

	//[POST/utrafficinvidgenservice/v3/ids]
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("/ids")
	public String createIDs(HttpContext context,
			@Valid @NotNull String exidmap) throws ServiceException {
		// POST selects this handler on the same /ids path as the GET and PUT, and the exidmap body
		// is forwarded as a raw string.
		return delegate.createIDs(context, exidmap);
	}

}
