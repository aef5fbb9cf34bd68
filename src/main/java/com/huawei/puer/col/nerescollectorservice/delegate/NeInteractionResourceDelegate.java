/*
 * Contract for the network-element interaction calls that NeInteractionResource forwards
 * unchanged, each taking the element IP from the URL path. Asynchronous interactions are created
 * from a request body and queried by an interactUuid, while the synchronous call takes the same
 * body type.
 */
package com.huawei.puer.col.nerescollectorservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.model.NeAsyInteractiontResult;
import com.huawei.puer.col.nerescollectorservice.model.NeInteractiontReq;

public interface NeInteractionResourceDelegate {

	public abstract NeAsyInteractiontResult queryAsyInteraction(
			HttpContext httpContext, String neIp, String interactUuid)
			throws ServiceException;

	public abstract String createAsyInteraction(
			HttpContext httpContext, String neIp,
			NeInteractiontReq neInteractiontReq) throws ServiceException;

	public abstract String doSynInteraction(HttpContext httpContext,
			String neIp, NeInteractiontReq neInteractiontReq)
			throws ServiceException;
}
