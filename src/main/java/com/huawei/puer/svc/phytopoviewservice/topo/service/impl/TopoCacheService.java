/*
 * Keeps a per-view map of nodes and a per-view map of links in a shared cache, keyed by node or
 * link id, loading them from the object and link DAOs on a miss and applying add, delete and
 * update batches by read, change and write back. It also stores whole ViewWithNodes snapshots
 * under generated keys with an expiry, and drops nodes of domain type "mstpplus" when a snapshot
 * is read. Every public cache method is synchronized on the instance and calls initCache first.
 * The DAOs must be set through the setters before the first cache miss.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.service.impl;

import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoLinkDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoObjectDao;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoCacheService;
import com.huawei.puer.svc.phytopoviewservice.topo.util.Utils;
import com.misara.cbb.common.cache.api.ICache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * business system caching services<br>
 * key preview : <br>
 * all nodes cache in the view: "{@code srv_topo_} <code>+viewid+</code> {@code NODE}"<br>
 * all links cache in the view: "{@code srv_topo_} <code>+viewid+</code> {@code LINK}"<br>
 * The cached view with nodes and links: the current time in milliseconds as a string<br>
 */
public class TopoCacheService implements ITopoCacheService {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TopoCacheService.class);
	private static final String NODE = "_node";
	private static final String LINK = "_link";
	/**
	 * Expiry value of 600 passed to putObject for snapshot entries only; the per-view maps are
	 * stored without one.
	 */
	private static final int TIME_OUT_SHORT = 60 * 10;

	/**
	 * Created on first use by initCache, not at construction, so every method must call initCache
	 * before touching it.
	 */
	private ICache cache;

	private ITopoLinkDao linkDao;

	private ITopoObjectDao objDao;

	@Override
	public synchronized Map<String, Node> getCacheNodes(String viewid) {
		initCache();
		// For viewid "v1" the key is "srv_topo_v1_node", since NODE already carries the
		// underscore.
		String objKey = "srv_topo_" + viewid + NODE;
		Map<String, Node> data = (Map<String, Node>) cache.getObject(objKey);
		// An empty map counts as a miss, so a view with no nodes goes back to the DAO on every
		// call.
		if (data == null || data.isEmpty()) {
			LOGGER.warn("start to get nodes from cache");
			data = new HashMap<String, Node>();
			List<TopoObject> topoObjList = objDao.getTopoObjectsByView(viewid);
			Utils.populateNodeMap(topoObjList, data);
			cache.putObject(objKey, data);
		}
		return data;
	}

	@Override
	public synchronized Map<String, Link> getCacheLinks(String viewid) {
		initCache();
		String objKey = "srv_topo_" + viewid + LINK;
		Map<String, Link> data = (Map<String, Link>) cache.getObject(objKey);
		if (data == null || data.isEmpty()) {
			LOGGER.warn("start to get links from cache");
			data = new HashMap<String, Link>();
			List<TopoLink> topolinkList = linkDao.getTopoLinksByView(viewid);
			Utils.populateLinkMap(topolinkList, data);
			cache.putObject(objKey, data);
		}
		return data;
	}

	@Override
	public synchronized void addCacheNodes(String viewid, List<Node> nodeList) {
		initCache();
		String key = "srv_topo_" + viewid + NODE;
		// Reuses getCacheNodes so a missing map is loaded from the DAO before the new nodes are
		// merged; the nested synchronized call is allowed because the lock is reentrant.
		Map<String, Node> map = getCacheNodes(viewid);
		for (Node node : nodeList) {
			// Each stored node gets its dn set to its invid; a node whose id is already present
			// replaces the old entry.
			node.setDn(node.getInvid());
			map.put(node.getId(), node);
		}

		// The map is put back under the same key so the cache holds the change even if getObject
		// handed out a copy.
		cache.putObject(key, map);
	}

	@Override
	public synchronized void addCacheLinks(String viewid, List<Link> linkList) {
		initCache();
		String key = "srv_topo_" + viewid + LINK;
		Map<String, Link> map = getCacheLinks(viewid);
		for (Link link : linkList) {
			map.put(link.getId(), link);
		}

		cache.putObject(key, map);

	}

	@Override
	public synchronized void delCacheNodes(String viewid, List<Node> nodeList) {
		initCache();
		String key = "srv_topo_" + viewid + NODE;
		Map<String, Node> map = getCacheNodes(viewid);
		for (Node node : nodeList) {
			// Ids not in the map are skipped, so deleting an unknown node is a no-op.
			if (map.containsKey(node.getId())) {
				map.remove(node.getId());
			}
		}

		cache.putObject(key, map);

	}

	@Override
	public synchronized void delCacheLinks(String viewid, List<Link> linkList) {
		initCache();
		String key = "srv_topo_" + viewid + LINK;
		Map<String, Link> map = getCacheLinks(viewid);
		for (Link link : linkList) {
			if (map.containsKey(link.getId())) {
				map.remove(link.getId());
			}
		}

		cache.putObject(key, map);
	}

	@Override
	public synchronized void updateCacheNodes(String viewid,
			List<Node> newNodeList) {
		initCache();
		String key = "srv_topo_" + viewid + NODE;
		Map<String, Node> cacheNodeMap = getCacheNodes(viewid);
		Node cacheNode;
		for (Node newNode : newNodeList) {
			cacheNode = cacheNodeMap.get(newNode.getId());
			// Only nodes already cached are merged; ids not yet in the map are ignored rather than
			// added.
			if (cacheNode != null) {
				cacheNode.update(newNode);
			}
		}
		cache.putObject(key, cacheNodeMap);
	}

	@Override
	public synchronized void updateCacheLinks(String viewid,
			List<Link> newLinkList) {
		initCache();
		String key = "srv_topo_" + viewid + LINK;
		Map<String, Link> cacheLinkMap = getCacheLinks(viewid);
		Link cacheLink;
		for (Link newLink : newLinkList) {
			cacheLink = cacheLinkMap.get(newLink.getId());
			if (cacheLink != null) {
				cacheLink.update(newLink);
			}
		}
		cache.putObject(key, cacheLinkMap);
	}

	@Override
	public synchronized void clear(String viewid) {
		initCache();
		cache.removeObject("srv_topo_" + viewid + LINK);
		cache.removeObject("srv_topo_" + viewid + NODE);
		// These id-mapping keys put NODE or LINK before the viewid, so for "v1" they are
		// "invid2id__nodev1" and "invid2id__linkv1".
		cache.removeObject("invid2id_" + NODE + viewid);
		cache.removeObject("invid2id_" + LINK + viewid);
	}

	/**
	 * Not synchronized itself; it relies on every caller being a synchronized method of this
	 * instance.
	 */
	private void initCache() {
		if (cache == null) {
			cache = CacheFactoryUtils.getCacheFactory().createCache(
					"anlytoposvcrdb");
		}
	}

	@Override
	public synchronized String cacheViewWithNodes(ViewWithNodes oViewWithNodes) {
		initCache();
		// The key is the decimal string of the current time in milliseconds, unique in this process.
		String key = Utils.getTimeID();
		// short-lived cache entry
		cache.putObject(key , oViewWithNodes, TIME_OUT_SHORT);
		return key;
	}

	@Override
	public synchronized ViewWithNodes getCacheViewWithNodes(
			String key) {
		initCache();
		// Returns null when the key is unknown or the entry has expired.
		ViewWithNodes viewWithNodes = (ViewWithNodes) cache.getObject(key);
		// mstp elements are not shown in the topology view
		if (viewWithNodes != null && viewWithNodes.getNodeList() != null) {
			Iterator<Node> nodeIterator = viewWithNodes.getNodeList().iterator();
			while (nodeIterator.hasNext()) {
				Node node = nodeIterator.next();
				if ("mstpplus".equals(node.getDomainType())) {
					LOGGER.warn("The mstp cannot be displayed in the topology view.");
					// Removes the node from the list inside the returned object only; nothing is
					// written back, so the cached copy is left as stored.
					nodeIterator.remove();
				}
			}
		}
		return viewWithNodes;
	}

	/**
	 * @return the linkDao
	 */
	public ITopoLinkDao getLinkDao() {
		return linkDao;
	}

	/**
	 * @param linkDao the linkDao to set
	 */
	public void setLinkDao(ITopoLinkDao linkDao) {
		this.linkDao = linkDao;
	}

	/**
	 * @return the objDao
	 */
	public ITopoObjectDao getObjDao() {
		return objDao;
	}

	/**
	 * @param objDao the objDao to set
	 */
	public void setObjDao(ITopoObjectDao objDao) {
		// Used only when getCacheNodes misses and reloads a view's nodes.
		this.objDao = objDao;
	}

}
