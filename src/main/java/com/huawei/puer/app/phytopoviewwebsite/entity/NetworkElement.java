/*
 * Holds one network element of a topology as a bean whose fields carry Bean Validation limits,
 * with id and name checked only in their own groups, and converts it into the service-side Node.
 * Lombok supplies accessors, field-wise equality, toString and an empty constructor; the full
 * constructor sets every field, and toSrvNode passes them on in Node's argument order.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.Constants;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class NetworkElement implements TopoElement {
    private static final long serialVersionUID = -1134500441379233259L;

    /**
     * Checked only when the RequiredCheck group is validated: non-null and 1 to 128 letters,
     * digits, hyphens or underscores, e.g. "ne_01".
     */
    @NotNull(groups = RequiredCheck.class, message = "NetworkElement.id {javax.validation.constraints.NotNull.message}")
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}", groups = RequiredCheck.class, message = "NetworkElement.id {javax.validation.constraints.Pattern.message}")
    private String id;
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,128}")
    private String invid;
    /**
     * A name is required only under the NotUpdateRequire group. Its pattern rejects \ : * ? " < >
     * |, but a slash is allowed here, unlike in productType.
     */
    @NotNull(groups = NotUpdateRequire.class, message = "NetworkElement.name {javax.validation.constraints.NotNull.message}")
    @Size(max = 256, min = 1)
    @Pattern(regexp = "^[^\\\\:\\*?\"<>|]*$", flags = {Pattern.Flag.MULTILINE})
    private String name;
    private String nodeClass;
    /**
     * Coordinates are bounded to plus or minus one million, and null passes.
     */
    @Max(value = 1000000)
    @Min(value = -1000000)
    private Float x;
    @Max(value = 1000000)
    @Min(value = -1000000)
    private Float y;
    /**
     * Unlike name, productType may be empty.
     */
    @Size(max = 128, min = 0)
    @Pattern(regexp = "^[^\\\\/:\\*?\"<>|]*$", flags = {Pattern.Flag.MULTILINE})
    private String productType;
    /**
     * Unlike id and invid, pid may be an empty string.
     */
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{0,128}")
    private String pid;
    private String dn;

    /**
     * The argument order is not the field order: nodeClass follows productType, and invID fills
     * invid.
     */
    public NetworkElement(String id, String invID, String name, Float x, Float y, String productType, String nodeClass, String pid, String dn) {
        this.productType = productType;
        this.nodeClass = nodeClass;
        this.pid = pid;
        this.id = id;
        invid = invID;
        this.name = name;
        this.x = x;
        this.y = y;
        this.dn = dn;
    }

    public Node toSrvNode() {
        // Node takes invid before id. The class id marks a network element, and z, memo, bg and pri
        // stay null.
        return new Node(invid, id, name, x, y, null, productType, pid, Constants.CLASS_ID_NE, null, null, dn, null);
    }
}
