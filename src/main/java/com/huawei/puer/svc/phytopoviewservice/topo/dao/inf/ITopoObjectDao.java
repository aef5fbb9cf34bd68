/*
 * Declares persistence operations for topology nodes (TopoObject): lookup by view, by a list of
 * ids or by object name, list-based create, update and delete, and bulk truncate, batch insert and
 * batch update by id.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.inf;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;

import java.util.List;
import java.util.Map;

public interface ITopoObjectDao {

    public List<TopoObject> getTopoObjectsByView(String viewid);
    /**
     * Results come back as a Map keyed by String rather than as an ordered List.
     */
    public Map<String, TopoObject> getTopoObjectsByID(List<String> objectids);
    public void updateTopoObjects(List<TopoObject> objects) ;
    public void deleteTopoObjectsByViewID(String viewid);
    public void createTopoObjects(List<TopoObject> objects);
    public void deleteTopoObjects(List<TopoObject> objects);
    /**
     * Takes a list of names, while TopoObjectMapper.selectByObjName takes a single name, and
     * returns one list per String key.
     */
    Map<String, List<TopoObject>> getTopoObjectsByObjName(List<String> objName, String type1, String type2);

    public TopoObject selectByPrimaryKey(String objectid);

    
    public void truncateNodeTable();
    public void insertBatchNodes(List<TopoObject> objectList);
    public void updateBatchNodesById(List<TopoObject> objectList);
}
