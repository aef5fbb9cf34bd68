/*
 * Holds one topology link between a source and a destination, with identity (id, invid, dn),
 * descriptive fields, a priority, a parent-link ID and a domain type. Fields are filled by the
 * full constructor, by the setters, by setValueByType keyed by CommonAttr names, or by setData
 * from a Connection. update merges a partial Link into this one. toConnection and setData convert
 * to and from the slimmer Connection form, which has no dn, memo, pri, parentLinkID or domainType.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.util.Map;

public class Link implements TopoElement {

    private static final long serialVersionUID = -3939718313087083549L;

    /**
     * 拓扑连接ID
     */
    private String id;

    /**
     * 资源ID-纯英文
     */
    private String invid;

    /**
     * 资源DN
     */
    private String dn;

    /**
     * 链接名称
     */
    private String name;

    /**
     * 起点
     */
    private String src;

    /**
     * 终点
     */
    private String des;

    /**
     * 连接类型
     */
    private String type;

    /**
     * 备注内容
     */
    private String memo;

    /**
     * 优先级
     */
    private Integer pri;

    /**
     * parentLinkID and domainType are set by the constructor, their setters and update. setData
     * and setValueByType never touch them.
     */
    private String parentLinkID;

    private String domainType;

    /**
     * The argument order differs from the field order: memo and type come before name, and invID
     * is stored into invid. Every argument is stored exactly as given, nulls included.
     */
    public Link(String id, String src, String des, String memo, String type,
                String name, String invID, String dn, Integer pri, String parentLinkID, String domainType)
    {
        this.id = id;
        this.src = src;
        this.des = des;
        this.memo = memo;
        this.type = type;
        this.name = name;
        this.invid = invID;
        this.dn = dn;
        this.pri = pri;
        this.parentLinkID = parentLinkID;
        this.domainType = domainType;
    }

    public String getId() {
        return this.getThis().id;
    }

    public String getDn() {
        return this.getThis().dn;
    }

    public String getInvid() {
        return this.getThis().invid;
    }

    public String getName() {
        return this.getThis().name;
    }

    public String getSrc() {
        return this.getThis().src;
    }

    public String getDes() {
        return this.getThis().des;
    }

    public String getType() {
        return this.getThis().type;
    }

    public String getMemo() {
        return this.getThis().memo;
    }

    public Integer getPri() {
        return this.getThis().pri;
    }

    /**
     * 更新
     *
     * @return Link
     */
    public Link update(Link example) {
        // Copies only the non-null fields of example, so update cannot clear a field back to null.
        // It never copies id, invid or dn, so this link keeps its identity. Example: this has name
        // "A" and src "n1", and example has name "B" and a null src. Afterwards name is "B" and
        // src is still "n1". It returns this, so calls can be chained.
        if (example.getDes() != null) {
            setDes(example.getDes());
        }
        if (example.getSrc() != null) {
            setSrc(example.getSrc());
        }
        if (example.getMemo() != null) {
            setMemo(example.getMemo());
        }
        if (example.getName() != null) {
            setName(example.getName());
        }
        if (example.getPri() != null) {
            setPri(example.getPri());
        }
        if (example.getType() != null) {
            setType(example.getType());
        }
        if (example.getParentLinkID() != null) {
            setParentLinkID(example.getParentLinkID());
        }
        if (example.getDomainType() != null) {
            setDomainType(example.getDomainType());
        }
        return this;
    }

    /**
     * 转换为connection对象
     *
     * @return Connection
     */
    public Connection toConnection() {
        // Connection.setData copies invid, name, src, des, id and type. The returned Connection
        // carries nothing else from this link.
        Connection conn = new Connection();
        conn.setData(this);
        return conn;
    }

    /**
     * Only the entry's value is used, as the new id; the entry's key is ignored. A null entry
     * throws NullPointerException.
     */
    public void setIdData(String invid, Map.Entry<String, String> e) {
        this.invid = invid;
        this.id = e.getValue();
    }

    /**
     * Returns this, so each getter reads the same field it would read directly.
     */
    private Link getThis() {
        return this;
    }

    /**
     * Overwrites invid, name, src, des, id and type, nulls included. It leaves dn, memo, pri,
     * parentLinkID and domainType as they were.
     */
    public void setData(Connection connection) {
        this.invid = connection.getInvid();
        this.name = connection.getName();
        this.src = connection.getFromId();
        this.des = connection.getToId();
        this.id = connection.getId();
        this.type = connection.getLinkType();
    }

    public Link() {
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

    public void setSrc(String src) {
        this.src = src;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPri(Integer pri) {
        this.pri = pri;
    }

    public void setParentLinkID(String parentLinkID) {
        this.parentLinkID = parentLinkID;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    public String getParentLinkID() {
        return parentLinkID;
    }

    public String getDomainType() {
        return domainType;
    }

    /**
     * Routes a CommonAttr link key to the matching setter. An unknown key falls to default and
     * changes nothing. No key reaches pri, parentLinkID or domainType. A null attrType throws
     * NullPointerException, because a switch on a String calls hashCode.
     */
    public void setValueByType(String attrType, String value) {
        switch (attrType) {
            case CommonAttr.LINK_ATTR_ID:
                this.setId(value);
                break;
            case CommonAttr.LINK_ATTR_SRC:
                this.setSrc(value);
                break;
            case CommonAttr.LINK_ATTR_DES:
                this.setDes(value);
                break;
            case CommonAttr.LINK_ATTR_INVID:
                this.setInvid(value);
                break;
            case CommonAttr.LINK_ATTR_NAME:
                this.setName(value);
                break;
            case CommonAttr.LINK_ATTR_DN:
                this.setDn(value);
                break;
            case CommonAttr.LINK_ATTR_MEMO:
                this.setMemo(value);
                break;
            case CommonAttr.LINK_ATTR_TYPE:
                this.setType(value);
                break;
            default:
                break;
        }
    }
}
