/*
 * Pairs a string uuid with a Long uniqueID and offers two static helpers that index a list of
 * pairs by either value through KeyUtil. Equality and hashing cover both fields, with a null field
 * matching only null, so two pairs are equal only when uuid and uniqueID both match.
 */
package com.misara.srv.sync.model;

import com.misara.cbb.sdk.keyutil.KeyUtil;

import java.util.List;
import java.util.Map;

public class UIDMapping {
    private String uuid;

    private Long uniqueID;

    public UIDMapping() {
    }
    /**
     * Passes KeyUtil the key class and a getter-name string; how the key is read from each element
     * and how duplicate keys resolve is decided inside KeyUtil.
     */
    public static Map<String, UIDMapping> list2mapByUUID(List<UIDMapping> objList) {
        return KeyUtil.list2mapByKey(objList,
                String.class, "getuuid");
    }
    /**
     * Same as list2mapByUUID but keyed by the Long uniqueID.
     */
    public static Map<Long, UIDMapping> list2mapByUID(List<UIDMapping> objList) {
        return KeyUtil.list2mapByKey(objList,
                Long.class, "getuniqueID");
    }

    public String getUuid() {
        return this.uuid;
    }

    public Long getUniqueID() {
        return this.uniqueID;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUniqueID(Long uniqueID) {
        this.uniqueID = uniqueID;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UIDMapping)) {
            return false;
        } else {
            UIDMapping other = (UIDMapping)o;
            // canEqual lets a subclass that overrides it refuse equality with plain UIDMapping
            // objects, which keeps equals symmetric in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$uuid = this.getUuid();
                Object other$uuid = other.getUuid();
                if (this$uuid == null) {
                    if (other$uuid != null) {
                        return false;
                    }
                } else if (!this$uuid.equals(other$uuid)) {
                    return false;
                }

                Object this$uniqueID = this.getUniqueID();
                Object other$uniqueID = other.getUniqueID();
                if (this$uniqueID == null) {
                    if (other$uniqueID != null) {
                        return false;
                    }
                } else if (!this$uniqueID.equals(other$uniqueID)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof UIDMapping;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $uuid = this.getUuid();
        // The result starts at 1 and is multiplied by 59 before each field is added, with 43
        // standing in for a null field. Example: both fields null gives (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        Object $uniqueID = this.getUniqueID();
        result = result * PRIME + ($uniqueID == null ? 43 : $uniqueID.hashCode());
        return result;
    }

    public String toString() {
        return "UIDMapping(uuid=" + this.getUuid() + ", uniqueID=" + this.getUniqueID() + ")";
    }
}
