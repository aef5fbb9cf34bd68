/*
 * Serves topology views: it creates, reads, updates and deletes views and the nodes and links
 * placed in them. Views, objects and links are stored through three DAOs, and the node and link
 * sets of a view are read from an ITopoCacheService. Each write checks its input first and throws
 * a ServiceException with an HTTP code before anything is stored. It then writes to the DAOs and
 * repeats the same change in the cache. getNodesByView builds the displayed view from the cached
 * nodes and links: it filters them by the domain list, makes sure a NodeB grouping node exists and
 * adds extra links between nodes that share an invid.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.service.impl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoLinkDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoObjectDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoViewDao;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoCacheService;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoViewService;
import com.huawei.puer.svc.phytopoviewservice.topo.util.TopoServiceUtil;
import com.huawei.puer.svc.phytopoviewservice.topo.util.Utils;
import com.misara.cbb.common.util.JsonUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public class TopoViewService implements ITopoViewService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoViewService.class);

    /**
     * Class id given to the grouping node that getNodesByView makes when no cached node carries a
     * NodeB name.
     */
    private static final int SUBNET_CLASSID = 1;

    /**
     * Node type whose members without a parent are hung under the NodeB grouping node.
     */
    private static final String TYPE_NODEB = "NODEB";

    /**
     * Chinese and English names by which an existing grouping node is recognised; the one matching
     * the OSS language names a newly made one.
     */
    private static final String NODEB_ZH = "基站";

    private static final String NODEB_EN = "NodeB";

    /**
     * Error code thrown with HTTP 404 when a view is absent.
     */
    private static final String ERR_6000001 = "6000001";

    /**
     * Error code thrown with HTTP 400 for rejected node or link input.
     */
    private static final String ERR_1000006 = "1000006";

    private ITopoObjectDao objDao;

    private ITopoViewDao viewDao;

    private ITopoLinkDao linkDao;

    /**
     * Per-view store of nodes and links, looked up by parent id or link end. getNodesByView and
     * the checks read from it, and every node or link write is repeated into it after the DAO
     * write.
     */
    private ITopoCacheService cache;


    /**
     * Throws a 404 ServiceException when the DAO returns null or an empty list for the id, and
     * otherwise returns normally.
     */
    @Override
    public void checkViewExsit(String viewid) throws ServiceException {
        List<TopoView> viewList = viewDao.getViewByID(viewid);

        boolean viewNotExist = viewList == null || viewList.isEmpty();
        if (viewNotExist) {
            ServiceException err = new ServiceException(ERR_6000001, "Specific view does not exist, viewid: " + viewid);
            err.setHttpCode(404);
            throw err;
        }
    }

    /**
     * Builds a fresh ViewWithNodes from the cache, not from the DAOs. The grouping node is found
     * first because addNode2View needs its id to give parents to NODEB nodes. copyNodeMap is
     * filled while nodes are added and must be complete before addLink2View reads it, so the calls
     * run in this order.
     */
    @Override
    public ViewWithNodes getNodesByView(String viewid) throws ServiceException {
        List<String> domainList = TopoServiceUtil.getDomainList();

        Map<String, Map<String, String>> copyNodeMap = new HashMap<>();
        ViewWithNodes view = new ViewWithNodes();


        String nodeBId = null;

        Map<String, Node> nodeMap = cache.getCacheNodes(viewid);
        boolean containsNodeB = false;
        // Only the first node named NodeB in either language is taken. If there are several, map
        // order decides which one.
        for (Map.Entry<String, Node> entry : nodeMap.entrySet()) {
            Node node = entry.getValue();
            if (NODEB_ZH.equals(node.getName()) || NODEB_EN.equals(node.getName())) {
                nodeBId = node.getId();
                containsNodeB = true;
                break;
            }
        }

        // The new grouping node goes into the view only, not into nodeMap or the cache, and gets a
        // new random id on every call.
        if (!containsNodeB) {
            Node node = new Node();
            node.setClassid(SUBNET_CLASSID);
            node.setName("zh_CN".equals(DefaultEnvUtil.getOssLang()) ? NODEB_ZH : NODEB_EN);
            node.setId(UUID.randomUUID().toString());
            node.setType("NETWORK");
            view.getNodeList().add(node);
            nodeBId = node.getId();
        }


        // The synthesized node is already in the node list, so it comes before the cached nodes.
        addNode2View(domainList, nodeMap, nodeBId, view, copyNodeMap);

        Map<String, Link> linkMap = cache.getCacheLinks(viewid);

        addLink2View(domainList, view, copyNodeMap, linkMap, nodeMap);

        view.setId(viewid);

        return view;
    }

    /**
     * Adds each cached node that passes the domain filter to the view. For nodes whose dn is
     * neither null nor "0", it records an entry id → parent id under the node's invid in
     * copyNodeMap, so nodes sharing an invid end up in one inner map that addLink2View uses.
     */
    private void addNode2View(List<String> domainList, Map<String, Node> nodeMap, String nodeBId,
            ViewWithNodes view, Map<String, Map<String, String>> copyNodeMap) {
        for (Map.Entry<String, Node> stringNodeEntry : nodeMap.entrySet()) {
            Node node = stringNodeEntry.getValue();
            String nodeDomainType = node.getDomainType();
            boolean canAdd = TopoServiceUtil.isContainType(nodeDomainType, domainList);
            // A node with no domain type of its own is judged by its parent's domain type instead.
            if (StringUtils.isEmpty(nodeDomainType)) {
                canAdd = isNoDomainAndNode(node, nodeMap, domainList);
            }

            // mstpplus nodes are left out even when their domain is in the list.
            if ("mstpplus".equals(nodeDomainType)) {
                LOGGER.warn("The mstp cannot be displayed in the topology view.");
                canAdd = false;
            }

            if (!canAdd) {
                continue;
            }

            // A NODEB node with no parent takes the grouping node's id as its pid when that id is
            // non-null; the node is added to the view either way.
            if (TYPE_NODEB.equals(node.getType())
                    && StringUtils.isEmpty(node.getPid())) {
                canAdd = nodeBId != null;
                if (canAdd) {
                    node.setPid(nodeBId);
                }
            }

            view.getNodeList().add(node);

            if (node.getDn() != null
                    && !"0".equals(node.getDn())) {
                Map<String , String > invidDn2id = copyNodeMap
                        .computeIfAbsent(node.getInvid(),
                                k -> new HashMap<String , String >());
                invidDn2id.put(node.getId(), node.getPid());
            }
        }
    }

    /**
     * Decides for a node without a domain type. The node is accepted when it has no parent id,
     * when its parent is not in nodeMap, or when the parent has no domain type. Otherwise the
     * parent's comma-separated types are checked in order, and the first one found in domainList
     * accepts it. For parent "ip,sdh" and list ["sdh"], "ip" sets false, then "sdh" returns true.
     * With ["otn"] the result is false.
     */
    private boolean isNoDomainAndNode(Node node, Map<String, Node> nodeMap,
            List<String> domainList) {
        boolean canAdd = node.getPid() == null || node.getPid().isEmpty()
                || nodeMap.get(node.getPid()) == null || StringUtils
                        .isEmpty(nodeMap.get(node.getPid()).getDomainType());
        if (node.getPid() != null && nodeMap.get(node.getPid()) != null
                && !StringUtils.isEmpty(nodeMap.get(node.getPid()).getDomainType())) {
            String[] domainArray = nodeMap.get(node.getPid()).getDomainType().split(",");
            for (String domain : domainArray) {
                if (domainList.contains(domain)) {
                    canAdd = true;
                    return canAdd;
                } else {
                    canAdd = false;
                }
            }
        }
        return canAdd;
    }

    /**
     * Adds every link whose domain type is empty or in domainList. When both ends are in nodeMap,
     * it also adds copies joined to the recorded nodes sharing each end's invid. Ends are looked
     * up in all cached nodes, so a link is added even when an end was filtered out of the view.
     */
    private void addLink2View(List<String> domainList, ViewWithNodes view,
            Map<String, Map<String, String>> copyNodeMap, Map<String, Link> linkMap, Map<String,
                    Node> nodeMap) {
        for (Map.Entry<String, Link> stringLinkEntry : linkMap.entrySet()) {
            Link link = stringLinkEntry.getValue();
            boolean canAdd = StringUtils.isEmpty(link.getDomainType())
                    || TopoServiceUtil.isContainType(link.getDomainType(), domainList);
            if (!canAdd) {
                continue;
            }
            view.getLinkList().add(link);
            Node srcNode = nodeMap.get(link.getSrc());
            Node desNode = nodeMap.get(link.getDes());

            // Without both end nodes no copies can be made; the original link has already been
            // added.
            if (desNode == null || srcNode == null) {
                continue;
            }

            Map<String, String> srcs = copyNodeMap.get(srcNode.getInvid());
            Map<String, String> dess = copyNodeMap.get(desNode.getInvid());

            // Each of the three steps reads the invid maps and appends its own copies, so one link
            // can yield several copies.
            copyLinkByDess(dess, srcNode, link, view);
            copyLinkBySrcs(srcs, desNode, link, view);
            copyLinkBySrcsAndDess(dess, srcs, link, view);
        }
    }

    /**
     * For each recorded node sharing the destination's invid whose parent equals the source's
     * parent, adds a copy from the source's invid to that node's id. A source without a parent
     * matches nothing.
     */
    private void copyLinkByDess(Map<String, String> dess, Node srcNode, Link link,
            ViewWithNodes view) {
        if (!MapUtils.isEmpty(dess)) {
            for (Map.Entry<String, String> en : dess.entrySet()) {
                if (!StringUtils.isEmpty(srcNode.getPid())
                        && srcNode.getPid().equals(en.getValue())) {
                    copyLink(srcNode, en, link, view, true);
                }
            }
        }
    }

    /**
     * Mirror of copyLinkByDess: for each recorded node sharing the source's invid whose parent
     * equals the destination's parent, adds a copy from that node's id to the destination's invid.
     */
    private void copyLinkBySrcs(Map<String, String> srcs, Node desNode, Link link,
            ViewWithNodes view) {
        if (!MapUtils.isEmpty(srcs)) {
            for (Map.Entry<String, String> en : srcs.entrySet()) {
                if (!StringUtils.isEmpty(desNode.getPid())
                        && desNode.getPid().equals(en.getValue())) {
                    copyLink(desNode, en, link, view, false);
                }
            }
        }
    }

    /**
     * Joins every source copy to every destination copy that has the same parent. A source copy
     * without a parent is joined to none.
     */
    private void copyLinkBySrcsAndDess(Map<String, String> dess,
            Map<String, String> srcs, Link link, ViewWithNodes view) {
        // Copy ids are the original id with a counter appended as text, starting at 1 on each
        // call. For id "L7" the copies are "L71", "L72" and so on.
        if (!MapUtils.isEmpty(dess) && !MapUtils.isEmpty(srcs)) {
            int countSuffix = 1;
            for (Map.Entry<String, String> srcEn : srcs.entrySet()) {
                for (Map.Entry<String, String> desEn : dess.entrySet()) {
                    if (srcEn.getValue() != null && srcEn.getValue().equals(desEn.getValue())) {
                        Link copy = new Link();
                        BeanUtils.copyProperties(link, copy);
                        copy.setValueByType("id", link.getId() + countSuffix);
                        copy.setValueByType("dn", "1");
                        copy.setValueByType("src", srcEn.getKey());
                        copy.setValueByType("des", desEn.getKey());
                        view.getLinkList().add(copy);
                        countSuffix++;
                    }
                }
            }
        }
    }

    /**
     * Clones the link's properties into a new Link with a random id and dn "1". When flag is true,
     * node's invid becomes the source and the entry's node id the destination; when false, the two
     * are swapped.
     */
    private void copyLink(Node node, Map.Entry<String, String> en, Link link,
            ViewWithNodes view, boolean flag) {
        Link copy = new Link();
        BeanUtils.copyProperties(link, copy);
        copy.setValueByType("id", UUID.randomUUID().toString());
        copy.setValueByType("dn", "1");
        copy.setValueByType("src", flag ? node.getInvid() : en.getKey());
        copy.setValueByType("des", flag ? en.getKey() : node.getInvid());
        view.getLinkList().add(copy);
    }

    /**
     * MODIFY only validates and may throw before anything is written. SAVE and CUT rewrite the
     * incoming nodes in place, and any other operation goes straight to storage. In each case
     * nodes and links are then stored through TopoServiceUtil and put into the cache, nodes before
     * links.
     */
    @Override
    public void updateNodesByView(String viewId, String operation, ViewWithNodes view)
            throws ServiceException {
        LOGGER.info("update view...");
        List<Node> nodeList = view.getNodeList();
        List<Link> linkList = view.getLinkList();

        if ("MODIFY".equals(operation)) {
            modifyOperation(nodeList, viewId, linkList);
        }

        // An empty node list skips the rewrite but still reaches the insert calls below.
        if (("SAVE".equals(operation) || "CUT".equals(operation))
                && CollectionUtils.isNotEmpty(nodeList)) {
            saveOrCutOperation(nodeList, operation);
        }

        TopoServiceUtil.insertNode(nodeList, view, objDao);
        TopoServiceUtil.insertLink(linkList, view, linkDao);
        cache.updateCacheNodes(viewId, nodeList);
        cache.updateCacheLinks(viewId, linkList);
    }

    /**
     * Checks the incoming nodes, then the links, against the cached ones. It throws a 400 with
     * ERR_1000006 when TopoServiceUtil reports a real node or link. Empty lists are not checked.
     */
    private void modifyOperation(List<Node> nodeList, String viewId, List<Link> linkList)
            throws ServiceException {
        if (CollectionUtils.isNotEmpty(nodeList)) {
            Map<String, Node> cacheNode = cache.getCacheNodes(viewId);
            if (TopoServiceUtil.isRealNodeType(nodeList, cacheNode)) {
                LOGGER.error("the name of real network cannot be modified");

                ServiceException err = new ServiceException(ERR_1000006,
                        "the name of real network cannot be modified");
                err.setHttpCode(400);
                throw err;
            }
        }
        if (CollectionUtils.isNotEmpty(linkList)) {
            Map<String, Link> cacheLinks = cache.getCacheLinks(viewId);
            if (TopoServiceUtil.isRealLinkType(linkList, cacheLinks)) {
                LOGGER.error("the name of real link cannot be modified");

                ServiceException err = new ServiceException(ERR_1000006,
                        "the name of real link cannot be modified");
                err.setHttpCode(400);
                throw err;
            }
        }
    }

    /**
     * Changes the nodes in place, so the later insert and cache update receive the cleared fields.
     * Null entries are skipped. Every other node loses its name; for CUT it also loses x, y and z
     * and gets bg "CUT".
     */
    private void saveOrCutOperation(List<Node> nodeList, String operation) {
        for (Node node : nodeList) {
            if (node == null) {
                continue;
            }
            node.setName(null);
            if ("CUT".equals(operation)) {
                node.setX(null);
                node.setY(null);
                node.setZ(null);
                node.setBg("CUT");
            }
        }
    }

    /**
     * Reads the view rows for the id and converts them with Utils.generateViews; nothing is thrown
     * when none exist.
     */
    @Override
    public List<SrvView> getView(String viewid) {
        List<TopoView> viewList = viewDao.getViewByID(viewid);

        return Utils.generateViews(viewList);
    }

    /**
     * Overwrites any id and create time the caller sent with a new random id and the current time,
     * stores the view and returns the same object with those fields set.
     */
    @Override
    public SrvView createView(SrvView view) throws ServiceException {
        view.setId(Utils.getRandomID());
        view.setCreatetime(Calendar.getInstance().getTime());
        viewDao.insertView(Utils.transferToTopoView(view));

        return view;
    }

    @Override
    public void updateView(SrvView view) throws ServiceException {
        viewDao.updateView(Utils.transferToTopoView(view));
    }

    /**
     * Removes the view's links, then its objects, then the view row itself. Only the view's id is
     * used, and the cache is not touched here.
     */
    @Override
    public void deleteViewByID(SrvView view) throws ServiceException {
        linkDao.deleteTopoLinksByViewID(view.getId());

        objDao.deleteTopoObjectsByViewID(view.getId());

        viewDao.deleteViewByID(view.getId());

    }

    /**
     * Runs all checks before any write. Duplicate node names, or a virtual link with no virtual
     * end, throw a 400, and the two TopoServiceUtil checks also run before storage. Objects are
     * stored before links, the cache receives the same nodes and links, and the input view is
     * returned.
     */
    @Override
    public ViewWithNodes createViewNodes(String viewid, ViewWithNodes view)
            throws ServiceException {
        if (TopoServiceUtil.verifyObjName(view.getNodeList(), objDao)) {
            ServiceException err = new ServiceException(ERR_1000006, "The node already exists.");
            err.setHttpCode(400);
            throw err;
        }


        Map<String, Node> cacheNode = cache.getCacheNodes(viewid);
        if (TopoServiceUtil.verifyVirtualLink(view.getLinkList(), cacheNode)) {
            ServiceException err = new ServiceException(ERR_1000006,
                    "The two side of Virtual link need at least one Virtual NE.");
            err.setHttpCode(400);
            throw err;
        }

        TopoServiceUtil.checkNotExistsPid(view, cache);
        TopoServiceUtil.checkNameOfVirtualLink(view, cache);

        objDao.createTopoObjects(Utils.transferToTopoObjects(viewid, view.getNodeList()));
        linkDao.createTopoLinks(Utils.transferToTopoLinks(viewid, view.getLinkList()));

        cache.addCacheNodes(viewid, view.getNodeList());
        cache.addCacheLinks(viewid, view.getLinkList());

        return view;
    }

    /**
     * A null view throws a 404. The request is checked against the cached nodes and links before
     * removal. In storage, links are deleted before objects, and the same items are then dropped
     * from the cache.
     */
    @Override
    public void deleteViewNodes(String viewid, ViewWithNodes view) throws ServiceException {
        if (view == null) {
            ServiceException err = new ServiceException(ERR_6000001,
                    "TopoViewService#verifyDeleteResAuthority Specific view does not exist");
            err.setHttpCode(404);
            throw err;
        }

        Map<String, Node> cacheNode = cache.getCacheNodes(viewid);

        Map<String, Link> cacheLink = cache.getCacheLinks(viewid);

        TopoServiceUtil.verifyDeleteParam(view, cacheNode, cacheLink);

        linkDao.deleteTopoLinks(Utils.transferToTopoLinks(viewid, view.getLinkList()));
        objDao.deleteTopoObjects(Utils.transferToTopoObjects(viewid, view.getNodeList()));

        cache.delCacheNodes(viewid, view.getNodeList());
        cache.delCacheLinks(viewid, view.getLinkList());
    }

    /**
     * Checks virtual names against stored objects first, then stores the whole view in the cache
     * and returns the key that getCacheViewWithNodes takes.
     */
    @Override
    public String cacheViewWithNodes(ViewWithNodes oViewWithNodes) throws ServiceException {
        TopoServiceUtil.verifyVirtualName(oViewWithNodes, objDao);
        return cache.cacheViewWithNodes(oViewWithNodes);
    }

    @Override
    public ViewWithNodes getCacheViewWithNodes(String key) {
        return cache.getCacheViewWithNodes(key);
    }

    /**
     * Returns the stored link as JSON, or an empty string when no row has that key.
     */
    @Override
    public String getLink(String linkid) {
        TopoLink topoLink = linkDao.selectByPrimaryKey(linkid);

        return topoLink == null ? "" : JsonUtil.toJson(topoLink);
    }

    /**
     * Returns the stored object as JSON, or an empty string when no row has that key.
     */
    @Override
    public String getObject(String objectid) {
        TopoObject topoObject = objDao.selectByPrimaryKey(objectid);

        return topoObject == null ? "" : JsonUtil.toJson(topoObject);
    }

    /**
     * These setters supply the collaborators. Every public method dereferences at least one of
     * them, so all four must be set before use.
     */
    public void setObjDao(ITopoObjectDao objDao) {
        this.objDao = objDao;
    }

    public void setViewDao(ITopoViewDao viewDao) {
        this.viewDao = viewDao;
    }

    public void setLinkDao(ITopoLinkDao linkDao) {
        this.linkDao = linkDao;
    }

    public void setCache(ITopoCacheService cache) {
        this.cache = cache;
    }
}
