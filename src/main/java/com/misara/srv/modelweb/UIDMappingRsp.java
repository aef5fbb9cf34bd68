package com.misara.srv.modelweb;

import com.misara.srv.sync.model.UIDMapping;

/**
 * 对应model的的数据，只返回id，name
 * 
 *
 */
public class UIDMappingRsp {
    /**
     * 数据集对象
     */
    private java.util.List<UIDMapping> data = new java.util.ArrayList<>();

    /**
     * Getter method
     */
    public java.util.List<UIDMapping> getdata() {
        return data;
    }

    /**
     * Setter method for a single or multiple instance
     */
    public void setdata(final java.util.List<UIDMapping> dataParam) {
        // Stored as given. Null replaces the empty default, so getdata may then return null.
        this.data = dataParam;
    }
}
