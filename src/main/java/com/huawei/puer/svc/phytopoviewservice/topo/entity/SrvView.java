/*
 * Holds a topology view's metadata: id, name, owner, type, creation time, description, and lock,
 * layout and visibility codes. Apart from the Date handling, it is a plain bean. The constructor
 * and setCreatetime store a clone of a non-null Date, so later changes to the caller's Date do not
 * reach the view. getCreatetime returns the stored instance.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.util.Date;

public class SrvView implements TopoElement {

    private static final long serialVersionUID = -5266481544734967891L;

    /**
     * 拓扑ID
     */
    private String id;

    /**
     * 拓扑名称
     */
    private String name;

    /**
     * 拓扑所对应的用户ID（即创建视图的用户名）
     */
    private String owner;

    /**
     * 拓扑类型
     */
    private Integer type;

    /**
     * 创建时间
     */
    private Date createtime;

    /**
     * 拓扑的描述
     */
    private String description;

    /**
     * 锁定类型
     */
    private Integer locktype;

    /**
     * 布局类型
     */
    private Integer layouttype;

    /**
     * 可见性
     */
    private Integer visibility;

    /**
     * 默认构造函数
     */
    public SrvView() {
    }

    /**
     * type is not a parameter, so it stays null until setType is called. A null createTime is
     * stored as null, and any other value is stored as a clone.
     */
    public SrvView(String id, String name,
                   String owner, Date createTime, String description,
                   Integer lockType, Integer layoutType,
                   Integer visibility)
    {
        this.id = id;
        this.name = name;
        this.owner = owner;
        if (createTime != null) {
            this.createtime = (Date) createTime.clone();
        } else {
            this.createtime = null;
        }
        this.description = description;
        this.locktype = lockType;
        this.layouttype = layoutType;
        this.visibility = visibility;
    }

    public String getId() {
        return getThis().id;
    }

    public String getName() {
        return getThis().name;
    }

    public String getOwner() {
        return getThis().owner;
    }

    /**
     * Returns the stored Date instance itself. Only the constructor and setCreatetime make copies.
     */
    public Date getCreatetime() {
        return getThis().createtime;
    }

    /**
     * A non-null Date is cloned before it is stored, and null clears the field.
     */
    public void setCreatetime(Date createtime) {
        if (createtime != null) {
            this.createtime = (Date) createtime.clone();
        } else {
            this.createtime = null;
        }
    }

    public String getDescription() {
        return getThis().description;
    }

    public Integer getType() {
        return getThis().type;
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
     * Returns this, so each getter reads the same field it would read directly.
     */
    private SrvView getThis() {
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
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
