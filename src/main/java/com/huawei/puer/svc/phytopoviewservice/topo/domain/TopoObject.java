/*
 * Row model for a topology node, filled by its setters or in one step from a Node entity through
 * setData. String setters trim their input and keep null as null; the numeric setters for
 * priority, coordinates and classid store values as given. A node belongs to a view through viewid
 * and to another object through parent.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.domain;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;

public class TopoObject {

    private String objectid;

    private String viewid;

    private String invid;

    private String modn;

    private String name;

    private Integer priority;

    /**
     * x, y and z are boxed Floats, so an unset coordinate reads back as null, not 0.
     */
    private Float x;

    private Float y;

    private Float z;

    private Integer classid;

    private String type;

    private String parent;

    private String description;

    private String bgground;

    private String domainType;

    /**
     * For example, "  N7" is stored as "N7"; whitespace-only input becomes an empty string rather
     * than null.
     */
    public void setObjectid(String objectid) {
        this.objectid = objectid == null ? null : objectid.trim();
    }

    public void setViewid(String viewid) {
        this.viewid = viewid == null ? null : viewid.trim();
    }

    public void setInvid(String invid) {
        this.invid = invid == null ? null : invid.trim();
    }

    public void setModn(String modn) {
        this.modn = modn == null ? null : modn.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    public void setParent(String parent) {
        this.parent = parent == null ? null : parent.trim();
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setBgground(String bgground) {
        this.bgground = bgground == null ? null : bgground.trim();
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType == null ? null : domainType.trim();
    }

    /**
     * Maps each Node field onto this object under the given view id by direct assignment, so
     * strings are kept untrimmed. Node's pid becomes parent, memo becomes description, bg becomes
     * bgground and dn becomes modn. A null node throws NullPointerException.
     */
    public void setData(String viewid, Node node){
        this.objectid = node.getId();
        this.viewid = viewid;
        this.parent = node.getPid();
        this.type = node.getType();
        this.description = node.getMemo();
        // Coordinates are copied as Node returns them; no scaling or default is applied here.
        this.x = node.getX();
        this.y = node.getY();
        this.z = node.getZ();
        this.name = node.getName();
        this.bgground = node.getBg();
        this.classid = node.getClassid();
        this.invid = node.getInvid();
        this.modn = node.getDn();
        this.priority = node.getPri();
        this.domainType = node.getDomainType();
    }

    public String getObjectid() {
        return objectid;
    }

    public String getViewid() {
        return viewid;
    }

    public String getInvid() {
        return invid;
    }

    public String getModn() {
        return modn;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public Float getZ() {
        return z;
    }

    public Integer getClassid() {
        return classid;
    }

    public String getType() {
        return type;
    }

    public String getParent() {
        return parent;
    }

    public String getDescription() {
        return description;
    }

    public String getBgground() {
        return bgground;
    }

    public String getDomainType() {
        return domainType;
    }

    /**
     * Accepts null and stores the value unchanged.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public void setZ(Float z) {
        this.z = z;
    }

    /**
     * classid is stored as given, with no range check.
     */
    public void setClassid(Integer classid) {
        this.classid = classid;
    }
}
