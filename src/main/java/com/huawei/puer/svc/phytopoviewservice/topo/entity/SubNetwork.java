/*
 * Holds a subnetwork placed inside parent network pid, with an x/y position, a networkType string
 * and two lists of contained identifiers: network elements and child subnetworks.
 * Node.toSubNetwork builds one from a Node. toSrvNode turns it back into a Node with classid
 * Constants.CLASS_ID_SUBNET, which is 1. Neither conversion carries the two lists. In a Node to
 * SubNetwork to Node round trip, id, invid, name, x, y and pid survive.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.util.ArrayList;
import java.util.List;

public class SubNetwork implements TopoElement {

    private static final long serialVersionUID = -6615573071159171971L;

    private String id;

    private String invid;

    private String name;

    /**
     * 网络类型
     */
    private String networkType;

    private Float x;

    private Float y;

    /**
     * 出现该子网的父网络id
     */
    private String pid;

    /**
     * 当前子网包含的网元标识列表
     */
    private List<String> networkElements = new ArrayList<String>();

    /**
     * 当前子网包含的子网标识列表
     */
    private List<String> subNetworks = new ArrayList<String>();

    /**
     * networkType comes before pid in the argument list. The two lists keep their empty initial
     * values.
     */
    public SubNetwork(String id, String invid, String name, Float x, Float y, String networkType, String pid) {
        this.id = id;
        this.invid = invid;
        this.name = name;
        this.x = x;
        this.y = y;
        this.networkType = networkType;
        this.pid = pid;
    }

    public String getId() {
        return this.getThis().id;
    }

    public String getInvid() {
        return this.getThis().invid;
    }

    public String getName() {
        return this.getThis().name;
    }

    public Float getX() {
        return this.getThis().x;
    }

    public Float getY() {
        return this.getThis().y;
    }

    /**
     * Returns the live list, so adding child IDs to it changes this subnetwork. It is null only
     * after setSubNetworks(null).
     */
    public List<String> getSubNetworks() {
        return this.getThis().subNetworks;
    }

    public String getNetworkType() {
        return this.getThis().networkType;
    }

    /**
     * Returns the live list of element identifiers. It is null only after
     * setNetworkElements(null).
     */
    public List<String> getNetworkElements() {
        return this.getThis().networkElements;
    }

    /**
     * classID is fixed at Constants.CLASS_ID_SUBNET. z, type, memo, bg, dn, pri and domainType
     * are null. The Node constructor turns an empty pid into null.
     */
    public Node toSrvNode() {
        return new Node(invid, id, name, x, y,
                null, null, pid, Constants.CLASS_ID_SUBNET, null, null, null, null, null);
    }

    /**
     * Returns this, so each getter reads the same field it would read directly.
     */
    private SubNetwork getThis() {
        return this;
    }

    public String getPid() {
        return this.getThis().pid;
    }

    public SubNetwork() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvid(String invid) {
        this.invid = invid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Stores the caller's list itself in place of the initial empty list, so later changes made
     * through either reference are shared.
     */
    public void setNetworkElements(List<String> networkElements) {
        this.networkElements = networkElements;
    }

    public void setSubNetworks(List<String> subNetworks) {
        this.subNetworks = subNetworks;
    }
}
