package com.huawei.puer.svc.phytopoviewservice.topo.service.inf;

import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;

import java.util.List;
import java.util.Map;

/**
 * TopoCacheService related interface class.
 */
public interface ITopoCacheService {

    /**
     * @param id.
     * @return Map<String, Node>
     */
    Map<String, Node> getCacheNodes(String id);

    /**
     * @param id.
     * @return Map<String, Link>
     */
    Map<String, Link> getCacheLinks(String id);

    /**
     * @param invid.
     * @param datas .
     */
    void addCacheNodes(String invid, List<Node> datas);

    /**
     * @param invid.
     * @param datas .
     */
    void addCacheLinks(String invid, List<Link> datas);

    /**
     * delCacheNodes.
     * 
     * @param invid.
     * @param datas .
     */
    void delCacheNodes(String invid, List<Node> datas);

    /**
     * delCacheLinks.
     * 
     * @param invid.
     * @param datas .
     */
    void delCacheLinks(String invid, List<Link> datas);

    /**
     * updateCacheNodes.
     * 
     * @param invid.
     * @param datas .
     */
    void updateCacheNodes(String invid, List<Node> datas);

    /**
     * updateCacheLinks.
     * 
     * @param invid.
     * @param datas .
     */
    void updateCacheLinks(String invid, List<Link> datas);

    /**
     * clear.
     * 
     * @param invid.
     */
    void clear(String invid);

    /**
     * cacheViewWithNodes.
     * 
     * @param viewWithNodes.
     * @return key of the cached entry
     */
    String cacheViewWithNodes(ViewWithNodes viewWithNodes);

    /**
     * getCacheViewWithNodes.
     * 
     * @param key
     * @return ViewWithNodes
     */
    ViewWithNodes getCacheViewWithNodes(String key);
}
