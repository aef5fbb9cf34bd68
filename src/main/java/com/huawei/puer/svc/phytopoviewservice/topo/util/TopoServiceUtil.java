/*
 * Validates topology view requests and writes nodes and links in batches for the topology view
 * services. Request payloads (a ViewWithNodes holding node and link lists) are checked against
 * cached node and link maps, taken from an ITopoCacheService or passed in by the caller, or
 * against objects looked up through ITopoObjectDao. Failed checks throw ServiceException with HTTP
 * code 400 or 404. The insert helpers convert entities to domain records through Utils and pass
 * them to the DAOs in fixed-size chunks. Domain helpers split comma-separated domain strings and
 * fetch the licensed domain list over REST; the class keeps no mutable state of its own.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.util;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoLinkDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoObjectDao;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoCacheService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Topo service check util class.
 */
public final class TopoServiceUtil {
    /**
     * LOGGER.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoServiceUtil.class);
    /**
     * NETWORK, VirtualNE and VirtualMME are the only node types verifyNode lets a caller delete;
     * verifyVirtualLink and verifyObjName use the two virtual type strings.
     */
    private static final String NETWORK = "NETWORK";
    private static final String VITRUALNE = "VirtualNE";
    private static final String VITRUALMME = "VirtualMME";
    /** error key. */
    private static final String ERR_6000001 = "6000001";
    /**
     * Error key used when a request parameter is rejected, in verifyVirtualName, verifyNode and
     * verifyLink.
     */
    private static final String ERR_1000006 = "1000006";
    /** class id of network element is 2. */
    private static final int NE_CLASSID = 2;
    /**
     * Chunk size for insertLink and insertNode: 1201 links produce DAO calls of 500, 500 and 201
     * records.
     */
    private static final int BATCH_UPDATE_MUN = 500;

    /**
     * TopoServiceUtil.
     */
    private TopoServiceUtil() {

    }

    /**
     * checkNotExistsPid.
     * 
     * @param paraData
     * @param cacheService
     * @throws ServiceException
     */
    public static void checkNotExistsPid(ViewWithNodes paraData, ITopoCacheService cacheService)
        throws ServiceException {
        // A payload with no node list passes without reading the cache.
        if (null == paraData.getNodeList()) {
            return;
        }
        // Cached nodes of the payload's view, keyed by node id; a pid must name one of these
        // nodes.
        Map<String, Node> objId2NodeMap = cacheService.getCacheNodes(paraData.getId());
        for (Node node : paraData.getNodeList()) {
            // A null or empty pid is not checked, and "-1" is accepted even though no cached node
            // has that id; any other pid missing from the cache gives a 400.
            if (StringUtils.isNotEmpty(node.getPid())) {
                Node tmp = objId2NodeMap.get(node.getPid());
                if (null == tmp && !"-1".equals(node.getPid())) {
                    LOGGER.warn("create node with not exist pid is not allowed.");
                    throw new ServiceException("bad request", 400);
                }
            }
        }
    }

    /**
     * checkNameOfVirtualLink.
     * 
     * @param paraData
     * @param cacheService
     * @throws ServiceException
     */
    public static void checkNameOfVirtualLink(ViewWithNodes paraData, ITopoCacheService cacheService)
        throws ServiceException {
        // The link list is read without a null check, so callers must supply a non-null list.
        Map<String, Node> nodeIdToNodeMap = cacheService.getCacheNodes(paraData.getId());
        int size = paraData.getLinkList().size();
        for (int i = 0; i < size; i++) {
            Link tmp = paraData.getLinkList().get(i);
            String srcId = tmp.getSrc();
            String desId = tmp.getDes();
            // Both endpoints must already be cached nodes of this view, otherwise the request is
            // rejected with 400.
            if (null == nodeIdToNodeMap.get(srcId) || null == nodeIdToNodeMap.get(desId)) {
                LOGGER.warn("create virtual link between not exist Object is not allowed.");
                throw new ServiceException("bad request", 400);
            }
            // The only accepted name is the source node name, a hyphen, then the destination node
            // name: nodes named "A" and "B" require the link name "A-B".
            String fixedLinkName = nodeIdToNodeMap.get(srcId).getName() + "-" + nodeIdToNodeMap.get(desId).getName();
            if (!fixedLinkName.equals(tmp.getName())) {
                LOGGER.warn("create virtual link with not fixed name is not allowed.");
                throw new ServiceException("bad request", 400);
            }
        }
    }

