/*
 * Carries a sub-network's id, name, type, position, parent id and lists of member ids, with Bean
 * Validation constraints on its fields. The not-null checks on id and name belong to the
 * RequiredCheck and NotUpdateRequire groups, so they run only when those groups are requested,
 * while the other constraints sit in the default group. toSrvNode turns it into a Node tagged with
 * the sub-network class id.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.Constants;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubNetwork implements TopoElement {
    private static final long serialVersionUID = 4278015898253232989L;

    /**
     * id must be 1 to 128 letters, digits, hyphens or underscores, checked only when the
     * RequiredCheck group is validated.
     */
    @NotNull(groups = RequiredCheck.class, message = "SubNetwork.id {javax.validation.constraints.NotNull.message}")
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}", groups = RequiredCheck.class, message = "SubNetwork.id {javax.validation.constraints.Pattern.message}")
    private String id;

    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}")
    private String invid;
    /**
     * The name pattern rejects backslash, colon, asterisk, question mark, double quote, angle
     * brackets and pipe, but allows a slash, which networkType rejects.
     */
    @NotNull(groups = NotUpdateRequire.class, message = "SubNetwork.name {javax.validation.constraints.NotNull.message}")
    @Size(max = 256, min = 1)
    @Pattern(regexp = "^[^\\\\:\\*?\"<>|]*$", flags = {Pattern.Flag.MULTILINE})
    private String name;
    @Size(max = 128, min = 0)
    @Pattern(regexp = "^[^\\\\/:\\*?\"<>|]*$", flags = {Pattern.Flag.MULTILINE})
    private String networkType;
    /**
     * Coordinates must lie within plus or minus one million; a null value passes these checks.
     */
    @Max(value = 1000000)
    @Min(value = -1000000)
    private Float x;
    @Max(value = 1000000)
    @Min(value = -1000000)
    private Float y;
    /**
     * pid may be empty (0 to 128 characters), unlike id and invid, which need at least one.
     */
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{0,128}")
    private String pid;

    private List<String> networkElements;

    private List<String> subNetworks;

    /**
     * Both constructors start the member lists empty rather than null.
     */
    public SubNetwork() {
        this.networkElements = new ArrayList<>();
        this.subNetworks = new ArrayList<>();
    }

    public SubNetwork(String id, String invID, String name, Float x, Float y, String networkType, String pid) {
        this.networkElements = new ArrayList<>();
        this.subNetworks = new ArrayList<>();
        this.id = id;
        invid = invID;
        this.name = name;
        this.x = x;
        this.y = y;
        this.networkType = networkType;
        this.pid = pid;
    }

    public Node toSrvNode() {
        // The class id marks a sub-network. The networkType and member lists are not carried into
        // the Node.
        return new Node(invid, id, name, x, y, null, null, pid, Constants.CLASS_ID_SUBNET, null, null, null, null);
    }
}
