/*
 * Holds one topology node's ids, display fields, coordinates and class id, with Lombok generating
 * getters and setters. update merges a partial Node into this one, and the two converters build a
 * SubNetwork or NetworkElement from the fields they share.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Node implements TopoElement {
    private static final long serialVersionUID = -8722655039201865034L;
    private String id;
    private String invid;
    private String dn;
    private String name;
    private String type;
    private String pid;
    private Map<Object, Object> attributes;
    private Float x;
    private Float y;
    private Float z;
    private String memo;
    private Integer classid;
    private String bg;
    private Integer pri;

    /**
     * invID is the first argument and id the second, so callers must not swap them; attributes is
     * not set here and stays null.
     */
    public Node(String invID, String id, String name, Float x, Float y, Float z, String type, String pid, Integer classID, String memo, String bg, String dn, Integer pri) {
        this.invid = invID;
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.classid = classID;
        if (pid != null) {
            this.pid = pid;
        }
        this.dn = dn;
        this.pri = pri;
        this.type = type;
        this.z = z;
        this.memo = memo;
        this.bg = bg;
    }

    /**
     * Copies only the non-null fields of example onto this node and returns this for chaining, so
     * a null means keep the current value; id, invid, dn, type, classid and attributes are never
     * changed. For example, an example with only x=5 moves the node without renaming it.
     */
    public Node update(Node example) {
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


        return this;
    }

    /**
     * networkType is fixed to "NETWORK"; type, z, dn and the other fields are dropped.
     */
    public SubNetwork toSubNetwork() {
        return new SubNetwork(id, invid, name, x, y, "NETWORK", pid);
    }

    /**
     * Passes the node's own type plus the fixed string "NetworkElement" and dn; z, classid and
     * attributes are not carried over.
     */
    public NetworkElement toNetworkElement() {
        return new NetworkElement(id, invid, name, x, y, type, "NetworkElement", pid, dn);
    }

    public Node() {
    }
}
