/*
 * Response model pairing NeTopo and SubMapTopo lists; both start as empty ArrayLists, so the
 * getters return non-null lists unless a setter assigns null.
 */
package com.misara.srv.sync.model;

import java.util.ArrayList;
import java.util.List;

public class GetNeTopoInfosResp {
    private List<NeTopo> neTopo = new ArrayList<>();

    private List<SubMapTopo> subMapTopo = new ArrayList<>();

    public List<NeTopo> getNeTopo() {
        return neTopo;
    }

    public List<SubMapTopo> getSubMapTopo() {
        return subMapTopo;
    }

    public void setNeTopo(List<NeTopo> neTopo) {
        this.neTopo = neTopo;
    }

    public void setSubMapTopo(List<SubMapTopo> subMapTopo) {
        this.subMapTopo = subMapTopo;
    }
}
