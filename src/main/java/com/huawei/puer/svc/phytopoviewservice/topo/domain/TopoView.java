/*
 * Row model for a topology view, filled by its setters or in one step from a SrvView through
 * setData. Several getters read through getThis, which returns this instance. setCreatetime stores
 * a clone of the Date, so later changes to the caller's Date do not reach this object.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.domain;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;

import java.util.Date;

public class TopoView {
    private String viewid;

    private String name;

    private String owner;

    private Integer type;

    private Date createtime;

    private String description;

    private Integer locktype;

    private Integer layouttype;

    private Integer visibility;

    public void setViewid(String viewid) {
        this.viewid = viewid == null ? null : viewid.trim();
    }

    public String getName() {
        return getThis().name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getOwner() {
        return getThis().owner;
    }

    public Integer getType() {
        return getThis().type;
    }

    public Date getCreatetime() {
        return getThis().createtime;
    }

    /**
     * Cloning separates the stored Date from the argument; null clears the field instead of
     * throwing.
     */
    public void setCreatetime(Date createtime) {
        if(createtime != null)
            this.createtime = (Date) createtime.clone();
        else
            this.createtime = null;

    }

    public String getDescription() {
        return getThis().description;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public Integer getLocktype() {
        return getThis().locktype;
    }

    public Integer getLayouttype() {
        return getThis().layouttype;
    }

    public Integer getVisibility() {
        return getThis().visibility;
    }

    /**
     * Copies the id, name, owner, creation time, description and the four Integer settings by
     * direct assignment, bypassing the setters. Strings are therefore not trimmed, and createtime
     * is stored as SrvView returns it rather than through setCreatetime's clone. A null srvView
     * throws NullPointerException.
     */
    public void setData(SrvView srvView) {
        this.viewid = srvView.getId();
        this.name = srvView.getName();
        this.owner = srvView.getOwner();
        this.createtime = srvView.getCreatetime();
        this.description = srvView.getDescription();
        this.locktype = srvView.getLocktype();
        this.layouttype = srvView.getLayouttype();
        this.type = srvView.getType();
        this.visibility = srvView.getVisibility();
    }

    private TopoView getThis(){
        return this;
    }

    public String getViewid() {
        return viewid;
    }


    /**
     * Unlike setName and setDescription, this setter stores owner without trimming.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLocktype(Integer locktype) {
        this.locktype = locktype;
    }

    public void setLayouttype(Integer layouttype) {
        this.layouttype = layouttype;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }
}
