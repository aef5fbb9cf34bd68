package com.misara.srv.sync.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A view with the nodes and links that the sync commits to the topology service. Both lists start
 * empty.
 */
public class ViewWithNodesReq {

	private String id;

	private String name;

	private List<TopoNode> nodeList = new ArrayList<>();

	private List<TopoLink> linkList = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TopoNode> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<TopoNode> nodeList) {
		this.nodeList = nodeList;
	}

	public List<TopoLink> getLinkList() {
		return linkList;
	}

	public void setLinkList(List<TopoLink> linkList) {
		this.linkList = linkList;
	}
}
