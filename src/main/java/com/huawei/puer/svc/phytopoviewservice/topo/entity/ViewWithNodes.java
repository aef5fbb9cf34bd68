/*
 * Bundles one view's id and name with its link and node lists, and can index those elements by id.
 * toInvKeyNodeMap and toInvKeyLinkMap each build a fresh HashMap from getId() to element and skip
 * null list entries. The lists start empty and can be replaced through the setters.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewWithNodes implements TopoElement {

    private static final long serialVersionUID = -1791386258330277914L;

    /**
     * 视图ID
     */
    private String id;

    private String name;

    private List<Link> linkList = new ArrayList<>();

    private List<Node> nodeList = new ArrayList<>();

    public List<Link> getLinkList() {
        return this.getThis().linkList;
    }

    public List<Node> getNodeList() {
        return this.getThis().nodeList;
    }

    public String getName() {
        return this.getThis().name;
    }

    /**
     * Keys are node.getId(). When two nodes share an id, the later one in the list wins, and a
     * null id becomes the null key. A null nodeList, possible only after setNodeList(null), throws
     * NullPointerException.
     */
    public Map<String, Node> toInvKeyNodeMap() {
        Map<String, Node> objectID2NodeMap = new HashMap<>();
        for (Node node : nodeList) {
            if (null != node) {
                objectID2NodeMap.put(node.getId(), node);
            }
        }
        return objectID2NodeMap;
    }

    /**
     * Keys are link.getId(). When two links share an id, the later one wins, and a null id becomes
     * the null key. A null linkList throws NullPointerException.
     */
    public Map<String, Link> toInvKeyLinkMap() {
        Map<String, Link> linkID2LinkMap = new HashMap<>();
        for (Link link : linkList) {
            if (null != link) {
                linkID2LinkMap.put(link.getId(), link);
            }
        }
        return linkID2LinkMap;
    }

    private ViewWithNodes getThis() {
        return this;
    }

    public ViewWithNodes() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list itself, so both sides see later changes.
     */
    public void setLinkList(List<Link> linkList) {
        this.linkList = linkList;
    }

    public void setNodeList(List<Node> nodeList) {
        this.nodeList = nodeList;
    }

    public String getId() {
        return id;
    }
}
