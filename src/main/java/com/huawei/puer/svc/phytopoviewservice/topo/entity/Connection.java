/*
 * Holds a slimmer mirror of Link: src and des become fromId and toId, and type becomes linkType.
 * It is filled from a raw attribute map through setMapData or from a Link through setData. toLink
 * converts back through Link.setData. A Link to Connection to Link round trip keeps id, invid,
 * name, both ends and type, but loses dn, memo, pri, parentLinkID and domainType.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.util.Map;

public class Connection implements TopoElement {

    private static final long serialVersionUID = -569505465903291761L;

    /**
     * 连接ID
     */
    private String id;

    /**
     * 连接名称
     */
    private String name;

    /**
     * 连接动态ID
     */
    private String invid;

    /**
     * 起点节点ID
     */
    private String fromId;

    /**
     * 终点节点ID
     */
    private String toId;

    /**
     * 连接类型
     */
    private String linkType;

    public String getId() {
        return this.getThis().id;
    }

    public String getName() {
        return this.getThis().name;
    }

    public String getInvid() {
        return this.getThis().invid;
    }

    public String getFromId() {
        return this.getThis().fromId;
    }

    public String getToId() {
        return this.getThis().toId;
    }

    public String getLinkType() {
        return this.getThis().linkType;
    }

    /**
     * Both id and invid are read from the same "uuid" entry, so after this call they are equal. A
     * missing key leaves its field null. A non-String value throws ClassCastException at its cast,
     * and a null map throws NullPointerException.
     */
    public void setMapData(Map<String, Object> attrMap) {
        id = (String) attrMap.get("uuid");
        invid = (String) attrMap.get("uuid");
        fromId = (String) attrMap.get("src_dev");
        toId = (String) attrMap.get("dst_dev");
        name = (String) attrMap.get("commonName");
        linkType = (String) attrMap.get("type");
    }

    /**
     * Overwrites all six fields from the link, nulls included. A null link throws
     * NullPointerException.
     */
    public void setData(Link link) {
        this.invid = link.getInvid();
        this.name = link.getName();
        this.fromId = link.getSrc();
        this.toId = link.getDes();
        this.id = link.getId();
        this.linkType = link.getType();
    }

    /**
     * The returned Link has only the six fields that Link.setData copies. Its dn, memo, pri,
     * parentLinkID and domainType are null.
     */
    public Link toLink() {
        Link link = new Link();
        link.setData(this);
        return link;
    }

    public Connection() {

    }

    /**
     * Returns this, so each getter reads the same field it would read directly.
     */
    private Connection getThis() {
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInvid(String invid) {
        this.invid = invid;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

}
