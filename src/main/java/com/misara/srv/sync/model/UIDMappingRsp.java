/*
 * Response wrapper for a list of UIDMapping; the list starts empty, and the lowercase getdata and
 * setdata map to a property named data.
 */
package com.misara.srv.sync.model;

import java.util.ArrayList;
import java.util.List;

public class UIDMappingRsp {
    private List<UIDMapping> data = new ArrayList<>();

    public UIDMappingRsp() {
    }

    public List<UIDMapping> getdata() {
        return this.data;
    }

    public void setdata(List<UIDMapping> uidMappingList) {
        this.data = uidMappingList;
    }
}
