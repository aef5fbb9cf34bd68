/*
 * Declares create, read, update and delete operations for topology views keyed by view id;
 * getViewByID returns a List rather than a single view.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.inf;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoView;

import java.util.List;

public interface ITopoViewDao {
    public List<TopoView> getViewByID(String viewid);
    public void insertView(TopoView view);
    public void updateView(TopoView view);
    public void deleteViewByID(String viewid);
}
