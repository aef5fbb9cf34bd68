/*
 * Bridges the web topology delegate to the TopoRes bean named topoWebResource, passing the
 * HttpContext along with view ids and bodies. AppView bodies are serialized to JSON before the
 * resource call, and AppView results are serialized back to JSON text. Four of the delegate
 * methods catch IllegalAccessException, log a fixed message and then return an empty string or
 * nothing. createAppViewCondition instead gives a ServiceException the HTTP status 400 and
 * rethrows it. Before nodes or a condition are created, display names are HTML-unescaped in place
 * on the given view.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;
import com.huawei.puer.app.phytopoviewwebsite.entity.Connection;
import com.huawei.puer.app.phytopoviewwebsite.entity.NetworkElement;
import com.huawei.puer.app.phytopoviewwebsite.entity.SubNetwork;
import com.huawei.puer.app.phytopoviewwebsite.resource.TopoRes;
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.common.util.LogUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.web.util.HtmlUtils;

@Component
public class TopoWebResDelegateImpl implements TopoWebResDelegate {
	@Autowired
	@Qualifier("topoWebResource")
	private TopoRes topoRes;

	/**
	 * HTTP 400 (Bad Request), applied to any ServiceException that createAppViewCondition
	 * rethrows.
	 */
	private static final int ERROR_CODE = 400;

	/**
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate#getViewNodes(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String)
	 */
	@Override
	public String getViewNodes(HttpContext context, String viewid)
			throws ServiceException {
		try {
			// Here the HttpContext is passed through, unlike in TopoViewResDelegateImpl, which
			// drops it.
			AppView res = topoRes.getViewNodes(viewid, context);
			return JsonUtil.toJson(res);
		} catch (IllegalAccessException e) {
			LogUtil.getLogger().error("getViewNodes error");
		}
		// This line is reached only after an IllegalAccessException was caught: the caller gets an
		// empty string instead of JSON, and the log line carries only the message, not the
		// exception.
		return "";
	}

	/**
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate#updateViewNodes(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String, java.lang.String,
	 *      com.huawei.puer.app.phytopoviewwebsite.entity.AppView)
	 */
	@Override
	public void updateViewNodes(HttpContext context, String viewid,
			String operation, AppView appTempView) throws ServiceException {
		try {
			// The resource takes the view JSON before the operation, the reverse of this method's
			// parameter order.
			topoRes.updateViewNodes(viewid, JsonUtil.toJson(appTempView), operation,
					context);
		} catch (IllegalAccessException e) {
			LogUtil.getLogger().error("updateViewNodes error");
		}
	}

	/**
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate#createViewNodes(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String, com.huawei.puer.app.phytopoviewwebsite.entity.AppView)
	 */
	@Override
	public String createViewNodes(HttpContext context, String viewid, AppView view)
			throws ServiceException {
		// The view is serialized only after htmlUnescapeName has run, so the resource receives the
		// unescaped names, and the returned AppView goes back out as JSON.
		try {
			// Names are unescaped in place before serialization, so "A&amp;B" reaches the resource
			// as "A&B". This mutates the caller's view.
			htmlUnescapeName(view);
			String viewJson = JsonUtil.toJson(view);
			AppView res = topoRes.createViewNodes(viewid, viewJson, context);
			return JsonUtil.toJson(res);
		} catch (IllegalAccessException e) {
			LogUtil.getLogger().error("createViewNodes error");
		}
		return "";
	}

	/**
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate#createAppViewCondition(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String, com.huawei.puer.app.phytopoviewwebsite.entity.AppView)
	 */
	@Override
	public String createAppViewCondition(HttpContext context, String viewid, AppView view)
			throws ServiceException {
		try {
			// Sub-network and connection names are left as received here, whereas createViewNodes
			// unescapes all three kinds through htmlUnescapeName.
			List<NetworkElement> networkElements = view.getNetworkElements();
			// A null or empty element list is skipped, so a view without elements goes on
			// unchanged.
			if (CollectionUtils.isNotEmpty(networkElements)) {
				for (NetworkElement networkElement : networkElements) {
					String neName = HtmlUtils.htmlUnescape(networkElement.getName());
					networkElement.setName(neName);
				}
			}
			// Only the element names above are unescaped. The JSON text itself is not, so an
			// unescaped quote stays escaped inside its JSON string.
			String viewJson = JsonUtil.toJson(view);
			return topoRes.createAppViewCondition(viewid, viewJson, context);
		} catch (ServiceException e) {
			LogUtil.getLogger().error("createAppViewCondition error");
			// The original exception is kept and rethrown with its HTTP code set to 400, whatever
			// code it carried before.
			e.setHttpCode(ERROR_CODE);
			throw e;
		}
	}

	/**
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate#deleteViewNodes(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteViewNodes(HttpContext context, String viewid, String conditionid)
			throws ServiceException {
		try {
			// Nothing is returned, so a caught IllegalAccessException shows up only as the log
			// line.
			topoRes.deleteViewNodes(viewid, conditionid, context);
		} catch (IllegalAccessException e) {
			LogUtil.getLogger().error("deleteViewNodes error");
		}
	}

	/**
	 * Unescapes the names of sub-networks, network elements and connections in place, turning
	 * "&lt;core&gt;" into "<core>", for example. A null or empty list of any of these kinds is
	 * skipped.
	 */
	public void htmlUnescapeName(AppView view) {
		List<SubNetwork> subNetworks = view.getSubNetworks();
		if (CollectionUtils.isNotEmpty(subNetworks)) {
			for (SubNetwork subNetwork : subNetworks) {
				subNetwork.setName(HtmlUtils.htmlUnescape(subNetwork.getName()));
			}
		}
		List<NetworkElement> networkElements = view.getNetworkElements();
		if (CollectionUtils.isNotEmpty(networkElements)) {
			for (NetworkElement networkElement : networkElements) {
				networkElement.setName(HtmlUtils.htmlUnescape(networkElement.getName()));
			}
		}
		List<Connection> connections = view.getConnections();
		if (CollectionUtils.isNotEmpty(connections)) {
			for (Connection connection : connections) {
				connection.setName(HtmlUtils.htmlUnescape(connection.getName()));
			}
		}
	}
}
