/*
 * Holds the attribute-name keys that Link.setValueByType and Node.setValueByType switch on to
 * choose which field receives a string value.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.entity;

public final class CommonAttr
{
    /**
     * LINK_ATTR_ID and NODE_ATTR_ID both hold "id". They are separate constants because Link and
     * Node each switch on their own set of keys.
     */
    public static final String LINK_ATTR_ID = "id";

    public static final String LINK_ATTR_SRC = "src";

    public static final String LINK_ATTR_DES = "des";

    public static final String LINK_ATTR_NAME = "name";

    public static final String LINK_ATTR_DN = "dn";

    public static final String LINK_ATTR_MEMO = "memo";

    public static final String LINK_ATTR_TYPE = "type";

    public static final String LINK_ATTR_INVID = "invid";

    public static final String NODE_ATTR_CLASSID = "classid";

    public static final String NODE_ATTR_ID = "id";

    public static final String NODE_ATTR_PID = "pid";

    /**
     * The private constructor stops anyone from creating an instance of this constants holder.
     */
    private CommonAttr()
    {

    }
}
