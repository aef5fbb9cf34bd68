/*
 * Holds the links and nodes of a topology view; either list is null when the JSON omits it, which
 * is why MonitorStatusSyncService checks both before use.
 */
package com.misara.srv.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewWithNodesRsp {
	private List<TopoLink> linkList;

	private List<TopoNode> nodeList;

	public ViewWithNodesRsp() {
	}

	public List<TopoLink> getLinkList() {
		return this.linkList;
	}

	public List<TopoNode> getNodeList() {
		return this.nodeList;
	}

	public void setLinkList(List<TopoLink> linkList) {
		this.linkList = linkList;
	}

	public void setNodeList(List<TopoNode> nodeList) {
		this.nodeList = nodeList;
	}
}
