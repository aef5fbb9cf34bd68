/*
 * Holds one topology node: its identity, x/y/z position, class ID, parent ID, display fields,
 * priority, domain type and an attribute map. update merges a partial Node into this one.
 * setValueByType sets classid, id or pid from CommonAttr node keys. toSubNetwork and
 * toNetworkElement project the node into other shapes, and each carries only a subset of its
 * fields. Constants defines CLASS_ID_SUBNET as 1 and CLASS_ID_NE as 2 as classid values.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import com.huawei.puer.app.phytopoviewwebsite.entity.NetworkElement;

import java.util.Map;

public class Node implements TopoElement {

    private static final long serialVersionUID = -6612408256741309103L;

    /**
     * 资源ID-纯英文
     */
    private String invid;

    /**
     * 资源的DN
     */
    private String dn;

    /**
     * 拓扑节点的ID
     */
    private String id;

    /**
     * 节点名称
     */
    private String name;

    /**
     * 当前节点的弹出模板
     */
    private String type;

    /**
     * 父网络ID
     */
    private String pid;

    /**
     * 对应资源的属性
     */
    private Map<Object, Object> attributes;

    /**
     * 节点的X坐标
     */
    private Float x;

    /**
     * 节点的Y坐标
     */
    private Float y;

    /**
     * 节点的Z坐标
     */
    private Float z;

    /**
     * 备注内容
     */
    private String memo;

    /**
     * 节点的class ID
     */
    private Integer classid;

    /**
     * 节点的背景颜色
     */
    private String bg;

    /**
     * 优先级
     */
    private Integer pri;

    /**
     * 域类型
     */
    private String domainType;

    /**
     * pid is stored only when it is non-null and non-empty, so an empty string leaves the field
     * null. Every other argument is stored as given. attributes is not a parameter, so it starts
     * as null.
     */
    public Node(String invID, String ID, String name, Float x, Float y, Float z, String type, String pid, Integer classID, String memo, String bg,
                String dn, Integer pri, String domainType)
    {
        this.invid = invID;
        this.id = ID;
        this.name = name;
        this.x = x;
        this.y = y;
        this.classid = classID;
        if (pid != null && !pid.isEmpty()){
            this.pid = pid;
        }

        this.dn = dn;
        this.pri = pri;
        this.type = type;
        this.z = z;
        this.memo = memo;
        this.bg = bg;
        this.domainType = domainType;
    }

    public String getDn() {
        return this.getThis().dn;
    }

    public String getId() {
        return this.getThis().id;
    }

    public String getName() {
        return this.getThis().name;
    }

    /**
     * Returns the stored map instance. No constructor sets it, so it stays null until
     * setAttributes is called.
     */
    public Map<Object, Object> getAttributes() {
        return this.getThis().attributes;
    }

    public String getPid() {
        return this.getThis().pid;
    }

    public Integer getClassid() {
        return this.getThis().classid;
    }

    public String getMemo() {
        return this.getThis().memo;
    }

    public Float getX() {
        return this.getThis().x;
    }

    public Float getY() {
        return this.getThis().y;
    }

    public Float getZ() {
        return this.getThis().z;
    }

    public String getInvid() {
        return this.getThis().invid;
    }

    public String getType() {
        return this.getThis().type;
    }

    public Integer getPri() {
        return this.getThis().pri;
    }

    public String getBg() {
        return this.getThis().bg;
    }

    /**
     * This static accessor exposes the serialization version constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 更新！
     *
     * @param example 传入example
     * @return 返回更新后的node对象
     */
    public Node update(Node example) {
        // Copies each non-null field of example except id, invid, dn, classid and attributes, so
        // identity, class and attribute map stay fixed. Unlike the constructor, update copies an
        // empty pid "" as-is rather than dropping it. Example: example has x 10.0, a null y and
        // name "R1". Afterwards x is 10.0, name is "R1" and y is unchanged. It returns this.
        if (example.getBg() != null) {
            this.setBg(example.getBg());
        }
        if (example.getMemo() != null) {
            this.setMemo(example.getMemo());
        }
        if (example.getName() != null) {
            this.setName(example.getName());
        }
        if (example.getPid() != null) {
            this.setPid(example.getPid());
        }
        if (example.getX() != null) {
            this.setX(example.getX());
        }
        if (example.getY() != null) {
            this.setY(example.getY());
        }
        if (example.getZ() != null) {
            this.setZ(example.getZ());
        }
        if (example.getPri() != null) {
            this.setPri(example.getPri());
        }
        if (example.getType() != null) {
            this.setType(example.getType());
        }
        if (example.getDomainType() != null) {
            this.setDomainType(example.getDomainType());
        }
        return this;
    }

    /**
     * 转换为subnetwork对象
     *
     * @return 转换后的sub对象
     */
    public SubNetwork toSubNetwork() {
        // networkType is fixed as "NETWORK". z, type, dn, memo, classid, bg, pri, domainType and
        // attributes are not passed. The new SubNetwork starts with empty element and subnetwork
        // lists.
        return new SubNetwork(id, invid, name, x, y,
                "NETWORK", pid);
    }

    /**
     * 网元的类型，目前就一种，那就写死吧
     */
    public NetworkElement toNetworkElement() {
        // Passes type together with the fixed string "NetworkElement". z, memo, classid, bg, pri
        // and domainType are not carried.
        return new NetworkElement(id, invid, name, x, y,
                type, "NetworkElement", pid, dn);
    }

    /**
     * Returns this, so each getter reads the same field it would read directly.
     */
    private Node getThis() {
        return this;
    }

    /**
     * classid goes through Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException. For example, "2" gives classid 2, equal to Constants.CLASS_ID_NE. pid
     * is set as given, so an empty string is kept here, unlike in the constructor. Unknown keys
     * are ignored, and a null attrType throws NullPointerException.
     */
    public void setValueByType(String attrType, String value) {
        switch (attrType) {
            case CommonAttr.NODE_ATTR_CLASSID:
                this.setClassid(Integer.parseInt(value));
                break;
            case CommonAttr.NODE_ATTR_ID:
                this.setId(value);
                break;
            case CommonAttr.NODE_ATTR_PID:
                this.setPid(value);
                break;
            default:
                break;
        }
    }

    public Node() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvid(String invid) {
        this.invid = invid;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAttributes(Map<Object, Object> attributes) {
        this.attributes = attributes;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setClassid(Integer classid) {
        this.classid = classid;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setPri(Integer pri) {
        this.pri = pri;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    public String getDomainType() {
        return domainType;
    }
}
