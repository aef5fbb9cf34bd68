/*
 * Row model for a topology link, filled either through its setters or in one step from a Link
 * entity by setData. Each String setter trims its input and keeps null as null, while the getters
 * return the stored fields. A link belongs to a view through viewid and joins two nodes through
 * srcobj and desobj.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.domain;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;

public class TopoLink {
    private String linkid;

    private String viewid;

    private String invid;

    private String modn;

    private String name;

    private Integer priority;

    private String srcobj;

    private String desobj;

    private String type;

    private String description;

    private String parentLinkID;

    private String domainType;

    /**
     * Trimming makes padded ids compare equal to unpadded ones; for example, " L1 " is stored as
     * "L1", and an all-space value becomes an empty string rather than null.
     */
    public void setLinkid(String linkid) {
        this.linkid = linkid == null ? null : linkid.trim();
    }

    public String getViewid() {
        return getThis().viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid == null ? null : viewid.trim();
    }

    public String getInvid() {
        return getThis().invid;
    }

    public void setInvid(String invid) {
        this.invid = invid == null ? null : invid.trim();
    }

    public String getModn() {
        return getThis().modn;
    }

    public void setModn(String modn) {
        this.modn = modn == null ? null : modn.trim();
    }

    public String getName() {
        return getThis().name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public Integer getPriority() {
        return getThis().priority;
    }

    public String getSrcobj() {
        return getThis().srcobj;
    }

    public void setSrcobj(String srcobj) {
        this.srcobj = srcobj == null ? null : srcobj.trim();
    }

    public String getDesobj() {
        return getThis().desobj;
    }

    public void setDesobj(String desobj) {
        this.desobj = desobj == null ? null : desobj.trim();
    }

    public String getType() {
        return getThis().type;
    }

    public void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    public String getDescription() {
        return getThis().description;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setParentLinkID(String parentLinkID) {
        this.parentLinkID = parentLinkID == null ? null : parentLinkID.trim();
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType == null ? null : domainType.trim();
    }

    /**
     * Copies every Link field, plus the given view id, by direct assignment, so values are stored
     * exactly as Link returns them, without the setters' trimming. A null link throws
     * NullPointerException.
     */
    public void setData(String view_id, Link link) {
        this.linkid = link.getId();
        this.srcobj = link.getSrc();
        this.desobj = link.getDes();
        this.description = link.getMemo();
        this.type =link.getType();
        this.viewid = view_id;
        this.name = link.getName();
        this.invid = link.getInvid();
        // The Link's dn becomes modn here, just as its memo became description above.
        this.modn = link.getDn();
        this.priority = link.getPri();

        this.parentLinkID = link.getParentLinkID();
        this.domainType = link.getDomainType();
    }



    /**
     * Returns this instance, so getters that read through it return this object's own fields.
     */
    private TopoLink getThis(){
        return this;
    }

    public String getLinkid() {
        return linkid;
    }

    /**
     * priority is an Integer and may be null; unlike the String setters, it applies no
     * normalization.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getParentLinkID() {
        return parentLinkID;
    }

    public String getDomainType() {
        return domainType;
    }
}
