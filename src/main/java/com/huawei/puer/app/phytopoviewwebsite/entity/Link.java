/*
 * Stores one topology link record with endpoints src and des, type, priority, memo and a parent
 * link id, and converts to and from Connection. Lombok adds setters and any getters not written
 * here; the hand-written getters read fields through getThis. update merges another link's
 * non-null fields into this one.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("PMD")
@Getter
@Setter
public class Link implements TopoElement {

    private static final long serialVersionUID = 2264045082704823854L;

    private String id;

    private String invid;

    private String dn;

    private String name;

    private String src;

    private String des;

    private String type;

    private String memo;

    private Integer pri;

    private String parentLinkID;

    /**
     * Argument order differs from field order: memo comes before type and name, and pri and
     * parentLinkID come last; invID fills invid.
     */
    public Link(String id, String src, String des, String memo, String type, String name, String invID, String dn, Integer pri, String parentLinkID) {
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
    }

    public Link() {
    }

    /**
     * Lombok skips any getter already written by hand, so these versions are used, while
     * getParentLinkID is generated.
     */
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
     * Copies each non-null field of example onto this link and returns this for chaining; id,
     * invid and dn never change. For example, an example with only name set to A renames this link
     * and keeps everything else. A null example throws NullPointerException.
     */
    public Link update(Link example) {
        if (example.getDes() != null) {
            this.setDes(example.getDes());
        }

        if (example.getSrc() != null) {
            this.setSrc(example.getSrc());
        }

        if (example.getMemo() != null) {
            this.setMemo(example.getMemo());
        }

        if (example.getName() != null) {
            this.setName(example.getName());
        }

        if (example.getPri() != null) {
            this.setPri(example.getPri());
        }

        if (example.getType() != null) {
            this.setType(example.getType());
        }

        if (example.getParentLinkID() != null) {
            this.setParentLinkID(example.getParentLinkID());
        }
        return this;
    }

    /**
     * The resulting Connection has no memo or pri, since Connection has no such fields.
     */
    public Connection toConnection() {
        Connection conn = new Connection();
        conn.setData(this);
        return conn;
    }

    /**
     * invid comes from the argument and id from the entry's value; the entry key is ignored.
     */
    public void setIdData(String invid, Map.Entry<String, String> e) {
        this.invid = invid;
        this.id = e.getValue();
    }

    private Link getThis() {
        return this;
    }

    /**
     * fromId and toId map onto src and des, and linkType onto type; dn, memo and pri keep their
     * current values.
     */
    public void setData(Connection connection) {
        this.invid = connection.getInvid();
        this.name = connection.getName();
        this.src = connection.getFromId();
        this.des = connection.getToId();
        this.id = connection.getId();
        this.type = connection.getLinkType();
        this.parentLinkID = connection.getParentLinkID();
    }
}