    /**
     * Checks whether there are no virtual links in link list. Throws an error
     * if a link is not in the cache.
     * 
     * @param linkList
     * @param cacheLinks
     * @throws ServiceException
     * @return Boolean
     */
    public static Boolean isRealLinkType(List<Link> linkList,
                                         Map<String, Link> cacheLinks) throws ServiceException {
        // The cached copy's type decides, not the type sent in the request, so every requested id
        // must be in the cache.
        for (Link node : linkList) {
            String linkid = node.getId();
            Link link = cacheLinks.get(linkid);
            // Links are checked in order: an unknown id throws 404 only if no earlier link was
            // virtual, because a virtual link returns before later ids are looked up.
            if (link == null) {
                ServiceException ex = new ServiceException(ERR_6000001, "Object does not exist, id: " + linkid);
                ex.setHttpCode(404);
                throw ex;
            }
            String linkType = link.getType();
            // A link is real only if its type is not null, empty or VirtualLink.
            if (linkType == null || linkType.isEmpty() || "VirtualLink".equals(linkType)) {
                // Returns on the first virtual or untyped link; an empty list returns true.
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether there are no virtual nodes in node list. Throws an error
     * if a node is not in the cache.
     * 
     * @param nodeList
     * @param cacheNodes
     * @throws ServiceException
     * @return Boolean
     */
    public static Boolean isRealNodeType(List<Node> nodeList,
                                         Map<String, Node> cacheNodes) throws ServiceException {
        // Same order rules as isRealLinkType: the cached type decides, the first unknown id throws
        // 404, and the first null, empty, VirtualNE or VirtualMME type returns false.
        for (Node node : nodeList) {
            String nodeid = node.getId();
            Node nodeReq = cacheNodes.get(nodeid);
            if (nodeReq == null) {
                ServiceException ex = new ServiceException(ERR_6000001, "Object does not exist, id: " + nodeid);
                ex.setHttpCode(404);
                throw ex;
            }
            String nodeType = nodeReq.getType();
            if (nodeType == null || nodeType.isEmpty() || "VirtualNE".equals(nodeType)
                || "VirtualMME".equals(nodeType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Do both side of VirtualLink is real NE.
     * 
     * @param links
     * @param cacheNode
     * @return Boolean
     */
    public static Boolean verifyVirtualLink(List<Link> links,
                                            Map<String, Node> cacheNode) {
        // Returns true as soon as one link has no virtual endpoint; returns false when every link
        // touches a VirtualNE or VirtualMME node, and for an empty list. Both endpoint ids are
        // expected in cacheNode because their types are read directly.
        for (Link link : links) {
            String src = link.getSrc();
            String des = link.getDes();

            Node srcNode = cacheNode.get(src);
            Node desNode = cacheNode.get(des);
            String srcNodeType = srcNode.getType();
            String desNodeType = desNode.getType();
            // A link from a VirtualNE node to a NETWORK node is accepted and the loop goes on; a
            // link between two NETWORK nodes makes the method return true.
            if (!(VITRUALNE.equals(srcNodeType) || VITRUALMME.equals(srcNodeType)
                || VITRUALNE.equals(desNodeType) || VITRUALMME.equals(desNodeType))) {
                // both side of VirtualLink is real NE.
                LOGGER.error("both side of VirtualLink is real NE");
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the node name is already exist.
     * 
     * @param node
     * @param objDao
     * @return false not exist
     * @return true exist
     */
    public static Boolean verifyObjName(List<Node> node,
                                        ITopoObjectDao objDao) {
        // Only names of nodes whose classid equals NE_CLASSID are collected; other nodes are
        // ignored.
        List<String> nameList = new ArrayList<String>();
        for (Node nd : node) {
            if (NE_CLASSID == nd.getClassid()) {
                nameList.add(nd.getName());
            }
        }
        // With no such node the DAO is not queried and the result is false.
        if (nameList.isEmpty()) {
            return false;
        }
        // The names are queried together with the two virtual type strings; any non-null,
        // non-empty result counts as a name already in use.
        Map<String, List<TopoObject>> nodeListExist = objDao.getTopoObjectsByObjName(nameList,
            VITRUALNE, VITRUALMME);
        return nodeListExist != null && !nodeListExist.isEmpty();
    }

    /**
     * Check whether the node id and name are correct.
     * 
     * @param viewWithNodes
     * @param objDao
     * @throws ServiceException
     */
    public static void verifyVirtualName(ViewWithNodes viewWithNodes,
                                         ITopoObjectDao objDao) throws ServiceException {
        // Each node triggers its own single-id DAO query, so N nodes cost N queries; the node list
        // must be non-null.
        for (Node node : viewWithNodes.getNodeList()) {
            String id = node.getId();
            List<String> idList = new ArrayList<String>();
            idList.add(id);
            Map<String, TopoObject> objMap = objDao.getTopoObjectsByID(idList);
            TopoObject topoObject = objMap.get(id);
            // An id with no stored object rejects the whole request with 400.
            if (topoObject == null) {
                ServiceException ex = new ServiceException(ERR_1000006, "incorrect param");
                ex.setHttpCode(400);
                throw ex;
            }
            // A name mismatch is not rejected: the request node's name is overwritten with the
            // stored name, changing the caller's payload in place.
            if (!topoObject.getName().equals(node.getName())) {
                node.setName(objMap.get(id).getName());
                LOGGER.warn("delete EN's id is not the same with the cache:");
            }
        }
    }

    /**
     * Check if the node can be deleted.
     * 
     * @param view
     * @param cachedNodes
     * @param cachedLinks
     * @throws com.huawei.bsp.remoteservice.exception.ServiceException
     */
    public static void verifyDeleteParam(ViewWithNodes view,
                                         Map<String, Node> cachedNodes,
                                         Map<String, Link> cachedLinks) throws ServiceException {
        // Nodes are checked before links, so an undeletable node throws before any link is
        // examined.
        verifyNode(view.getNodeList(), cachedNodes);
        verifyLink(view.getLinkList(), cachedLinks);
    }

    /**
     * private methods used to verify node in deletion interface.
     * 
     * @param nodeList
     * @param cachedNodes
     * @throws com.huawei.bsp.remoteservice.exception.ServiceException
     */
    private static void verifyNode(List<Node> nodeList,
                                   Map<String, Node> cachedNodes) throws ServiceException {
        // A null or empty node list only logs a warning and rejects nothing.
        if (nodeList != null && !nodeList.isEmpty()) {
            for (Node node : nodeList) {
                // Deletable if node id does not exist.
                Node cachedNode = cachedNodes.get(node.getId());
                // Ids missing from the cache are skipped, so they never block the deletion.
                if (cachedNode == null) {
                    continue;
                }
                // The type comes from the request node, not the cached one; anything other than
                // NETWORK, VirtualNE or VirtualMME, including an empty type, gives 400.
                String nodeType = node.getType();
                boolean deviceFlag = NETWORK.equals(nodeType) || VITRUALNE.equals(nodeType)
                    || VITRUALMME.equals(nodeType);
                boolean canDelete = StringUtils.isNotEmpty(nodeType) && deviceFlag;
                if (!canDelete) {
                    ServiceException ex = new ServiceException(ERR_1000006, "Can not delete the node.");
                    ex.setHttpCode(400);
                    throw ex;
                }
            }
        } else {
            LOGGER.warn("TopoViewService#verifyNode node is Empty");
        }
    }

    /**
     * private methods used to verify link in deletion interface.
     * 
     * @param linkList
     * @param cachedLinks
     * @throws com.huawei.bsp.remoteservice.exception.ServiceException
     */
    private static void verifyLink(List<Link> linkList,
                                   Map<String, Link> cachedLinks) throws ServiceException {
        // As in verifyNode, a null or empty list only logs a warning.
        if (linkList != null && !linkList.isEmpty()) {
            boolean canDelete = true;
            for (Link link : linkList) {
                // Deletable if link id does not exist.
                Link cachedLink = cachedLinks.get(link.getId());
                if (cachedLink == null) {
                    continue;
                }
                // The request type must be "VirtualLink" and equal the cached type: a request that
                // calls a cached real link "VirtualLink" is rejected.
                String type = link.getType();
                canDelete = "VirtualLink".equals(type) && type.equals(cachedLink.getType());
                if (!canDelete) {
                    ServiceException ex = new ServiceException(ERR_1000006, "Can not delete the link.");
                    ex.setHttpCode(400);
                    throw ex;
                }
            }
        } else {
            LOGGER.warn("TopoViewService#verifyLink link is Empty");
        }
    }

    /**
     * Insert new links in batch.
     * 
     * @param linkList
     * @param viewWithNodes
     * @param linkDao
     */
    public static void insertLink(List<Link> linkList,
                                  ViewWithNodes viewWithNodes,
                                  ITopoLinkDao linkDao) {
        // Logged at warn level so the sync progress shows up under the usual log settings.
        LOGGER.warn("[TopoSyncInfo] start to updateBatchLinks");
        // One buffer is reused for every chunk and cleared after each DAO call.
        List<Link> batchLinks = new ArrayList<Link>(BATCH_UPDATE_MUN);
        for (Link newLink : linkList) {
            batchLinks.add(newLink);
            // The buffer is written the moment it reaches exactly BATCH_UPDATE_MUN entries.
            if (BATCH_UPDATE_MUN == batchLinks.size()) {
                linkDao.updateBatchLinksById(
                    Utils.transferToTopoLinks(viewWithNodes.getId(), batchLinks));
                batchLinks.clear();
            }
        }

        // Writes the leftover partial chunk; an empty input list makes no DAO call, and every
        // record is tagged with the payload's view id.
        if (CollectionUtils.isNotEmpty(batchLinks)) {
            linkDao.updateBatchLinksById(
                Utils.transferToTopoLinks(viewWithNodes.getId(), batchLinks));
            batchLinks.clear();
        }
    }

    /**
     * Insert new nodes in batch.
     * 
     * @param nodeList
     * @param viewWithNodes
     * @param objDao
     */
    public static void insertNode(List<Node> nodeList,
                                  ViewWithNodes viewWithNodes,
                                  ITopoObjectDao objDao) {
        LOGGER.warn("[TopoSyncInfo] start to updateBatchNodes");
        List<Node> batchNodes = new ArrayList<Node>(BATCH_UPDATE_MUN);
        for (Node newNode : nodeList) {
            // Null nodes are dropped here, whereas insertLink passes every element on.
            if (newNode != null) {
                batchNodes.add(newNode);
            }
            if (BATCH_UPDATE_MUN == batchNodes.size()) {
                objDao.updateBatchNodesById(
                    Utils.transferToTopoObjects(viewWithNodes.getId(), batchNodes));
                batchNodes.clear();
            }
        }
        // Writes the leftover partial chunk, if any.
        if (CollectionUtils.isNotEmpty(batchNodes)) {
            objDao.updateBatchNodesById(
                Utils.transferToTopoObjects(viewWithNodes.getId(), batchNodes));
            batchNodes.clear();
        }

    }

    /**
     * Check if the domainType is in the domainList.
     * 
     * @param domainType
     * @param domainList
     * @return Boolean. exist(true)/non-exist(false)
     */
    public static boolean isContainType(String domainType, List<String> domainList) {
        // The domain string is split on commas without trimming, and a match needs one piece to
        // equal a list entry exactly: "A,B" against [B] gives true, while "A, B" gives the piece "
        // B" and no match. A null string gives false.
        if (domainType != null) {
            String[] domainArray = domainType.split(",");
            for (String domain : domainArray) {
                if (domainList.contains(domain)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Get the domainlist used to query the license.
     *
     * @return list.
     * @throws ServiceException.
     */
    public static List<String> getDomainList() throws ServiceException {
        // The license domain query is a GET through RestAdapter over the backend REST proxy, with
        // appId as its only parameter.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.put("appId", "mobilecarrier");
        RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                .get("/rest/misaRa/svc-sysconfig/v1/license/domain/query",
                        restParametes);
        List<String> domainList = new ArrayList<String>();
        // The response body is read as a comma-separated list and split without trimming; a null
        // response or a null body gives an empty list.
        if (rsp != null) {
            String domainListFromBasic = rsp.getResponseContent();
            if (domainListFromBasic != null) {
                String[] domainArray = domainListFromBasic.split(",");
                Collections.addAll(domainList, domainArray);
            }
        }
        return domainList;
    }
}
