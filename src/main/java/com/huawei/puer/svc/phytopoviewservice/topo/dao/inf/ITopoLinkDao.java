/*
 * Declares the persistence operations for topology links: lookup by view and by node, list-based
 * create, update and delete of TopoLink rows, plus bulk table operations (truncate, batch insert,
 * batch update by id, and constraint drop and re-add).
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.inf;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;

import java.util.List;

public interface ITopoLinkDao {

    public void updateTopoLinks(List<TopoLink> links) ;
    public void deleteTopoLinksByViewID(String viewid);
    public List<TopoLink> getTopoLinksByView(String viewid);
    public List<TopoLink> getTopoLinksByNode(String objectid);
    public void createTopoLinks(List<TopoLink> links);

    public TopoLink selectByPrimaryKey(String linkid);
    public void deleteTopoLinks(List<TopoLink> links);
    public void deleteTopoLinksByLinkids(List<String> links);
    
    
    public void truncateLinkTable();
    public void insertBatchLinks(List<TopoLink> objectList);
    /**
     * Paired with addConstraint; TopoLinkMapper splits each of these into separate source-object
     * and destination-object statements.
     */
    public void dropConstraint();
    public void addConstraint();

    public void updateBatchLinksById(List<TopoLink> objectList);
}
