/*
 * REST resource for a cached NE response at /nerescollectorservice/v1/ne/responsecache/{uuid},
 * where GET reads the entry and DEL removes it. Both handlers forward to the injected delegate and
 * return its string.
 */
package com.huawei.puer.col.nerescollectorservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NeResponseCacheResourceDelegate;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/nerescollectorservice/v1/ne/responsecache")
@Target("NeResponseCacheResource")
public class NeResponseCacheResource {

	@Autowired
	private NeResponseCacheResourceDelegate delegate;

	/**
	 * The uuid comes from the path and the int fileIndex from the query string, and both reach the
	 * delegate unchanged, as do any exceptions it throws.
	 */
	@GET
	@Path("/{uuid}")
	@Consumes({
	    "application/json"
	})
	@Produces({
	    "application/json"
	})
	public String query(HttpContext httpContext,
			@NotNull @PathParam("uuid")
			String uuid, @NotNull @QueryParam("fileIndex")
			int fileIndex)
			throws ServiceException {
		return delegate.query(httpContext, uuid, fileIndex);
	}

	/**
	 * This DEL handler shares the query's /{uuid} path and needs only the uuid, with no fileIndex.
	 */
	@DEL
	@Path("/{uuid}")
	@Consumes({
	    "application/json"
	})
	@Produces({
	    "application/json"
	})
	public String delete(HttpContext httpContext,
			@NotNull @PathParam("uuid")
	String uuid) throws ServiceException {
		return delegate.delete(httpContext, uuid);
	}
}
