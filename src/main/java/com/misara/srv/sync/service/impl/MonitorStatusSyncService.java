/*
 * Keeps a map from inventory uuid to a monitored flag. A refresh asks the topology view service
 * for view 101's nodes and links, groups their inventory ids by resource type, runs one inventory
 * query per type on its own pool thread, then swaps in the merged map. init schedules that refresh
 * in the background, while getMonitorStatus serves the map and refreshes on demand before the
 * first refresh finishes or during the first hour after start, preferring FullSyncService's map
 * when it is non-empty. getMonitorStatus and the refresh are synchronized on the instance, so
 * their calls never overlap.
 */
package com.misara.srv.sync.service.impl;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.sdk.perfinv.PerfInvDatas;
import com.misara.cbb.sdk.perfinv.PerfInvService;
import com.misara.srv.syn.thread.FullSyncService;
import com.misara.srv.sync.model.TopoLink;
import com.misara.srv.sync.model.TopoNode;
import com.misara.srv.sync.model.ViewWithNodesRsp;
import com.misara.srv.sync.service.inf.IMonitorStatusSyncService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component("monitorStatusSyncService")
public class MonitorStatusSyncService implements IMonitorStatusSyncService {

    private static final OssLog LOGGER = OssLogFactory.getLogger(MonitorStatusSyncService.class);

    /**
     * Delay before the first scheduled refresh, in minutes; it matches WAIT_MILLIS, 60 * 60 * 1000
     * = 3,600,000 ms, one hour.
     */
    private static final int WAIT_MINUTES = 60;

    private static final int WAIT_MILLIS = 60 * 60 * 1000;

    /**
     * Used with two units: 120 minutes between scheduled refreshes in init, and a 120-second cap
     * on waiting for the per-type queries.
     */
    private static final int SYNC_PERIOD = 120;

    private static final String URL_GET_TOPO_OBJECTS = "/rest/phytopoviewservice/v1/view/101/objects";

    private static final String NE = "NE";

    private static final String SUBNET = "Subnet";

    /**
     * Concurrent because the per-type worker threads merge into it at the same time. Each run
     * fills a new map and puts it here once its queries end.
     */
    private ConcurrentHashMap<String, Boolean> monitorStatusMap;

    /**
     * Set once at construction; getMonitorStatus compares the current time against it to tell
     * whether the first hour since start has passed.
     */
    private final long serviceStartupTime = System.currentTimeMillis();

    @Override
    public synchronized Map<String, Boolean> getMonitorStatus() {
        // Example: 30 minutes after start with an empty full-sync map, every call runs a full
        // refresh and can block for up to about 120 seconds; once an hour has passed and one
        // refresh has finished, calls just return the cached map.
        if (monitorStatusMap == null
                || System.currentTimeMillis() - serviceStartupTime < WAIT_MILLIS) {
            // Within that window a non-empty map from FullSyncService is returned as is, without
            // refreshing and without changing monitorStatusMap.
            if (!FullSyncService.getIsMonitorMap().isEmpty()) {
                return FullSyncService.getIsMonitorMap();
            }
            syncMonitorStatus();
        }
        return monitorStatusMap;
    }

    @PostConstruct
    public void init() {
        // First run after 60 minutes, then 120 minutes from the end of one run to the start of the
        // next, since the delay is fixed rather than the rate. If a run throws, the scheduled
        // executor suppresses all later runs.
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(() -> syncMonitorStatus(),
                WAIT_MINUTES, SYNC_PERIOD, TimeUnit.MINUTES);
    }

    private synchronized void syncMonitorStatus() {
        LOGGER.warn("get all monitor status start");
        // get inventory ids from topoTree, grouped by resource type
        Map<String, List<String>> resInvIds = getResInvIdsFromTopo();
        // No types, as a failed topology request gives, keep the statuses of the previous run.
        if (resInvIds.isEmpty() && monitorStatusMap != null) {
            LOGGER.error("no topology objects, monitor status kept");
            return;
        }
        // One thread per resource type lets all queries start at once. Math.max keeps the pool
        // size at least 1, because a fixed pool of 0 threads is rejected; on a first run with no
        // types this gives one idle thread and an empty map.
        ExecutorService syncThreadPool = Executors.newFixedThreadPool(Math.max(1, resInvIds.size()));
        // query the monitor status of every resource type in parallel, into a new map, so a caller
        // holding the previous map never sees it cleared. Types whose query fails are missing
        // from the result, not kept from the previous run.
        ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();
        // Only the type names, the keys, reach the tasks; each task asks the inventory by type
        // name alone.
        for (String resTypeName : resInvIds.keySet()) {
            Runnable thread = () -> getInvMonitorStatus(resTypeName, statusMap);
            syncThreadPool.execute(thread);
        }
        syncThreadPool.shutdown();
        try {
            // Waits at most 120 seconds. On timeout, this method returns while unfinished tasks
            // may still be adding entries, to this run's map only.
            if (syncThreadPool.awaitTermination(SYNC_PERIOD, TimeUnit.SECONDS)) {
                LOGGER.warn("get all monitor status finish");
            } else {
                LOGGER.error("time out when get inventory monitor status");
            }
        } catch (InterruptedException e) {
            LOGGER.error("[Commonerror]:getFullSyncData failed!exp is {}", e.getMessage());
        }
        // Assigned even after a timeout or an interrupt, so the new map may then hold only the
        // types whose queries had finished.
        monitorStatusMap = statusMap;
    }

