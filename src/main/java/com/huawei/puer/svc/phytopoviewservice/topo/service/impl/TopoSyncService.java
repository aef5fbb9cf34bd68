/*
 * Runs one topology sync job at a time, with its state held in a shared cache. createSyncCondition
 * reserves a task id under SYNC_KEY and stores an empty view for it. cacheSyncCondition appends
 * node and link batches to that view, submitSyncTask moves the status from starting to
 * synchronizing and hands a task to the thread pool, and querySyncProgress reads the status. The
 * background task merges user-created or user-edited nodes and links from the cache service into
 * the incoming data, then rewrites the node and link tables in batches, republishes both maps to
 * the cache, and records success or fail. The four sync entry points and the cache helpers lock
 * the instance and call initCache first.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoLinkDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoObjectDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoViewDao;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Constants;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoCacheService;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoSyncService;
import com.huawei.puer.svc.phytopoviewservice.topo.util.Utils;
import com.puer.framework.base.threadpool.Task;
import com.puer.framework.base.threadpool.ThreadPool;
import com.misara.cbb.common.cache.api.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拓扑数据同步服务
 */
public class TopoSyncService implements ITopoSyncService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSyncService.class);
    
    /**
     * Holds the id of the single active task; while it exists, createSyncCondition refuses a new
     * task.
     */
    private static final String SYNC_KEY = "SYNC_KEY";

    /**
     * Prefix of the per-task status key, which is this prefix followed by the task id.
     */
    private static final String SYNC_STATUS = "SYNC_STATUS_";

    /**
     * Status set by createSyncCondition; submitSyncTask only launches a task in this state.
     */
    private static final String SYNC_STATUS_START = "starting";

    /**
     * Status set just before the task is handed to the thread pool, so a repeated submit does
     * nothing.
     */
    private static final String SYNC_STATUS_SYNC = "synchronizing";

    private static final String SYNC_STATUS_SUCCESS = "success";

    private static final String SYNC_STATUS_FAIL = "fail";

    /**
     * A node whose bg equals this value keeps its cached parent in delRealNode.
     */
    private static final String CUT = "CUT";

    /**
     * 缓存中各关键字的过期时间（单位：秒）
     */
    private static final int TIME_OUT = 3600 * 6;

    /**
     * Rows per insertBatch call in insertNode and insertLink.
     */
    private static final int BATCH_INSERT_MUN = 50;

    /**
     * Code carried by every ServiceException thrown here.
     */
    private static final int ERROR_CODE = 599;

    /**
     * 对象处理类
     */
    private ITopoObjectDao objDao;

    /**
     * 视图处理类
     */
    private ITopoViewDao viewDao;

    /**
     * link处理类
     */
    private ITopoLinkDao linkDao;

    /**
     * 缓存服务
     */
    private ITopoCacheService cacheService;

    /**
     * 缓存实例
     */
    private ICache cache;

    /**
     * 创建同步任务
     * @param viewid 视图id
     * @return String 同步任务id
     * @throws ServiceException 自定义异常
     */
    public synchronized String createSyncCondition(String viewid) throws ServiceException {
        // Three cache entries are written, all with TIME_OUT: the active key, its status and the
        // view that collects the data.
        initCache();
        LOGGER.warn("[TopoSyncInfo] createSyncCondition, start to create new sync task");
        String flag = cache.getStringValue(SYNC_KEY);
        if (flag != null) {
            String errorMsg = "Sync task already exist:" + flag;
            LOGGER.error(errorMsg);
            throw new ServiceException(errorMsg, ERROR_CODE);
        }
        String key = Utils.getTimeID();
        cache.putString(SYNC_KEY, key, TIME_OUT);
        cache.putString(SYNC_STATUS + key, SYNC_STATUS_START, TIME_OUT);
        // Only the id is set here; the node and link lists are filled later by cacheSyncCondition.
        ViewWithNodes view = new ViewWithNodes();
        view.setId(viewid);
        cache.putObject(key, view, TIME_OUT);
        LOGGER.warn("[TopoSyncInfo] createSyncCondition end, taskCommitID is {}", key);

        return key;
    }

    /**
     * 查询同步任务状态
     * @param conditionId 同步任务id
     * @return String 同步任务状态
     * @throws ServiceException 自定义异常
     */
    public synchronized String querySyncProgress(String conditionId) throws ServiceException {
        initCache();
        LOGGER.info("[INFO] query sync task status");
        String flag = cache.getStringValue(SYNC_KEY);
        String status = cache.getStringValue(SYNC_STATUS + conditionId);
        // Throws only when the id is neither the active key nor has a status. After a finished
        // task, SYNC_KEY is gone but the status stays for TIME_OUT, so the query still returns
        // success or fail.
        if (!conditionId.equals(flag) && status == null) {
            LOGGER.error("{} not exist", conditionId);
            throw new ServiceException("conditionId not exist", ERROR_CODE);
        }
        // An active key whose status entry is missing reads as fail.
        return status == null ? SYNC_STATUS_FAIL : status;
    }

    /**
     * 缓存同步数据到内存
     * @param conditionId 同步任务id
     * @param view 同步的数据集合
     * @throws ServiceException 自定义异常
     */
    public synchronized void cacheSyncCondition(String conditionId, ViewWithNodes view)
        throws ServiceException {
        initCache();
        LOGGER.warn("[TopoSyncInfo] cacheSyncCondition start, conditionId is {}", conditionId);
        String flag = cache.getStringValue(SYNC_KEY);
        // A non-empty id must match the active task; the check is skipped for a null or empty id.
        if (StringUtils.isNotEmpty(conditionId) && !conditionId.equals(flag)) {
            LOGGER.error("[TopoSyncError] {} not exist", conditionId);
            throw new ServiceException("conditionId not exist", ERROR_CODE);
        }
        ViewWithNodes cacheView = new ViewWithNodes();
        // With nothing cached under the id, a fresh view is used and then stored back.
        if (cache.getObject(conditionId) != null) {
            cacheView = (ViewWithNodes) cache.getObject(conditionId);
        }
        // Batches accumulate across calls because the cached view is read, extended and written
        // back. A list is appended only when both the incoming and the cached list are non-null;
        // otherwise that part of the batch is dropped.
        if (view != null && view.getNodeList() != null && cacheView.getNodeList() != null) {
            cacheView.getNodeList().addAll(view.getNodeList());
        }
        if (view != null && view.getLinkList() != null && cacheView.getLinkList() != null) {
            cacheView.getLinkList().addAll(view.getLinkList());
        }
        // Rewriting the entry also restarts its TIME_OUT.
        cache.putObject(conditionId, cacheView, TIME_OUT);
        LOGGER.warn("[TopoSyncError] cacheSyncCondition end");
    }

    /**
     * 提交同步任务
     * @param conditionId 同步id
     * @throws ServiceException 自定义异常
     */
    public synchronized void submitSyncTask(final String conditionId) throws ServiceException {
        initCache();
        LOGGER.warn("[TopoSyncInfo] submitSyncTask start, conditionId is {}", conditionId);
        String key = cache.getStringValue(SYNC_KEY);
        // Only the active task id can be submitted.
        if (!conditionId.equals(key)) {
            LOGGER.error("{} not exist", conditionId);
            throw new ServiceException("conditionId not exist", ERROR_CODE);
        }
        String status = cache.getStringValue(SYNC_STATUS + conditionId);
        if (SYNC_STATUS_START.equals(status)) {
            LOGGER.warn("submit sync task ");
            // The view is read once here and captured by the task; later cacheSyncCondition calls
            // do not reach it.
            final ViewWithNodes view = (ViewWithNodes) cache.getObject(conditionId);
            // The status is set to synchronizing inside the lock before execute, so two submit
            // calls cannot launch two tasks.
            cache.putString(SYNC_STATUS + conditionId, SYNC_STATUS_SYNC, TIME_OUT);
            ThreadPool threadPool = ThreadPool.getInstance();
            threadPool.execute(createSyncTask(conditionId, view));
        }
    }

    private Task createSyncTask(final String conditionId, final ViewWithNodes view) {
        return new Task() {

            @Override
            public void doTask() {

                // If any step throws, the later steps do not run. The task is then marked failed,
                // SYNC_KEY is removed and the link constraint is put back, so a new sync can
                // start. Tables already truncated stay as far as the task got.
                try {
                    LOGGER.warn("[TopoSyncInfo] transfer viewWithNodes to map");

                    Map<String, Node> objectID2NodeMap = view.toInvKeyNodeMap();

                    Map<String, Link> linkID2LinkMap = view.toInvKeyLinkMap();

                    LOGGER.warn("[TopoSyncInfo] get nodes and links from cache");

                    // These are the cached nodes and links of the same view; their user edits are
                    // carried over into the new data.
                    Map<String, Node> cacheNodes = cacheService.getCacheNodes(view.getId());

                    Map<String, Link> cacheLinks = cacheService.getCacheLinks(view.getId());

                    LOGGER.warn("[TopoSyncInfo] retain nodes created or modified by user");

                    // Mutates the two new maps in place; they become the rows written below.
                    keepNodeAndLink(objectID2NodeMap, linkID2LinkMap, cacheNodes, cacheLinks);

                    LOGGER.warn("[TopoSyncInfo] start to truncate link table");

                    // The link constraint is dropped before either table is truncated and is only
                    // restored after both tables are refilled.
                    linkDao.dropConstraint();
                    linkDao.truncateLinkTable();

                    LOGGER.warn("[TopoSyncInfo] start to truncate node table");
                    objDao.truncateNodeTable();

                    // Nodes go in before links, and insertLink keeps only links whose src and des
                    // are keys of the merged node map.
                    insertNode(objectID2NodeMap, view);

                    insertLink(objectID2NodeMap, linkID2LinkMap, view);

                    LOGGER.warn("[TopoSyncInfo] start add constraint to link table");

                    linkDao.addConstraint();

                    LOGGER.warn("[TopoSyncInfo] start to refresh cache");

                    // Locking the service keeps these writes from interleaving with the entry
                    // methods. These puts pass no timeout, unlike the task entries.
                    synchronized (TopoSyncService.this) {
                        cache.putObject("srv_topo_101_link", linkID2LinkMap);
                        cache.putObject("srv_topo_101_node", objectID2NodeMap);
                    }

                    // Success is recorded before SYNC_KEY is removed, so querySyncProgress never
                    // sees a gap between them.
                    setSyncStatus(conditionId, SYNC_STATUS_SUCCESS);

                    LOGGER.warn("[TopoSyncInfo] submitSyncTask end");

                    removeSyncKey();

                    removecacheView(conditionId);

                    //清空临时缓存，释放内存资源
                    view.getNodeList().clear();
                    view.getLinkList().clear();
                } catch (RuntimeException e) {
                    LOGGER.error("[TopoSyncError] sync task failed", e);
                    // Only RuntimeException is caught here.
                    setSyncStatus(conditionId, SYNC_STATUS_FAIL);
                    removeSyncKey();
                    removecacheView(conditionId);
                    // Dropping and then adding the constraint leaves the link table with it
                    // re-added, whether the failure came before or after the earlier drop.
                    linkDao.dropConstraint();
                    linkDao.addConstraint();
                }
            }

            @Override
            public String getTaskName() {
                return "topoSyncTask";
            }
        };
    }

    /**
     * Writes the links whose endpoints both survive, flushing every 50. For example, 120 valid
     * links are inserted as 50, 50 and then the remaining 20 after the loop.
     */
    private void insertLink(Map<String, Node> objectID2NodeMap, Map<String, Link> linkID2LinkMap, ViewWithNodes view) {

        // 插入link表数据
        LOGGER.warn("[TopoSyncInfo] start to insertBatchLinks");

        // 按批插入数据库
        List<Link> batchLinks = new ArrayList<Link>();
        for (Link newLink : linkID2LinkMap.values()) {
            if (objectID2NodeMap.containsKey(newLink.getSrc())
                    && objectID2NodeMap.containsKey(newLink.getDes())) {
                batchLinks.add(newLink);
                if (BATCH_INSERT_MUN == batchLinks.size()) {
                    linkDao.insertBatchLinks(Utils.transferToTopoLinks(view.getId(), batchLinks));
                    batchLinks.clear();
                }
            } else {
                // A link with a missing endpoint is logged and skipped, not inserted.
                LOGGER.warn("[TopoSyncInfo] src or des not exist, the link {} is removed",
                        newLink.getInvid());
            }
        }

        if (CollectionUtils.isNotEmpty(batchLinks)) {
            linkDao.insertBatchLinks(Utils.transferToTopoLinks(view.getId(), batchLinks));
            batchLinks.clear();
        }
    }

    private void insertNode(Map<String, Node> objectID2NodeMap, ViewWithNodes view) {
        // 插入node表数据
        LOGGER.warn("[TopoSyncInfo] start to insertBatchNodes");

        // 按批插入数据库
        List<Node> batchNodes = new ArrayList<Node>();
        // Every merged node is written, with no filter, in the same batches of 50 with a final
        // partial batch.
        for (Node newNode : objectID2NodeMap.values()) {
            batchNodes.add(newNode);
            if (BATCH_INSERT_MUN == batchNodes.size()) {
                objDao.insertBatchNodes(Utils.transferToTopoObjects(view.getId(), batchNodes));
                batchNodes.clear();
            }
        }

        if (CollectionUtils.isNotEmpty(batchNodes)) {
            objDao.insertBatchNodes(Utils.transferToTopoObjects(view.getId(), batchNodes));
            batchNodes.clear();
        }
    }

    /**
     * 保留nodes和links
     */
    private void keepNodeAndLink(Map<String, Node> objectID2NodeMap,
            Map<String, Link> linkID2LinkMap, Map<String, Node> cacheNodes,
            Map<String, Link> cacheLinks) {
        // Nodes are merged first so that the link pass below can test endpoints against the final
        // node set.
        for (Node cacheNode : cacheNodes.values()) {

            // invid is null, this topo object created by user
            if (StringUtils.isEmpty(cacheNode.getInvid())) {
                //user add node replace node or user drawn group
                Node cacheParentNode = cacheNodes.get(cacheNode.getPid());  
                // A user node keeps its parent when the parent is absent from the cache, is itself
                // user-made, or is present in the new data. Otherwise its pid becomes "". For
                // example, a user group under real node P that the new data no longer has is moved
                // to the top level.
                String parentId = (cacheParentNode == null ||
                        StringUtils.isEmpty(cacheParentNode.getInvid()) ||
                        objectID2NodeMap.containsKey(cacheParentNode.getId()))?
                                cacheNode.getPid():"";
                cacheNode.setPid(parentId);
                // User nodes are always kept under their id and replace any incoming node with the
                // same id.
                objectID2NodeMap.put(cacheNode.getId(), cacheNode);
            } else {
                // A real node keeps its user edits only if it is still in the new data.
                // delRealNode returns null for a node that has gone, so it stays out.
                Node newNode = delRealNode(objectID2NodeMap, cacheNode, cacheNodes);
                if(newNode != null) {
                    objectID2NodeMap.put(cacheNode.getId(), newNode);
                }
                
            }
        }
        LOGGER.warn("[TopoSyncInfo] retain links created by user");

        for (Link cacheLink : cacheLinks.values()) {
            // invid is null and src and des have already been created, this topo object created by user
            if (StringUtils.isEmpty(cacheLink.getInvid())
                    && objectID2NodeMap.containsKey(cacheLink.getSrc())
                    && objectID2NodeMap.containsKey(cacheLink.getDes())) {

                // User links survive only when both endpoints are in the merged map, which
                // includes user nodes added above.
                linkID2LinkMap.put(cacheLink.getId(), cacheLink);
            }
        }
    }

    /**
     * 将用户修改过的缓存节点属性合并到新节点
     * @return 新节点，不存在时为null
     */
    private Node delRealNode(Map<String, Node> objectID2NodeMap, Node cacheNode, 
            Map<String, Node> cacheNodes) {
        // The incoming node is returned unchanged unless the cached copy has user priority; it is
        // null when the node is absent from the new data.
        Node newNode = objectID2NodeMap.get(cacheNode.getId());

        // user update node and this node exist
        if (newNode != null && Constants.PRIORITY_USER.equals(cacheNode.getPri())) {
            // Priority and x, y, z come from the cached copy, so the user's layout overrides the
            // incoming one.
            newNode.setPri(cacheNode.getPri());
            newNode.setX(cacheNode.getX());
            newNode.setY(cacheNode.getY());
            newNode.setZ(cacheNode.getZ());
            
            //缓存中的父节点为真实节点时：父节点不在新数据中则清空pid，CUT节点保留缓存中的父节点
            Node cacheParentNode = cacheNodes.get(cacheNode.getPid());
            // Parent handling applies only when the cached parent is a real node.
            if(cacheParentNode != null && StringUtils.isNotEmpty(cacheParentNode.getInvid())) {
                String parentId = objectID2NodeMap.containsKey(cacheParentNode.getId()) 
                        ? newNode.getPid() : "";
                newNode.setPid(parentId);
                // A CUT node is forced back to its cached parent with bg CUT. For example, if
                // parent P is missing from the new data, pid is first set to "" and then reset to
                // P's id.
                parentId = CUT.equals(cacheNode.getBg()) ? cacheParentNode.getId() : newNode.getPid();
                String bg = CUT.equals(cacheNode.getBg()) ? CUT : newNode.getBg();
                newNode.setPid(parentId);
                newNode.setBg(bg);
            }
            
        }  
        return newNode;
    }

    
    /**
     * These helpers run on the pool thread and lock the instance like the entry methods.
     */
    private synchronized void removecacheView(String conditionId) {
        initCache();
        cache.removeObject(conditionId);
    }

    private synchronized void removeSyncKey() {
        initCache();
        cache.removeObject(SYNC_KEY);
    }

    private synchronized void setSyncStatus(String conditionId, String status) {
        initCache();
        cache.putString(SYNC_STATUS + conditionId, status, TIME_OUT);
    }

    /**
     * 获取节点map 以invID或以pid:invID作为key
     */
    public Map<String, Node> getInvKeyNodeMap(List<Node> nodeList) {
        Map<String, Node> nodeMap = new HashMap<String, Node>();
        for (Node node : nodeList) {

            // classid为1或dn为0的节点以invID作为key
            if (node.getClassid() == Constants.CLASS_ID_SUBNET || "0".equals(node.getDn())) {
                nodeMap.put(node.getInvid(), node);
            }
            else {
                // Other nodes are keyed as pid:invid, for example "10:abc". Nodes with equal keys
                // overwrite each other, so the later one in the list wins.
                nodeMap.put(node.getPid() + ":" + node.getInvid(), node);
            }
        }
        return nodeMap;
    }

    private void initCache() {
        // The cache is created on first use; if the factory returns null, the next call tries
        // again.
        if (cache == null) {
            cache = CacheFactoryUtils.getCacheFactory().createCache(
                    "anlytoposvcrdb");
            if (cache != null) {
                // A SYNC_KEY already in the shared cache when this instance first creates its
                // cache is removed, so a leftover task cannot block createSyncCondition.
                cache.removeObject(SYNC_KEY);
            }
        }
    }

    /**
     * The DAOs and the cache service are supplied through these setters and must be set before
     * submitSyncTask launches a task.
     */
    public ITopoObjectDao getObjDao() {
        return objDao;
    }

    public void setObjDao(ITopoObjectDao objDao) {
        this.objDao = objDao;
    }

    public ITopoViewDao getViewDao() {
        return viewDao;
    }

    public void setViewDao(ITopoViewDao viewDao) {
        this.viewDao = viewDao;
    }

    public ITopoLinkDao getLinkDao() {
        return linkDao;
    }

    public void setLinkDao(ITopoLinkDao linkDao) {
        this.linkDao = linkDao;
    }

    public ITopoCacheService getCacheService() {
        return cacheService;
    }

    public void setCacheService(ITopoCacheService cacheService) {
        this.cacheService = cacheService;
    }

}
