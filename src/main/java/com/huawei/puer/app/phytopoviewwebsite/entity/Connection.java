/*
 * Represents a link between two topology nodes for the view, filled either from a raw attribute
 * map or from a Link, and convertible back into a Link. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over all instance fields.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class Connection implements TopoElement {

    private static final long serialVersionUID = -8311396947488596672L;

    /**
     * These checks run only when the RequiredCheck group is validated; id must then be 1 to 128
     * letters, digits, hyphens or underscores.
     */
    @NotNull(groups = RequiredCheck.class, message = "subNetwork.id {javax.validation.constraints.NotNull.message}")
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}", groups = RequiredCheck.class, message = "subNetwork.id {javax.validation.constraints.Pattern.message}")
    private String id;

    /**
     * name needs 1 to 512 characters and, unlike linkType, allows a forward slash.
     */
    @Size(max = 512, min = 1)
    @Pattern(regexp = "^[^\\\\:\\*?\"<>|]*$", flags = { Pattern.Flag.MULTILINE })
    private String name;

    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}")
    private String invid;

    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}")
    private String fromId;

    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}")
    private String toId;

    private String dn;

    @Size(max = 128, min = 0)
    @Pattern(regexp = "^[^\\\\/:\\*?\"<>|]*$", flags = { Pattern.Flag.MULTILINE })
    private String linkType;

    private String parentLinkID = null;

    /**
     * aggLink, initExpand, alarmType, the child id list and aggIndex are set by neither setMapData
     * nor setData, so they keep their defaults unless set directly.
     */
    private Boolean aggLink = false;

    private Boolean initExpand = false;

    private String alarmType;

    // 子链路id
    private List<String> chilrenLinksID = new ArrayList<>();

    private int aggIndex = 0;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * uuid fills both id and invid, src_dev and dst_dev become fromId and toId, commonName becomes
     * name and type becomes linkType. A missing key leaves the field null, a non-String value
     * throws ClassCastException, and dn and parentLinkID are left untouched.
     */
    public void setMapData(Map<String, Object> attrMap) {
        this.id = (String) attrMap.get("uuid");
        this.invid = (String) attrMap.get("uuid");
        this.fromId = (String) attrMap.get("src_dev");
        this.toId = (String) attrMap.get("dst_dev");
        this.name = (String) attrMap.get("commonName");
        this.linkType = (String) attrMap.get("type");
    }

    /**
     * Link's src and des become fromId and toId; memo and pri have no field here and are dropped.
     */
    public void setData(Link link) {
        this.invid = link.getInvid();
        this.name = link.getName();
        this.fromId = link.getSrc();
        this.toId = link.getDes();
        this.id = link.getId();
        this.linkType = link.getType();
        this.dn = link.getDn();
        this.parentLinkID = link.getParentLinkID();
    }

    /**
     * A round trip through Link keeps id, invid, name, endpoints, type and parentLinkID, but not
     * dn, because Link.setData does not copy it.
     */
    public Link toLink() {
        Link link = new Link();
        link.setData(this);
        return link;
    }
}
