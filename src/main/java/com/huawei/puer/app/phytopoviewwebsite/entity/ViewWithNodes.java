/*
 * Groups a view's id and name with its nodes and links, and indexes either list by invid.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ViewWithNodes implements TopoElement {
    private static final long serialVersionUID = 5488795520227875039L;
    private String id;
    private String name;
    private List<Link> linkList;
    private List<Node> nodeList;

    public ViewWithNodes() {
        linkList = new ArrayList<>();
        nodeList = new ArrayList<>();
    }

    /**
     * Keys each node by its invid; when two nodes share an invid the later one in nodeList wins,
     * and a null invid becomes the map's null key.
     */
    public Map<String, Node> toInvKeyNodeMap() {
        Map<String, Node> nodeMap = new HashMap<>();
        for (Node node : nodeList) {
            nodeMap.put(node.getInvid(), node);
        }
        return nodeMap;
    }

    /**
     * Indexes links the same way, with the same last-wins rule for duplicate invids.
     */
    public Map<String, Link> toInvKeyLinkMap() {
        Map<String, Link> linkMap = new HashMap<>();
        for (Link link : linkList) {
            linkMap.put(link.getInvid(), link);
        }
        return linkMap;
    }
}
