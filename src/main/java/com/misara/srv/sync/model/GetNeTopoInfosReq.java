/*
 * Request model holding one list of NE resource ID strings, null until the setter is called.
 */
package com.misara.srv.sync.model;

import java.util.List;

public class GetNeTopoInfosReq {
    private List<String> neResIDList;

    public List<String> getNeResIDList() {
        return neResIDList;
    }

    public void setNeResIDList(List<String> neResIDList) {
        this.neResIDList = neResIDList;
    }
}