    private void getInvMonitorStatus(String resTypeName, Map<String, Boolean> statusMap) {
        LOGGER.warn("get {} monitor status start", resTypeName);
        List<String> propsList = Arrays.asList("uuid", "ismonitored");
        // NE rows also fetch domainType, which the override below reads; other types never read
        // it.
        if (resTypeName.equals("NE")) {
            propsList = Arrays.asList("uuid", "ismonitored", "domainType");
        }
        try {
            PerfInvDatas invDatas = PerfInvService.queryInventory(resTypeName,
                    null, propsList, null, null);
            Map<String, Map<String, Object>> invRows = invDatas.getDatas();
            Map<String, Boolean> tmpMonitorStatus = new HashMap<>();
            int monitoredNum = 0;
            for (Map<String, Object> invRow: invRows.values()) {
                String uuid = invRow.get("uuid").toString();
                // Only the string "1" counts as monitored; any other value, such as "0" or "true",
                // gives false.
                Boolean ismonitored = "1".equals(invRow.get("ismonitored").toString());
                // 特殊处理，otn/rtn 域的 NE 统一上报 isMonitor=true
                if (resTypeName.equals("NE")) {
                    if (invRow.get("domainType").toString().equals("otn")
                            || invRow.get("domainType").toString().equals("rtn")) {
                        ismonitored = true;
                    }
                }
                if (ismonitored) {
                    monitoredNum++;
                }
                tmpMonitorStatus.put(uuid, ismonitored);
            }
            LOGGER.warn("get {} {}s from gp, {} of them are monitored",
                    tmpMonitorStatus.size(), resTypeName, monitoredNum);
            // Rows are collected in a local map first, so the shared map receives a type's entries
            // together, only after every row has been read. A uuid present in two types keeps
            // whichever type's putAll runs last.
            statusMap.putAll(tmpMonitorStatus);
        } catch (ServiceException e) {
            LOGGER.error("get inventory error, restype is {}", resTypeName);
        }
        LOGGER.warn("get {} monitor status finish", resTypeName);
    }

    private String getTopoNodeType(Integer classId) {
        // Classid 1 maps to Subnet; every other value maps to NE.
        if (classId == 1) {
            return SUBNET;
        }
        return NE;
    }

    /**
     * 获取 TopoTree 上所有节点涉及的 Inventory 的 id
     * @return Map. key 是资源名, 例如 NE、Subnet 或链路类型, value 是 id 值
     */
    private Map<String, List<String>> getResInvIdsFromTopo() {
        LOGGER.warn("getResInvIdsFromTopo start");
        Map<String, List<String>> result = new HashMap<>();
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.put("viewid", "101");
            RestfulOptions restOptions = new RestfulOptions();
            // Raises the accepted response body to 100 * 1024 * 1024 = 104,857,600 bytes, because
            // all of the view's objects arrive in one response.
            restOptions.setBodySize(100 * 1024 * 1024);
            // 从TopoTree 服务获取所有 Topo Nodes
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get(URL_GET_TOPO_OBJECTS, restParametes, restOptions);
            ViewWithNodesRsp topoElements = JsonUtil
                    .fromJson(rsp.getResponseContent(), ViewWithNodesRsp.class);
            // 根据节点类型对 invId 分类
            if (topoElements.getNodeList() != null) {
                // Each group lists the node invids in stream order, duplicates kept.
                Map<String, List<String>> topoNodeIds = topoElements.getNodeList().stream()
                        .collect(Collectors.groupingBy(node -> getTopoNodeType(node.getClassid()),
                                Collectors.mapping(node -> node.getInvid(), Collectors.toList())));
                result.putAll(topoNodeIds);
            }
            // 根据 Link 类型分类
            if (topoElements.getLinkList() != null) {
                Map<String, List<String>> topoLinkIds = topoElements.getLinkList().stream()
                        .collect(Collectors.groupingBy(link -> link.getType(),
                                Collectors.mapping(link -> link.getInvid(), Collectors.toList())));
                // Put after the node groups, so a link type named NE or Subnet replaces that node
                // group in result.
                result.putAll(topoLinkIds);
            }
        } catch (ServiceException e) {
            // Logged only; the method then returns whatever result holds at that point.
            LOGGER.error("getResInvIdsFromTopo error", e);
        }
        LOGGER.warn("getResInvIdsFromTopo finish");
        return result;
    }
}
