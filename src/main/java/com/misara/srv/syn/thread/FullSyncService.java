/*
 * Runs one full topology synchronisation, from inventory export to commit. Each resource type in
 * SYNCRESOUCES gets a pooled worker. The worker requests an inventory export from each source,
 * polls the session until its CSV files are ready, and turns every row into TopoNode or TopoLink
 * objects in the synchronized collections. NE and OTNSite rows also yield resource IDs, which are
 * sent per source to fetch canvas positions into posResults. After the pool terminates,
 * changePosition shifts positions so each parent subnet's minimum becomes zero, adds copied NE
 * nodes where a position's parent differs from the inventory parent, and builds the node and link
 * lists. syncDataToTopo then commits them in batches and activates the task, and it reports
 * progress through the static status fields.
 */
package com.misara.srv.syn.thread;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.nce.hfs.api.HFSUtil;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.model.ResultObj;
import com.misara.cbb.common.resthelper.RestfulProxy;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.pubbean.ems.ServiceItem;
import com.misara.cbb.sdk.csv.CSVReader;
import com.misara.cbb.sdk.perfinv.PerfInvRelDatas;
import com.misara.cbb.sdk.perfinv.PerfInvUtil;
import com.misara.cbb.sysconfig.inventory.model.PerfInventoryFileResp;
import com.misara.srv.syn.utils.CommonUtil;
import com.misara.srv.syn.utils.IU2000RestService;
import com.misara.srv.syn.utils.RestService;
import com.misara.srv.syn.utils.RtnSourceUtil;
import com.misara.srv.syn.utils.SQMDeviceService;
import com.misara.srv.sync.model.GetNeTopoInfosReq;
import com.misara.srv.sync.model.GetNeTopoInfosResp;
import com.misara.srv.sync.model.NeTopo;
import com.misara.srv.sync.model.SubMapTopo;
import com.misara.srv.sync.model.TopoLink;
import com.misara.srv.sync.model.TopoNode;
import com.misara.srv.sync.model.ViewWithNodesReq;
import com.misara.srv.sync.service.impl.CollectorService;
import com.misara.srv.sync.setting.SyncConstant;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 全量同步数据线程
 * 先解析清单文件获取所有资源，构建拓扑模型后，上报资源，通知拓扑创建拓扑视图
 *
 */
public class FullSyncService implements Runnable {
    
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(FullSyncService.class);
    
    /**
     * Given as the REST timeout to the RadioLinkPSN relation query and to every commit batch in
     * commitSyncData.
     */
    private static final int REST_TIMEOUT = 1800000;
    
    /**
     * This is Integer.MAX_VALUE, the largest body size an int can express, passed with
     * REST_TIMEOUT to the same calls.
     */
    private static final int BODY_SIZE = 2147483647;
    
    /**
     * Seconds changePosition waits for all resource workers, so 3600 means one hour; if the pool
     * has not terminated by then, no positions or node lists are assembled.
     */
    private static final int WAITPERIOD = 3600;
    
    private static final int FIRST_ELEMENT = 1;
    
    /**
     * Number of resource IDs sent in each full position request by findTopoInfo; any remainder is
     * sent by updateTopoInfo.
     */
    private static final int QUERY_POSITION_MAX_NUM = 2000;
    
    /**
     * getSyncResult counts a try for every null or unfinished response; with 60 tries and a 1000
     * ms sleep after each, it gives up after about one minute of sleeping plus request time.
     */
    private static final int TRY_TIMES = 60;
    
    /**
     * Milliseconds passed to Thread.sleep between session polls.
     */
    private static final int PERIOD = 1000;
    
    /**
     * Batch size used in commitSyncData for links and for nodes; 4500 links go out as 2000, 2000
     * and 500.
     */
    private static final int COMMIT_MAX_NUM = 2000;
    
    /**
     * The 11 resource types share these 4 workers, so at most 4 types are fetched at the same time
     * and the rest wait in the pool queue.
     */
    private static final int DEFAULT_THREAD_NUM = 4;
    
    /**
     * Stored in TopoNode.dn for nodes built from inventory rows.
     */
    private static final String REAL_NE_TYPE = "0";
    
    /**
     * Marks nodes made by copyNode; convertTopoPosition skips them because copyNode already sets
     * their coordinates.
     */
    private static final String COPIED_NE_TYPE = "1";
    
    /**
     * This value is the classid of NE nodes.
     */
    private static final int NE_TYPE = 2;
    
    /**
     * Initial value of syncStatus before any call to setSyncStatus.
     */
    private static final int SYNC_STATUS = -2;
    
    /**
     * Classid given to subnet nodes, as NE_TYPE is given to NE nodes; commitSyncData and
     * handlePosition tell the two apart by it.
     */
    private static final int SUBNET_TYPE = 1;
    
    private static final int DATA_INDEX_0 = 0; // 0 index element of data
    
    private static final int DATA_INDEX_1 = 1; // 1 index element of data
    
    private static final int DATA_INDEX_2 = 2; // 2 index element of data
    
    private static final int DATA_INDEX_3 = 3; // 3 index element of data
    
    private static final int DATA_INDEX_4 = 4; // 4 index element of data
    
    private static final int DATA_INDEX_5 = 5; // 5 index element of data
    
    private static final int DATA_INDEX_6 = 6; // 6 index element of data
    
    private static final int DATA_INDEX_7 = 7; // 7 index element of data
    
    private static final int DATA_INDEX_8 = 8; // 8 index element of data
    
    private static final int DATA_INDEX_9 = 9; // 9 index element of data
    
    private static final int DATA_INDEX_10 = 10; // 10 index element of data
    
    /**
     * Set as the ID of the request that carries all nodes and links.
     */
    private static final String PHYSICAL_TOPO_VIEW_ID = "101";
    
    private static final String NE = "NE";
    
    private static final String SUBNET = "Subnet";
    
    private static final String IPLINK = "IPLink";
    
    private static final String L2LINK = "L2Link";
    
    private static final String FIBERLINK = "FiberLink";
    
    private static final String OTSTRAIL = "OTSTrail";
    
    private static final String RADIOLINK = "RadioLink";
    
    private static final String OTNSITE = "OTNSite";
    
    private static final String RADIOLINKPSN = "RadioLinkPSN";
    
    private static final String SITELINK = "SiteLink";
    
    private static final String DISCRETELINK = "DiscreteLink";
    
    /**
     * The commit ID is appended; sendToTopoSrv PUTs to it after all batches, and syncDataToTopo
     * PUTs to it on empty data when a commit ID is present.
     */
    private static final String CONDITION_URL = "/rest/phytopoviewservice/v1/101/objects/condition/";
    
    /**
     * Key used in minPositionMap for positions that have no parent subnet.
     */
    private static final String ROOTSUBNET = "rootSubnet";
    
    /**
     * NE type skipped by findCopyedNE and spread out by addOffset; the match is exact, so a type
     * with a suffix added does not count.
     */
    private static final String OSN = "OSN";
    
    /**
     * Local directory under which each HFS path is synced and then read as a CSV file.
     */
    private static final String HFSROOT = "/opt/backup/hfs/";
    
    private static final int NUM_2 = 2;
    
    private static final int NUM_100 = 100;
    
    /**
     * The literal cityName is replaced by the row's city column, so city Oslo gives
     * $CITY_NAME=Oslo$, which convertTopoPosition appends to the node memo.
     */
    private static final String CITY_NAME_CONTAINER = "$CITY_NAME=cityName$";
    
    /**
     * One pool task is submitted per entry, in this order; the tasks run concurrently and meet
     * only in the synchronized collections and uuidSet.
     */
    private static final String[] SYNCRESOUCES = new String[] {NE, SUBNET, IPLINK, L2LINK, FIBERLINK, OTSTRAIL,
        RADIOLINK, OTNSITE, RADIOLINKPSN, SITELINK, DISCRETELINK
    };
    
    /**
     * Solution segment of the export URL in getSyncSessionID; SOLUTIONID_SQMNESCAN replaces it for
     * sources listed by CommonUtil.getDsrcidlistSqmnescan.
     */
    private static final String SOLUTIONID_MOBILECARRIER = "mobilecarrier";
    
    private static final String SOLUTIONID_SQMNESCAN = "-1";
    
    // 标示设备是否需要监控，key:resId, value:true代表监控，false代表不监控
    private static Map<String, Boolean> monitorMap = new ConcurrentHashMap<>();
    
    // 标示拓扑同步当前状态
    private static int syncStatus = SYNC_STATUS;
    
    public static int getSyncStatus() {
        return syncStatus;
    }
    
    // 拓扑提交任务ID
    private static String taskCommitID = null;
    
    public static String getTaskCommitID() {
        return taskCommitID;
    }
    
    public static void setTaskCommitID(String taskCommitID) {
        FullSyncService.taskCommitID = taskCommitID;
    }
    
    // 保存同步每个间隔状态，用于诊断
    private static List<Integer> statusList = new CopyOnWriteArrayList<>();
    
    /**
     * Returns the live list, which holds every status set since the clear in syncDataToTopo, in
     * order, and always ends with UNKOWN_STATUS once a run is over.
     */
    public static List<Integer> getStatusList() {
        return statusList;
    }
    
    // 判断是否再执行全量同步的任务
    private boolean sync;
    
    /**
     * True from the start of syncDataToTopo until its finally block.
     */
    public boolean isSync() {
        return sync;
    }
    
    /**
     * IDs returned by SQMDeviceService.getALLNEWithAtom; addNEDate appends (ATOMMETER) to the type
     * of these NEs. Filled before the workers start and cleared at the end of getFullSyncData.
     */
    private Set<String> newithAtomSet = new HashSet<>();
    
    // 所有link数据集合
    // This and the collections below are filled by the worker threads of getFullSyncData at once.
    private List<TopoLink> linkList = Collections.synchronizedList(new ArrayList<>());
    
    // 所有获取位置信息的返回值集合
    private List<ResultObj<GetNeTopoInfosResp>> posResults = Collections.synchronizedList(new ArrayList<>());
    
    /**
     * Every row ID accepted in this run, across all types and sources. readDataFromFile drops a
     * row whose first column is already here, and commitSyncData uses it to decide whether a
     * node's parent exists.
     */
    private Set<String> uuidSet = Collections.synchronizedSet(new HashSet<>());
    
    // <key:资源ID+dsrcID, value:node>
    private Map<String, TopoNode> dsrcResidNodeMap = Collections.synchronizedMap(new HashMap<>());
    
    // 保存每一个uuid及其对应的城市
    private Map<String, String> uuidDsrcResidMap = Collections.synchronizedMap(new HashMap<>());
    
    /**
     * Smallest x and y per parent subnet key, with ROOTSUBNET when there is no parent.
     * findMiniPostion fills it from NE and subnet positions, and the minimum is subtracted so each
     * group starts at zero.
     */
    private final Map<String, CommonUtil.Position> minPositionMap = new HashMap<>();
    
    /**
     * Subnet positions taken from the position replies, with IDs cut to their suffix form;
     * handlePosition searches it by node memo.
     */
    private List<SubMapTopo> subMapTopoList = new ArrayList<>();
    
    /**
     * NE positions keyed by resource ID suffix, holding NEs whose position parent matches their
     * inventory parent plus every OTN site; movePoint shifts these values in place.
     */
    private Map<String, NeTopo> neResidNeTopoMap = new HashMap<>();
    
    /**
     * Every NE position read from the replies, including those left out of neResidNeTopoMap;
     * findCopyedNE walks it and then clears it.
     */
    private List<NeTopo> neTopoList = new ArrayList<>();
    
    /**
     * Sources each resource worker iterates: the EMS IDs from the service list first, then the IDs
     * from CommonUtil.getDsrcidlistSqmnescan. It is filled before the workers start and only read
     * by them.
     */
    private List<String> emsidOrDsrcIDList = new ArrayList<>();
    
    /**
     * Maps an emsid string to its dsrcID string, as built by getDsrcMapping; CommonUtil.getDsrc
     * uses it to translate row columns.
     */
    private Map<String, String> dsrcRelationMap = new HashMap<>();
    
    /**
     * Service items for the EMS sources, used by findTopoInfo and updateTopoInfo to locate the
     * REST service for a source key.
     */
    private List<ServiceItem> serviceItemList = new ArrayList<>();
    
    /**
     * Returns the live static map, which keeps entries from earlier runs because nothing in this
     * class removes them.
     */
    public static Map<String, Boolean> getIsMonitorMap() {
        return monitorMap;
    }
    
    /**
     * Appends before storing, so statusList records the full sequence of states and not just the
     * current one.
     */
    public static void setSyncStatus(int syncStatus) {
        statusList.add(syncStatus);
        FullSyncService.syncStatus = syncStatus;
    }
    
    /**
     * Must run before any worker starts, because the workers iterate emsidOrDsrcIDList and read
     * dsrcRelationMap without locking. A null or empty service list still leaves the extra source
     * IDs in the list.
     */
    private void initU2000Info() {
        // 获取U2000对应的emsid
        serviceItemList = RestService.getAllU2AServiceItem();
        if (CollectionUtils.isNotEmpty(serviceItemList)) {
            for (ServiceItem service : serviceItemList) {
                // The emsID is turned into a string here, and getDsrcMapping uses the same
                // conversion for its keys, so both tables agree.
                String emsID = String.valueOf(service.getEmsID());
                emsidOrDsrcIDList.add(emsID);
                LOGGER.warn("[TopoSyncInfo] initU2000Info, emsid is {}, ipList is {}, port is {}", service.getEmsID(),
                    service.getEmsIPList(), service.getPort());
            }
        }
        
        // 添加sqm-nescan对应的dsrcID
        emsidOrDsrcIDList.addAll(CommonUtil.getDsrcidlistSqmnescan());
        
        LOGGER.warn("[TopoSyncInfo] getFullSyncData, listDsrcIDList is {}", emsidOrDsrcIDList.toString());
        
        // 构建emsid和dsrcid关系map
        dsrcRelationMap = getDsrcMapping(serviceItemList);
    }
    
    /**
     * run
     * 
     */
    @Override
    public void run() {
        syncDataToTopo();
    }
    
    /**
     * 全量同步
     * 
     */
    public void syncDataToTopo() {
        // 初始化拓扑任务commitId
        setTaskCommitID(null);
        LOGGER.warn("[TopoSyncInfo] syncDataToTopo, topo sync task start, taskID is {}", getTaskCommitID());
        // The collector lock is held for the whole run and released in finally, even when the run
        // fails.
        CollectorService.setLock(true);
        sync = true;
        // Stays null if getFullSyncData throws, so the finally block only clears lists that exist.
        ViewWithNodesReq fullSyncData = null;
        try {
            // Starts a fresh status history for this run; the first entry will be
            // GET_INVENTORY_DATA.
            statusList.clear();
            setSyncStatus(SyncConstant.GET_INVENTORY_DATA);
            
            fullSyncData = getFullSyncData();
            // Only when both lists are empty is the run treated as empty; a run with links but no
            // nodes is still committed.
            if (fullSyncData.getNodeList().isEmpty() && fullSyncData.getLinkList().isEmpty()) {
                setSyncStatus(SyncConstant.EMPTY_DATA);
                LOGGER.error("[TopoSyncError] getFullSyncData, topoNode and topoLink are empty");
                
                // 如果获取的拓扑数据为空时，需要手动清取消拓扑侧激活的sessionID，否则上报的下次数据拓扑侧不会进行处理
                String conditionId = getTaskCommitID();
                // getTaskCommitID was reset to null at the start of this run, so this PUT is sent
                // only if something set a commit ID in the meantime.
                if (!StringUtils.isEmpty(conditionId)) {
                    RestfulParametes params = new RestfulParametes();
                    new RestAdapter(RestfulBackendProxy.getRestful())
                        .put(CONDITION_URL + conditionId, params);
                }
            } else {
                setSyncStatus(SyncConstant.SYNC_DATA);
                // Node and link lists go to batching and activation; that method handles its own
                // ServiceException and sets SYNC_FAILED itself.
                sendToTopoSrv(fullSyncData);
            }
        } catch (ServiceException e) {
            // 同步数据发生异常状态标示
            LOGGER.error("[TopoSyncException] syncDataToTopo, failed because of ", e);
            // This status is overwritten by UNKOWN_STATUS in finally, so afterwards the failure is
            // visible only in statusList.
            setSyncStatus(SyncConstant.SYNC_FAILED);
        } finally {
            // commitSyncData already clears these lists after a commit; this clear matters on the
            // empty and exception paths.
            if (fullSyncData != null) {
                fullSyncData.getNodeList().clear();
                fullSyncData.getLinkList().clear();
            }
            sync = false;
            CollectorService.setLock(false);
            // Every run ends here, so getSyncStatus reads UNKOWN_STATUS after any run, successful
            // or not.
            setSyncStatus(SyncConstant.UNKOWN_STATUS);
            LOGGER.warn("[TopoSyncInfo] syncDataToTopo, topo sync task end");
        }
    }
    
    /**
     * 获取全量同步数据
     * 
     * @return 全量同步数据
     */
    private ViewWithNodesReq getFullSyncData() {
        LOGGER.warn("[TopoSyncInfo] getFullSyncData, start");
        // A new pool is made for each run and shut down below, so no worker outlives the call
        // beyond the wait in changePosition.
        ExecutorService syncThreadPool = Executors.newFixedThreadPool(DEFAULT_THREAD_NUM);
        ViewWithNodesReq viewWithNodesReq = new ViewWithNodesReq();
        viewWithNodesReq.setId(PHYSICAL_TOPO_VIEW_ID);
        
        SQMDeviceService sqmDeviceService = new SQMDeviceService();
        // Filled before the workers start because addNEDate reads this set from every NE worker.
        newithAtomSet.addAll(sqmDeviceService.getALLNEWithAtom());
        
        // 初始化U2000相关信息,拿到所有的emsid和dsrcid对，用于后续rest接口调用以及emsId和dsrcid的切换
        initU2000Info();
        
        // 加入不同线程处理和请求不同的资源
        for (String resType : SYNCRESOUCES) {
            // Each type runs in its own task. The RADIOLINK task first fetches the RadioLinkPSN
            // relation data, and if that throws, linkRelData stays null and the rows are still
            // processed.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PerfInvRelDatas linkRelData = null;
                    if (RADIOLINK.equals(resType)) {
                        LOGGER.warn("query linkRelData start");
                        try {
                            linkRelData = queryInvRel();
                        } catch (ServiceException e) {
                            LOGGER.error("failed to get relation of RADIOLINK and RADIOLINKPSN");
                        }
                    }
                    // 处理每种资源类型的数据请求
                    initLinkRelData(linkRelData, resType);
                }
            };
            
            // Tasks start as soon as they are queued, up to DEFAULT_THREAD_NUM at once.
            syncThreadPool.execute(runnable);
        }
        
        // Stops new submissions but lets queued tasks finish; awaitTermination in changePosition
        // then waits for them.
        syncThreadPool.shutdown();
        
        try {
            // Blocks for up to WAITPERIOD seconds. An interrupt is logged and the request is
            // returned without the node list assembled.
            changePosition(syncThreadPool, viewWithNodesReq, sqmDeviceService);
        } catch (InterruptedException e) {
            LOGGER.error("[TopoSyncException] getFullSyncData failed because of ", e);
        } finally {
            // Clears the per-run inputs so the next run on this instance starts empty. uuidSet,
            // linkList and the position maps are cleared in commitSyncData and
            // convertTopoPosition.
            newithAtomSet.clear();
            posResults.clear();
            emsidOrDsrcIDList.clear();
            dsrcRelationMap.clear();
            serviceItemList.clear();
            dsrcResidNodeMap.clear();
        }
        
        LOGGER.warn("[TopoSyncInfo] getFullSyncData end");
        return viewWithNodesReq;
    }
    
    /**
     * 请求映射link数据
     * 
     * @param linkRelData 拖链关系数据
     * @param resType 资源类型
     */
    private void initLinkRelData(PerfInvRelDatas linkRelData, String resType) {
        
        // Sources are handled one after another inside this type's worker. For each source it
        // requests a session, polls it, skips the source on failure or a non-zero error code,
        // syncs any HFS files and reads them.
        for (String dsrc : emsidOrDsrcIDList) {
            // 获取各资源数据
            String sessionID = getSyncSessionID(resType, dsrc);
            
            // Covers both a failed request (null) and a response without a session ID.
            if (StringUtils.isEmpty(sessionID)) {
                continue;
            }
            
            PerfInventoryFileResp invSyncResp = getSyncResult(sessionID);
            
            // Null when the last poll in getSyncResult got no usable response.
            if (invSyncResp == null) {
                continue;
            }
            
            int resultid = invSyncResp.getErrorCode();
            // Any non-zero error code skips the source without retry.
            if (resultid != 0) {
                continue;
            }
            
            List<String> listInvfilename = invSyncResp.getFilenames();
            List<String> hofsPath = invSyncResp.getHofsPath();
            List<String> filePath = new ArrayList<>();
            // Each HFS path is pulled from the server into HFSROOT and read from there; the call
            // uses the same directory as a literal string.
            for (String hfsPath : hofsPath) {
                HFSUtil.syncFromServer("/opt/backup/hfs/" + hfsPath, true);
                filePath.add(HFSROOT + hfsPath);
            }
            
            // With no HFS paths, the file names in the response are read directly instead.
            if (CollectionUtils.isEmpty(filePath)) {
                filePath = listInvfilename;
            }
            
            // A response without file names is skipped even when HFS paths were synced above.
            if (CollectionUtils.isEmpty(listInvfilename)) {
                LOGGER.warn("[TopoSyncInfo] getFullSyncData, listInvfilename is empty");
                continue;
            }
            
            // 读取异步件
            readDataFromFile(filePath, resType, dsrcRelationMap, linkRelData);
            
        }
    }
    
    /**
     * 根据sessionID获取inventory信息
     * 
     * @param sessionID pm返回sessionID
     * @return pm返回inventory信息
     */
    private PerfInventoryFileResp getSyncResult(String sessionID) {
        PerfInventoryFileResp rsp = null;
        boolean isOk = false;
        int times = 0;
        // Loops until a response is finished or carries a non-zero error code. A null response, or
        // an unfinished one with error code 0, counts as a try. After TRY_TIMES tries the last
        // response is returned as it is, which may be null or unfinished.
        while (!isOk) {
            if (times < TRY_TIMES) {
                // 根据sessionID的状态返回查询inventory信息结果
                try {
                    rsp = getRespBySessionID(sessionID);
                } catch (ServiceException e) {
                    LOGGER.error("[TopoSyncException] getSyncResult failed");
                }
                if (rsp == null || (!rsp.isFinished() && rsp.getErrorCode() == 0)) {
                    times++;
                    try {
                        Thread.sleep(PERIOD);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged; the try has already been counted
                        // and polling goes on.
                        LOGGER.error("[TopoSyncException] getSyncResult, thread sleep error");
                    }
                } else {
                    isOk = true;
                }
            } else {
                // 重试次数用尽后异步件仍未加载出来，结束查询
                LOGGER.error("[TopoSyncError] getSyncResult, inventory syncdata query overtime");
                break;
            }
        }
        LOGGER.warn("[TopoSyncInfo] getSyncResult end");
        return rsp;
    }
    
    /**
     * Fetches one session status. It returns null for no response, an empty body, a status other
     * than 200, or a body that does not map to a response. A ServiceException from the GET reaches
     * getSyncResult, which logs it and counts a try.
     */
    private PerfInventoryFileResp getRespBySessionID(String sessionID) throws ServiceException {
        RestfulParametes restfulParametes = new RestfulParametes();
        RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful())
            .get("/rest/perfinvolapanlyservice/v1/sessionstatus/sessionid/" + sessionID, restfulParametes);
        
        if (null == response || null == response.getResponseContent() || "".equals(response.getResponseContent())
            || response.getStatus() != 200) {
            LOGGER.error("[TopoSyncError] getSyncResult, inventory syncdata query result is null");
            return null;
        }
        
        // 将status为200的response内容转换为inventory文件返回
        PerfInventoryFileResp rsp =
            JsonUtil.fromJson(response.getResponseContent(), PerfInventoryFileResp.class);
        
        if (rsp == null) {
            return null;
        }
        
        // 获取异步件结果返回
        if (response.getResponseContent().split(",")[0].contains("isFinished")) {
            String finished = response.getResponseContent().split(",")[0].split(":")[1];
            rsp.setFinished(Boolean.parseBoolean(finished));
        }
        LOGGER.warn("[TopoSyncInfo] getSyncResult, the status of perfInventoryFileResp is {}",
            String.valueOf(rsp.isFinished()));
        return rsp;
    }
    
    /**
     * 执行汇聚拓扑位置数据，找出网元最小坐标，平移数据到画布上，重新赋值数据
     * 
     * @param syncThreadPool 线程池
     * @param viewWithNodesReq 本次同步数据
     * @param sqmDeviceService SQM设备库查询
     * @throws InterruptedException 中断异常
     */
    private void changePosition(ExecutorService syncThreadPool, ViewWithNodesReq viewWithNodesReq,
        SQMDeviceService sqmDeviceService) throws InterruptedException {
        // 等待所有线程结束
        if (syncThreadPool.awaitTermination(WAITPERIOD, TimeUnit.SECONDS)) {
            // 判断所有返回的位置信息进行转换，获取需要的数据
            LOGGER.error("[TopoSyncInfo] posResults size is {}", posResults.size());
            // Runs on the calling thread after every worker has ended, so the position maps are
            // filled by one thread only. posResults holds one entry per source key that
            // findTopoPosition finished without an IOException.
            for (ResultObj<GetNeTopoInfosResp> posResult : posResults) {
                beforeConvertTopoPosition(posResult);
            }
            
            // 根据获取的位置信息，进行网元坐标归零处理
            convertTopoPosition();
            
            // 请求所有resType后，合并数据，提交全量数据
            if (CollectionUtils.isEmpty(viewWithNodesReq.getNodeList())) {
                // A fresh list is needed because the request was created without nodes, and the
                // SQM and inventory nodes are appended below.
                List<TopoNode> nodeList = new ArrayList<>();
                viewWithNodesReq.setNodeList(nodeList);
            }
            
            // SQM nodes are added first, with their id set to their invid. Their IDs go into
            // uuidSet, so commitSyncData accepts them as parents. getAllNodeList also receives
            // monitorMap.
            List<TopoNode> sqmNodeList = sqmDeviceService.getAllNodeList(monitorMap);
            for (TopoNode sqmTopoNode : sqmNodeList) {
                uuidSet.add(sqmTopoNode.getInvid());
                sqmTopoNode.setId(sqmTopoNode.getInvid());
                viewWithNodesReq.getNodeList().add(sqmTopoNode);
            }
            
            // Inventory nodes come next, including copies made by findCopyedNE; values of a
            // HashMap come in no set order.
            for (TopoNode topoNode : dsrcResidNodeMap.values()) {
                viewWithNodesReq.getNodeList().add(topoNode);
            }
            
            // Links need no position step and are handed over once every worker has finished
            // adding to linkList.
            viewWithNodesReq.setLinkList(linkList);
        }
    }
    
    // 执行getDsrcMapping方法，获取emsID对应的dsrcID
    public static Map<String, String> getDsrcMapping(List<ServiceItem> serviceItemList) {
        Map<String, String> mapResult = new HashMap<>();
        
        if (serviceItemList == null) {
            return mapResult;
        }
        
        for (ServiceItem iterm : serviceItemList) {
            // 通过接口获取，构建映射关系map
            String emsid = String.valueOf(iterm.getEmsID());
            try {
                RestfulParametes restfulParametes = new RestfulParametes();
                restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
                String strSyncUrl = "/rest/perfinvolapanlyservice/v1/dsrc/name/" + emsid;
                
                RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get(strSyncUrl, restfulParametes);
                
                DsrcMapping dsrcMapping =
                    JsonUtil.fromJson(response.getResponseContent(), DsrcMapping.class);
                
                if (dsrcMapping != null) {
                    // Keys and values are both strings, e.g. emsID 7 with dsrcID 12 gives "7"
                    // mapped to "12".
                    mapResult.put(emsid, String.valueOf(dsrcMapping.getDsrcID()));
                }
            } catch (ServiceException e) {
                LOGGER.error("[TopoSyncException] getDsrcMapping failed because of ", e);
            }
        }
        return mapResult;
    }
    
    /**
     * 
     * queryInvRel the method for querying the relation data of RadioLinkPSN
     * 
     * @return PerfInvRelDatas relation datas of RadioLinkPSN
     * @throws ServiceException e
     */
    private PerfInvRelDatas queryInvRel() throws ServiceException {
        
        // query inventory directly
        String url = "/rest/perfinvolapanlyservice/v1/filereldata/resspec/" + RADIOLINKPSN;
        
        RestfulParametes restfulParametes = new RestfulParametes();
        
        // This query goes through RestfulProxy with the long timeout and the largest body size,
        // whereas the export and status calls use RestAdapter without options.
        RestfulOptions options = new RestfulOptions();
        options.setRestTimeout(REST_TIMEOUT);
        options.setBodySize(BODY_SIZE);
        
        RestfulResponse response = RestfulProxy.get(url, restfulParametes, options);
        PerfInvUtil.checkResponse(response);
        
        PerfInvRelDatas perfInvenoryDatas = new PerfInvRelDatas();
        
        PerfInventoryFileResp perfInventoryFileResp =
            JsonUtil.fromJson(response.getResponseContent(), PerfInventoryFileResp.class);
        
        // The first reply only carries a session ID; the file list comes from polling it. If
        // polling ends with null, an empty PerfInvRelDatas is returned.
        perfInventoryFileResp = getSyncResult(perfInventoryFileResp.getSessionID());
        
        if (perfInventoryFileResp != null) {
            
            perfInvenoryDatas = parseQueryResponse(perfInventoryFileResp);
        }
        
        LOGGER.info("query inventory result :{}.", JsonUtil.toJson(perfInvenoryDatas));
        
        return perfInvenoryDatas;
    }
    
    /**
     * Reads each relation CSV after its header row into one map keyed by column 0, holding
     * dst_uuid from column 0 and src_uuid from column 1. A later row with the same key replaces
     * the earlier one. The same map is set after every file, so the result covers all files read,
     * and an IOException affects only the current file.
     */
    private PerfInvRelDatas parseQueryResponse(PerfInventoryFileResp perfInventoryFileResp) throws ServiceException {
        
        List<String> perfInvRelDatasFiles = perfInventoryFileResp.getFilenames();
        
        PerfInvRelDatas perfInvRelDatas = new PerfInvRelDatas();
        
        CSVReader csv = null;
        
        String[] line;
        
        Map<String, Map<String, Object>> linkRelDataMap = new HashMap<>();
        
        for (String csvFile : perfInvRelDatasFiles) {
            try {
                csv = new CSVReader(csvFile);
                // The first record is the header and is discarded.
                if (csv.hasNext()) {
                    csv.readNextRecord();
                }
                
                while (csv.hasNext()) {
                    line = csv.readNextRecord();
                    Map<String, Object> childMap = new HashMap<>();
                    childMap.put("dst_uuid", line[DATA_INDEX_0]);
                    childMap.put("src_uuid", line[DATA_INDEX_1]);
                    linkRelDataMap.put(line[DATA_INDEX_0], childMap);
                }
                
                perfInvRelDatas.setDatas(linkRelDataMap);
            } catch (IOException e) {
                LOGGER.error("[TopoSyncException] IOException when read csv file");
            } finally {
                if (csv != null) {
                    try {
                        csv.close();
                    } catch (IOException e) {
                        LOGGER.error("[TopoSyncException] IOException when close csv file");
                    }
                }
            }
        }
        return perfInvRelDatas;
    }
    
    /**
     * 读取基础对象数据从异步件
     * 
     * @param listPath 异步件名列表,异步件存放路径列表
     * @param resType 资源类型
     * @param mapDsrc emsid和dsrcid对应map
     * @param linkRelData 拖链数据
     */
    private void readDataFromFile(List<String> listPath, String resType, Map<String, String> mapDsrc,
        PerfInvRelDatas linkRelData) {
        // The expected header for this type. A file whose header differs in length or in any name,
        // ignoring case, is skipped as a whole.
        String[] columns = CommonUtil.getColumnByType(resType);
        // These live for one call, that is one source and one type, and only NE and OTNSite rows
        // add to them.
        Map<String, List<String>> emsid2fdnMap = new HashMap<>();
        List<String> fdnList = new ArrayList<>();
        CSVReader csv = null;
        for (String filename : listPath) {
            try {
                LOGGER.warn("[TopoSyncInfo] getDataFromFile start");
                csv = new CSVReader(filename);
                if (csv.hasNext()) {
                    String[] header = csv.readNextRecord();
                    if (!arraysEquals(columns, header)) {
                        LOGGER.warn("[TopoSyncInfo] getDataFromFile, the file data not match the column");
                        csv.close(); // 关闭流，避免资源泄露
                        continue;
                    }
                }
                
                while (csv.hasNext()) {
                    String[] line = csv.readNextRecord();
                    
                    // uuidSet is shared by all workers, so the first row with a given ID, from any
                    // type or source, wins and later duplicates are dropped. The ID is added
                    // before changeToTopoData runs, so a row that step rejects still claims its
                    // ID.
                    if (!uuidSet.add(line[DATA_INDEX_0])) {
                        continue;
                    }
                    
                    // 数据封装成拓扑展示需要的数据
                    changeToTopoData(resType, line, mapDsrc, linkRelData);
                    
                    // 获取emsid与fdnlist对应关系，用于获取OSN，OTN及OTNSite的位置信息，key:emsid ____ value: fdnlist
                    addEmsid2FdnMap(resType, line, mapDsrc, emsid2fdnMap, fdnList);
                }
                
            } catch (FileNotFoundException e) {
                LOGGER.error("[TopoSyncException] csv file not exists");
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("[TopoSyncException] UnsupportedEncodingException when read csv file");
            } catch (IOException e) {
                LOGGER.error("[TopoSyncException] IOException when read csv file");
            } finally {
                if (null != csv) {
                    try {
                        csv.close();
                    } catch (IOException e) {
                        LOGGER.error("[TopoSyncException] IOException when close csv file");
                    }
                }
            }
        }
        
        LOGGER.warn("[TopoSyncInfo] The fdnList size is {}", fdnList.size());
        // 获取OSN，OTN及OTNSite的位置信息，查询接口批量查询
        if (!fdnList.isEmpty()) {
            setSyncStatus(SyncConstant.GETING_NE_SUBNET_POSTION);
            findTopoPosition(emsid2fdnMap);
        }
    }
    
    /**
     * 判断获取的异步件内容与需要的资源内容是否一致
     * 
     * @param columns
     * @param headers
     */
    private boolean arraysEquals(String[] columns, String[] headers) {
        // Returns false when either array is null or the lengths differ. Names compare ignoring
        // case, and a null column matches only a null header, so {"uuid","name"} against
        // {"UUID","Name"} is true.
        if (columns != null && headers != null) {
            int length = columns.length;
            if (headers.length != length) {
                return false;
            }
            
            for (int i = 0; i < length; ++i) {
                String scolumn = columns[i];
                String header = headers[i];
                if (scolumn == null ? header != null : !scolumn.equalsIgnoreCase(header)) {
                    return false;
                }
            }
            
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * NE rows contribute column 4 when it starts with NE, and OTNSite rows contribute column 2
     * when it starts with EM; rows of other types add nothing.
     */
    private void addEmsid2FdnMap(String resType, String[] line, Map<String, String> mapDsrc,
        Map<String, List<String>> emsid2fdnMap, List<String> fdnList) {
        if (NE.equals(resType) && !StringUtils.isEmpty(line[DATA_INDEX_4]) && line[DATA_INDEX_4].startsWith("NE")) {
            addNE2Map(line, mapDsrc, emsid2fdnMap, fdnList);
        }
        
        if (OTNSITE.equals(resType) && !StringUtils.isEmpty(line[DATA_INDEX_2]) && line[DATA_INDEX_2].startsWith("EM")) {
            // 转换resId，并封装成emsid,mofdn格式的数据
            addOTNSite2Map(line, mapDsrc, emsid2fdnMap, fdnList);
        }
    }
    
    /**
     * Keys by the dsrc mapped from column 6, or by column 6 itself when getDsrc returns an empty
     * string. Once any ID has been recorded, fdnList is non-empty, which is the check
     * readDataFromFile makes before fetching positions.
     */
    private void addNE2Map(String[] line, Map<String, String> mapDsrc, Map<String, List<String>> emsid2fdnMap,
        List<String> fdnList) {
        String dsrc = CommonUtil.getDsrc(line[DATA_INDEX_6], mapDsrc);
        if ("".equals(dsrc)) {
            dsrc = line[DATA_INDEX_6];
        }
        
        if (emsid2fdnMap.get(dsrc) != null) {
            emsid2fdnMap.get(dsrc).add(line[DATA_INDEX_4]);
        } else {
            fdnList.add(line[DATA_INDEX_4]);
            emsid2fdnMap.put(dsrc, fdnList);
        }
    }
    
    private void addOTNSite2Map(String[] line, Map<String, String> mapDsrc, Map<String, List<String>> emsid2fdnMap,
        List<String> fdnList) {
        // Column 2 is cut to its suffix form in place. OTNSite rows create no node in
        // changeToTopoData, so the position lookup is their only use.
        line[DATA_INDEX_2] = CommonUtil.getDsrcResIDSuffix(line[DATA_INDEX_2]);
        String dsrc = CommonUtil.getDsrc(line[DATA_INDEX_3], mapDsrc);
        if ("".equals(dsrc)) {
            dsrc = line[DATA_INDEX_3];
        }
        if (emsid2fdnMap.get(dsrc) != null) {
            emsid2fdnMap.get(dsrc).add(line[DATA_INDEX_2]);
        } else {
            fdnList.add(line[DATA_INDEX_2]);
            emsid2fdnMap.put(dsrc, fdnList);
        }
    }
    
    /**
     * 将异步件数据封装成拓扑展示需要的模型数据
     * 
     * @param resType 资源类型
     * @param data 异步件结果
     * @param dsrcMap emsid-dsrcid映射关系
     * @param linkRelData link拖链映射关系
     */
    private void changeToTopoData(String resType, String[] data, Map<String, String> dsrcMap,
        PerfInvRelDatas linkRelData) {
        // OTNSite and any type not listed reach default and create nothing here.
        switch (resType) {
            case NE:
                addNEDate(data);
                break;
            case SUBNET:
                addSubnetDate(data, dsrcMap);
                break;
            case IPLINK:
            case L2LINK:
            case OTSTRAIL:
            case FIBERLINK:
            case RADIOLINK:
            case RADIOLINKPSN:
            case SITELINK:
            case DISCRETELINK:
                matchResType(resType, data, linkRelData);
                break;
            default:
                break;
        }
    }
    
    /**
     * Builds an NE node from columns 0 (uuid), 1 (name), 2 (parent subnet), 3 and 5 (type), 4
     * (resource ID), 7 (monitor flag), 8 (city), 9 (domain) and 10 (bg). It is stored in
     * dsrcResidNodeMap under the suffix of column 4, and a later NE with the same suffix replaces
     * it.
     */
    private void addNEDate(String[] data) {
        
        if (StringUtils.isEmpty(data[DATA_INDEX_0]) || StringUtils.isEmpty(data[DATA_INDEX_4])) {
            LOGGER.warn("[TopoSyncInfo] uuid or dsrcResID is null, the NE is removed");
            return;
        }
        
        // A parent equal to the NE's own uuid is cleared so the node does not contain itself.
        if (null != data[DATA_INDEX_2] && data[DATA_INDEX_2].equals(data[DATA_INDEX_0])) {
            data[DATA_INDEX_2] = "";
            LOGGER.warn("[TopoSyncInfo] uuid equals subnetID, the subnetID of NE {} set empty", data[DATA_INDEX_0]);
        }
        
        // Runs after the self-parent check, so an NE whose resource ID contains ONE= is dropped
        // both when it has no parent and when its parent was its own uuid.
        if (data[DATA_INDEX_4].contains("ONE=") && StringUtils.isEmpty(data[DATA_INDEX_2])) {
            return;
        }
        
        String domainType = CommonUtil.replaceDomainType(data[DATA_INDEX_9]);
        
        // 根据监控标签判断是否需要监控，添加进监控map
        boolean isMonitor = data[DATA_INDEX_7].equals("1");
        
        // otn 和 rtn 域的网元直接加监控
        if (domainType.contains("otn") || domainType.contains("rtn")) {
            // An otn or rtn domain forces monitoring whatever column 7 says, so a row with flag 0
            // in an rtn domain is stored as true.
            isMonitor = true;
        }
        
        monitorMap.put(data[DATA_INDEX_0], isMonitor);
        
        TopoNode node = new TopoNode();
        node.setId(data[DATA_INDEX_0]);
        node.setClassid(NE_TYPE);
        node.setInvid(data[DATA_INDEX_0]);
        node.setName(data[DATA_INDEX_1]);
        node.setPid(data[DATA_INDEX_2]);
        String neType = RtnSourceUtil.typeConvert(data[DATA_INDEX_3], data[DATA_INDEX_5]);
        node.setType(neType);
        node.setDomainType(domainType);
        // Column 4 becomes its suffix in place; that suffix is the memo and the map key, which
        // position lookups keyed by resource ID suffix rely on.
        data[DATA_INDEX_4] = CommonUtil.getDsrcResIDSuffix(data[DATA_INDEX_4]);
        node.setMemo(data[DATA_INDEX_4]);
        node.setBg(data[DATA_INDEX_10]);
        
        LOGGER.info("Sync City in csv of node {} is {}", data[DATA_INDEX_1], data[DATA_INDEX_8]);
        String cityInfo = CITY_NAME_CONTAINER.replace("cityName", data[DATA_INDEX_8]);
        LOGGER.info("Node {}:{} before set cityInfo : description : {}", node.getId(), node.getName(),
            node.getMemo());
        // Kept apart from the memo until convertTopoPosition, because the memo is used as a lookup
        // key until then.
        uuidDsrcResidMap.put(data[DATA_INDEX_0], cityInfo);
        // dn 标示是否为拷贝网元，0 代表真实网元，不是拷贝网元
        node.setDn(REAL_NE_TYPE);
        
        // sqm-nescan识别出的原子表的网元的neType设置为（原neType-type）
        if (newithAtomSet.contains(data[DATA_INDEX_0])) {
            // The type becomes, for example, OSN(ATOMMETER); it no longer equals OSN, so
            // findCopyedNE and addOffset treat such an NE like any other type.
            node.setType(neType + "(" + "ATOMMETER" + ")");
        }
        dsrcResidNodeMap.put(data[DATA_INDEX_4], node);
        
    }
    
    /**
     * Builds a subnet node from columns 0 (uuid), 1 (name), 2 (parent), 3 (resource ID), 4 (EMS
     * key for root naming), 5 (monitor flag), 6 (city), 7 (domain) and 8 (bg).
     */
    private void addSubnetDate(String[] data, Map<String, String> dsrcMap) {
        if (StringUtils.isEmpty(data[DATA_INDEX_0])) {
            LOGGER.warn("[TopoSyncInfo] uuid is null, the SUBNET is removed");
            return;
        }
        
        if (null != data[DATA_INDEX_2] && data[DATA_INDEX_2].equals(data[DATA_INDEX_0])) {
            data[DATA_INDEX_2] = "";
            LOGGER.warn("[TopoSyncInfo] uuid equals parentSubnetID, the parentSubnetID of SUBNET {} set empty", data[DATA_INDEX_0]);
        }
        
        // Only the exact value 1 in column 5 turns monitoring on.
        monitorMap.put(data[DATA_INDEX_0], "1".equals(data[DATA_INDEX_5]));
        
        TopoNode node = new TopoNode();
        node.setId(data[DATA_INDEX_0]);
        node.setClassid(SUBNET_TYPE);
        node.setInvid(data[DATA_INDEX_0]);
        node.setName(data[DATA_INDEX_1]);
        node.setPid(data[DATA_INDEX_2]);
        node.setDomainType(CommonUtil.replaceDomainType(data[DATA_INDEX_7]));
        node.setBg(data[DATA_INDEX_8]);
        // dsrcResID不为空时设置memo值
        if (!StringUtils.isEmpty(data[DATA_INDEX_3])) {
            // Cut to its suffix form so it matches the subnet IDs that extractInfo stores, which
            // handlePosition compares against the memo.
            data[DATA_INDEX_3] = CommonUtil.getDsrcResIDSuffix(data[DATA_INDEX_3]);
            node.setMemo(data[DATA_INDEX_3]);
        }
        LOGGER.info("Node {}:{} before set cityInfo : description : {}", node.getId(), node.getName(),
            node.getMemo());
        String cityInfo = CITY_NAME_CONTAINER.replace("cityName", data[DATA_INDEX_6]);
        uuidDsrcResidMap.put(data[DATA_INDEX_0], cityInfo);
        
        // May issue a REST call per root subnet, inside the SUBNET worker.
        addNodeName(data, dsrcMap, node);
        // Keyed by the resource ID suffix, or by uuid when the subnet has none. Such a subnet has
        // no memo, so handlePosition finds no position for it.
        dsrcResidNodeMap.put(StringUtils.isEmpty(data[DATA_INDEX_3]) ? data[DATA_INDEX_0] : data[DATA_INDEX_3], node);
    }
    
    /**
     * Only subnets named ROOT, or the other root name literal, are renamed. They become ROOT_ plus
     * the EMS IP list, or ROOT_EMS_ plus the EMS key when no IP list is found. On ServiceException
     * the name from column 1 is kept.
     */
    private void addNodeName(String[] data, Map<String, String> dsrcMap, TopoNode node) {
        if (data[DATA_INDEX_1].equals("ROOT") || data[DATA_INDEX_1].equals("根子网")) {
            String emsInfo = data[DATA_INDEX_4];
            String dsrc = CommonUtil.getDsrc(data[DATA_INDEX_4], dsrcMap);
            if (!"".equals(dsrc)) {
                emsInfo = dsrc;
            }
            String emsIpSrvUrl = "/rest/misara/svc-sysconfig/v1/ems/alldetail/" + emsInfo;
            RestfulParametes restfulParametes = new RestfulParametes();
            try {
                RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get(emsIpSrvUrl, restfulParametes);
                ServiceItem rsp = null;
                // With an empty key the reply is parsed as a list, and the first item whose srvId
                // and emsID both equal 2 is used.
                if (StringUtils.isEmpty(emsInfo)) {
                    List<ServiceItem> serviceItems =
                        JsonUtil.jsonToList(response.getResponseContent(), ServiceItem.class);
                    for (ServiceItem serviceItem : serviceItems) {
                        if (serviceItem.getSrvId() == NUM_2 && serviceItem.getEmsID() == NUM_2) {
                            rsp = serviceItem;
                            break;
                        }
                    }
                } else {
                    rsp = JsonUtil.fromJson(response.getResponseContent(), ServiceItem.class);
                }
                
                if (null != rsp && null != rsp.getEmsIPList()) {
                    LOGGER.warn("[TopoSyncInfo] changeToTopoData, emsIPList is {}", rsp.getEmsIPList());
                    node.setName("ROOT_" + rsp.getEmsIPList());
                } else {
                    node.setName("ROOT_" + "EMS_" + emsInfo);
                }
            } catch (ServiceException e) {
                LOGGER.error("[TopoSyncException] changeToTopoData, get emsIP failed");
            }
        }
    }
    
    /**
     * Builds a TopoLink from a link row and passes it, with the relation data and the shared
     * linkList, to RtnSourceUtil.addLinkList. A link missing its ID or either end is dropped,
     * though its ID stays in uuidSet.
     */
    private void matchResType(String resType, String[] data, PerfInvRelDatas linkRelData) {
        // Link columns: 0 uuid, 1 name, 2 source, 3 destination, 6 monitor flag, 7 domain.
        if (StringUtils.isEmpty(data[DATA_INDEX_0]) || StringUtils.isEmpty(data[DATA_INDEX_2])
            || StringUtils.isEmpty(data[DATA_INDEX_3])) {
            LOGGER.warn("[TopoSyncInfo] uuid or aEndDeviceID or zEndDeviceID is null, the LINK is removed");
            return;
        }
        
        // Only the exact value 1 in column 6 turns monitoring on.
        monitorMap.put(data[DATA_INDEX_0], data[DATA_INDEX_6].equals("1"));
        
        TopoLink link = new TopoLink();
        link.setId(data[DATA_INDEX_0]);
        link.setInvid(data[DATA_INDEX_0]);
        link.setName(data[DATA_INDEX_1]);
        link.setSrc(data[DATA_INDEX_2]);
        link.setDes(data[DATA_INDEX_3]);
        link.setDomainType(CommonUtil.replaceDomainType(data[DATA_INDEX_7]));
        RtnSourceUtil.addLinkList(resType, link, data, linkRelData, linkList);
    }
    
    /**
     * 请求sessionID
     * 
     * @param resSpecName 资源类型
     * @param dsrc emsid
     * @return 请求返回参数sessionID
     */
    private String getSyncSessionID(String resSpecName, String dsrc) {
        // Asks for an export of one type from one source. Properties from getSyncParam and a
        // one-element dsrc list go as JSON parameters, so type NE for a source from
        // getDsrcidlistSqmnescan calls .../solutiontype/-1/resspec/NE. Every failure returns null,
        // and initLinkRelData then skips the source.
        List<String> req = CommonUtil.getSyncParam(resSpecName);
        List<String> reqDstIDList = new ArrayList<>();
        reqDstIDList.add(dsrc);
        
        PerfInventoryFileResp rsp = null;
        try {
            
            // 默认solutionid为mobilecarrier，DsrcIDList列表只有一个
            String solutionID = SOLUTIONID_MOBILECARRIER;
            
            // dsrc属于sqm-nescan时，solutionID为-1，直接请求sqm-nescan
            if (CommonUtil.getDsrcidlistSqmnescan().contains(dsrc)) {
                solutionID = SOLUTIONID_SQMNESCAN;
            }
            RestfulParametes restfulParametes = new RestfulParametes();
            
            restfulParametes.put("propertyList", JsonUtil.toJson(req));
            restfulParametes.put("dsrcIDList", JsonUtil.toJson(reqDstIDList));
            
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            String strSyncUrl = "/rest/perfinvolapanlyservice/v1/fileinvdata/solutiontype/";
            strSyncUrl += solutionID;
            strSyncUrl += "/resspec/";
            strSyncUrl += resSpecName;
            LOGGER.warn("[TopoSyncInfo] getSyncSessionID, url is {}", strSyncUrl);
            
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful())
                .get(strSyncUrl, restfulParametes);
            
            if (null == response || null == response.getResponseContent() || response.getResponseContent().isEmpty()
                || response.getStatus() != 200) {
                LOGGER.error("[TopoSyncError] getSyncSessionID, failed");
                return null;
            }
            
            rsp =
                JsonUtil.fromJson(response.getResponseContent(), PerfInventoryFileResp.class);
            if (null == rsp) {
                LOGGER.error("[TopoSyncError] getSyncSessionID, failed");
                return null;
            }
            LOGGER.warn("[TopoSyncInfo] getSyncSessionID success, the response is {}  and {}", rsp.getHofsPath(),
                rsp.getFilenames());
        } catch (ServiceException e) {
            LOGGER.error("[TopoSyncException] getSyncSessionID, failed because of {}", e.getMessage());
            return null;
        }
        // The session ID itself may be empty; initLinkRelData checks for that.
        return rsp.getSessionID();
    }
    
    /**
     * 全量同步
     * 
     * @param req 数据
     */
    private void sendToTopoSrv(ViewWithNodesReq req) {
        try {
            String conditionId = getTaskCommitID();
            // A sync task is created only when no commit ID is set; syncDataToTopo resets the ID
            // at the start, so each run makes its own task.
            if (StringUtils.isEmpty(conditionId)) {
                conditionId = CommonUtil.createSyncTask();
                setTaskCommitID(conditionId);
            }
            setSyncStatus(SyncConstant.COMMIT_SYNC_TASK);
            commitSyncData(req, conditionId);
            
            // 提交完成后激活拓扑同步侧同步任务
            RestfulParametes params = new RestfulParametes();
            // Activation comes after every batch, so a ServiceException during commit skips it and
            // the status becomes SYNC_FAILED.
            RestfulResponse restRsp = new RestAdapter(RestfulBackendProxy.getRestful())
                .put(CONDITION_URL + conditionId, params);
            LOGGER.warn("[TopoSyncInfo] toTopoSrv end, status is {}", restRsp.getStatus());
        } catch (ServiceException e) {
            LOGGER.error("[TopoSyncException] toTopoSrv failed because of ", e);
            setSyncStatus(SyncConstant.SYNC_FAILED);
        }
    }
    
    /**
     * commit增量或全量数据
     * 
     * @param req 请求
     * @param conditionId 任务提交id
     * @throws ServiceException 提交异常
     */
    private void commitSyncData(ViewWithNodesReq req, String conditionId) throws ServiceException {
        
        // tmpReq carries one batch at a time; its lists are filled up to COMMIT_MAX_NUM, sent, and
        // cleared, while req keeps the full data until the end.
        ViewWithNodesReq tmpReq = new ViewWithNodesReq();
        tmpReq.setId(req.getId());
        tmpReq.setName(req.getName());
        tmpReq.setLinkList(new ArrayList<TopoLink>());
        tmpReq.setNodeList(new ArrayList<TopoNode>());
        
        LOGGER.warn("[TopoSyncInfo] commit link count {}", req.getLinkList().size());
        // All links go before any node; null entries are skipped and do not count toward a batch.
        for (TopoLink link : req.getLinkList()) {
            if (link == null) {
                LOGGER.warn("The link is null");
                continue;
            }
            tmpReq.getLinkList().add(link);
            if (COMMIT_MAX_NUM == tmpReq.getLinkList().size()) {
                CommonUtil.commitLinkData(tmpReq, conditionId, REST_TIMEOUT, BODY_SIZE, CONDITION_URL);
                tmpReq.getLinkList().clear();
            }
        }
        
        // Sends the last partial batch, e.g. the final 500 of 4500 links.
        if (!tmpReq.getLinkList().isEmpty()) {
            CommonUtil.commitLinkData(tmpReq, conditionId, REST_TIMEOUT, BODY_SIZE, CONDITION_URL);
            tmpReq.getLinkList().clear();
        }
        
        LOGGER.warn("[TopoSyncInfo] commit node count {}", req.getNodeList().size());
        for (TopoNode node : req.getNodeList()) {
            // A node whose pid is in no accepted row is sent with an empty pid, except an NE whose
            // memo contains ONE=, which is not sent. For example, an NE with pid p9 and no row
            // with ID p9 becomes a top-level node.
            if (!uuidSet.contains(node.getPid())) {
                // pid不存在时直接设置为空，便于topo展示；memo包含ONE=的网元则跳过
                if (!node.getMemo().contains("ONE=") || node.getClassid() != NE_TYPE) {
                    node.setPid("");
                    LOGGER.warn("[TopoSyncInfo] pid not exist, the node {} pid set empty", node.getInvid());
                } else {
                    continue;
                }
            }
            tmpReq.getNodeList().add(node);
            if (COMMIT_MAX_NUM == tmpReq.getNodeList().size()) {
                CommonUtil.commitNodeData(tmpReq, conditionId, REST_TIMEOUT, BODY_SIZE, CONDITION_URL);
                tmpReq.getNodeList().clear();
            }
        }
        
        if (!tmpReq.getNodeList().isEmpty()) {
            CommonUtil.commitNodeData(tmpReq, conditionId, REST_TIMEOUT, BODY_SIZE, CONDITION_URL);
            tmpReq.getNodeList().clear();
        }
        LOGGER.warn("[TopoSyncInfo] commitSyncData end");
        // Emptied only after a commit, ready for the next run's rows.
        uuidSet.clear();
        req.getLinkList().clear();
        req.getNodeList().clear();
    }
    
    /**
     * For each source key, sends its resource IDs in chunks, merges the replies into one
     * GetNeTopoInfosResp, and adds it to posResults. An IOException from the last chunk or from
     * the JSON round trip ends the loop, so later keys get no positions and the status becomes
     * GET_NE_SUBNET_POSTION_FAILED.
     */
    private void findTopoPosition(Map<String, List<String>> emsid2fdnMap) {
        LOGGER.error("[TopoSyncInfo] getTopoPosition start");
        // 逐个执行查询位置信息接口
        for (Map.Entry<String, List<String>> entry : emsid2fdnMap.entrySet()) {
            List<String> topoNodeList = entry.getValue();
            List<String> sendNodeList = new ArrayList<>(topoNodeList.size());
            // 将每一次获取的位置信息封装成规定的返回格式，才可以进行后续的遍历修改属性
            GetNeTopoInfosResp topoInfo = new GetNeTopoInfosResp();
            try {
                findTopoInfo(topoNodeList, sendNodeList, entry, topoInfo);
                updateTopoInfo(sendNodeList, entry, topoInfo);
            } catch (IOException e) {
                LOGGER.error("[TopoSyncException] getTopoPosition failed");
                setSyncStatus(SyncConstant.GET_NE_SUBNET_POSTION_FAILED);
                return;
            }
            ResultObj<GetNeTopoInfosResp> resultObj = new ResultObj<>();
            resultObj.setMo(topoInfo);
            posResults.add(resultObj);
            
            // Set once per key that succeeded; a later failing key in another worker can follow it
            // in statusList.
            setSyncStatus(SyncConstant.GET_NE_SUBNET_POSTION_SUCC);
            LOGGER.error("[TopoSyncInfo] getTopoPosition success");
        }
    }
    
    /**
     * Sends full chunks for one source and leaves the remainder in sendNodeList for
     * updateTopoInfo. With a null key nothing is sent. When no REST service exists for the key,
     * the method returns with the current chunk still in sendNodeList.
     */
    private void findTopoInfo(List<String> topoNodeList, List<String> sendNodeList,
        Map.Entry<String, List<String>> entry, GetNeTopoInfosResp topoInfo) throws IOException {
        int count = 1;
        for (int i = 0; i < topoNodeList.size(); ++i) {
            sendNodeList.add(topoNodeList.get(i));
            
            // At the check the count equals the number of IDs in sendNodeList, so every request
            // carries 2000 IDs. For 4500 IDs this sends 2000 and 2000 here, and updateTopoInfo
            // sends the remaining 500. When no response comes back, neither the list nor the count
            // is reset, so every remaining ID is left for updateTopoInfo.
            if (count == QUERY_POSITION_MAX_NUM) {
                GetNeTopoInfosReq req = new GetNeTopoInfosReq();
                ResultObj<GetNeTopoInfosResp> rsp = null;
                req.setNeResIDList(sendNodeList);
                if (entry.getKey() != null) {
                    // Matches the source key against serviceItemList, which initialization filled
                    // before the workers started.
                    ServiceItem serviceItem = CommonUtil.getServiceItemByEmsid(entry.getKey(), serviceItemList);
                    
                    IU2000RestService iu2000RestService = RestService.getU2000RestService(serviceItem);
                    if (iu2000RestService == null) {
                        LOGGER.error("[TopoSyncException] RestService.getU2000RestService() failed, key is {}",
                            entry.getKey());
                        return;
                    }
                    
                    // 封装json串进行请求拓扑位置
                    rsp = iu2000RestService.getNeTopoInfos(req);
                }
                // rsp不为空时合并位置信息并重置计数
                if (rsp != null) {
                    // 将获取的rsp序列化后按其自身类型重新反序列化
                    String str = JsonUtil.getMapper().writeValueAsString(rsp);
                    // A serialisation failure here throws IOException, which findTopoPosition
                    // treats as a failed lookup for this and all later keys.
                    rsp = (ResultObj<GetNeTopoInfosResp>) JsonUtil.getMapper().readValue(str, rsp.getClass());
                    
                    // 继续拼接TopoNode和SubMapTopoList
                    CommonUtil.changeTopoInfo(rsp, topoInfo);
                    
                    sendNodeList.clear();
                    count = 0;
                }
            }
            ++count;
        }
    }
    
    /**
     * Sends the remaining IDs. An empty remainder is fine, but a non-empty one with a null key, no
     * REST service, or a null reply throws IOException.
     */
    private void updateTopoInfo(List<String> sendNodeList, Map.Entry<String, List<String>> entry,
        GetNeTopoInfosResp topoInfo) throws IOException {
        if (CollectionUtils.isEmpty(sendNodeList)) {
            return;
        }
        GetNeTopoInfosReq req = new GetNeTopoInfosReq();
        ResultObj<GetNeTopoInfosResp> rsp = null;
        req.setNeResIDList(sendNodeList);
        
        // 按不同emsid请求接口
        if (entry.getKey() != null) {
            ServiceItem serviceItem = CommonUtil.getServiceItemByEmsid(entry.getKey(), serviceItemList);
            
            IU2000RestService iU2000RestService = RestService.getU2000RestService(serviceItem);
            if (iU2000RestService != null) {
                // 封装json串进行请求拓扑位置
                rsp = iU2000RestService.getNeTopoInfos(req);
            }
        }
        
        // rsp为空时抛出异常
        if (rsp == null) {
            throw new IOException("Exception: Get topo position FAILED, the response is null");
        }
        
        // 继续拼接TopoNode和SubMapTopoList
        CommonUtil.changeTopoInfo(rsp, topoInfo);
        
        sendNodeList.clear();
    }
    
    /**
     * 网元位置处理准备数据
     * 
     * @param posResultObj 拓扑位置信息
     */
    public void beforeConvertTopoPosition(ResultObj<GetNeTopoInfosResp> posResultObj) {
        LOGGER.warn("[TopoSyncInfo], beforeConvertTopoPosition start");
        // Set once for every posResults entry, so statusList gains one CONVERT_POSITION per entry.
        setSyncStatus(SyncConstant.CONVERT_POSITION);
        if (null == posResultObj) {
            LOGGER.warn("[TopoSyncInfo] convertTopoPosition, posResultObj is null, poistion will not be added");
            return;
        }
        
        GetNeTopoInfosResp getNeTopoInfosResp = posResultObj.getMo();
        if (null == getNeTopoInfosResp || null == getNeTopoInfosResp.getNeTopo()) {
            LOGGER.warn("[TopoSyncInfo] convertTopoPosition, NeTopo will not be added.");
            return;
        }
        
        // 针对全量数据子网去重，防止添加同名子网数据
        // 获取的位置信息里面子网列表，去除与原来子网中重复的子网，获取子网名字及坐标
        List<String> submapIDList = new ArrayList<>();
        // Subnet entries arrive as maps; submapIDList removes duplicate raw IDs within this one
        // reply only, since it is cleared afterwards.
        for (Object smObj : getNeTopoInfosResp.getSubMapTopo()) {
            if (smObj instanceof Map<?, ?>) {
                extractInfo((Map<String, String>) smObj, submapIDList);
            }
        }
        submapIDList.clear();
        
        // 获取网元位置信息及网元名字
        for (Object neObj : getNeTopoInfosResp.getNeTopo()) {
            // NE entries also arrive as maps; each one updates the minimum for its parent, as
            // subnets do.
            if (neObj instanceof Map<?, ?>) {
                findNETopoList((Map<String, String>) neObj);
            }
        }
        
        // The reply lists are emptied once their content has been copied into the position maps.
        getNeTopoInfosResp.getNeTopo().clear();
        getNeTopoInfosResp.getSubMapTopo().clear();
        LOGGER.warn("[TopoSyncInfo], beforeConvertTopoPosition end");
    }
    
    /**
     * 网元位置处理
     * 
     */
    private void convertTopoPosition() {
        LOGGER.warn("[TopoSyncInfo], convertTopoPosition start");
        // Order matters. movePoint shifts the stored NE positions, findCopyedNE adds copies with
        // their own coordinates, and the loop below places the other nodes from the shifted data.
        movePoint();
        findCopyedNE();
        // Counts how many OSN NEs each OTN site has placed so far, for the offset in addOffset.
        Map<String, Integer> otnsitePosMap = new HashMap<>();
        
        for (TopoNode node : dsrcResidNodeMap.values()) {
            try {
                
                if (COPIED_NE_TYPE.equals(node.getDn())) { // 判断是否为拷贝网元
                    continue;
                }
                
                // Both steps parse position strings; a NumberFormatException is caught per node,
                // leaving that node's coordinates as they were and its memo without the city tag.
                handlePosition(node);
                
                addOffset(node, otnsitePosMap);
                
                // The city tag is appended only now, after every lookup by memo has finished.
                node.setMemo(StringUtils.defaultString(node.getMemo()) + uuidDsrcResidMap.get(node.getInvid()));
            } catch (NumberFormatException e) {
                LOGGER.error("[ServiceException]:set node[{}] position failed:{}", node.getMemo(), e.getMessage());
            }
        }
        // Emptied so the next run on this instance starts with no positions.
        neResidNeTopoMap.clear();
        minPositionMap.clear();
        subMapTopoList.clear();
        uuidDsrcResidMap.clear();
        otnsitePosMap.clear();
        LOGGER.warn("[TopoSyncInfo], convertTopoPosition end");
    }
    
    /**
     * Subtracts the minimum of each NE's parent key from its x and y. An NE at (350, 120) under a
     * subnet whose minimum is (50, 20) becomes (300.0, 100.0), stored back as the strings 300.0
     * and 100.0.
     */
    private void movePoint() {
        // 计算归零坐标
        for (Map.Entry<String, NeTopo> entry : neResidNeTopoMap.entrySet()) {
            NeTopo neTopo = entry.getValue();
            String key =
                StringUtils.isEmpty(neTopo.getParentSubMapResID()) ? ROOTSUBNET : neTopo.getParentSubMapResID();
            if (!StringUtils.isEmpty(neTopo.getNePosX())) {
                float x = Float.parseFloat(neTopo.getNePosX()) - minPositionMap.get(key).getXAxis();
                neTopo.setNePosX(String.valueOf(x));
            }
            if (!StringUtils.isEmpty(neTopo.getNePosY())) {
                float y = Float.parseFloat(neTopo.getNePosY()) - minPositionMap.get(key).getYAxis();
                neTopo.setNePosY(String.valueOf(y));
            }
            
            // The key already equals neResID, because findNETopoList stores entries under it, so
            // this replaces the value and the map size stays the same.
            neResidNeTopoMap.put(neTopo.getNeResID(), neTopo);
        }
    }
    
    /**
     * An NE found in neResidNeTopoMap by memo takes the shifted position directly. Any other node
     * takes the first subnet position whose ID equals its memo, shifted by its parent's minimum. A
     * node with no match keeps its coordinates.
     */
    private void handlePosition(TopoNode node) {
        // 以网元的memo为resid获取归零后的坐标信息，否则遍历子网获取对应坐标
        if (NE_TYPE == node.getClassid() && neResidNeTopoMap.containsKey(node.getMemo())) {
            Float neX = Float.valueOf(neResidNeTopoMap.get(node.getMemo()).getNePosX());
            Float neY = Float.valueOf(neResidNeTopoMap.get(node.getMemo()).getNePosY());
            node.setX(neX);
            node.setY(neY);
        } else {
            for (SubMapTopo sm : subMapTopoList) {
                String key =
                    StringUtils.isEmpty(sm.getParentSubMapResID()) ? ROOTSUBNET : sm.getParentSubMapResID();
                if (sm.getSubmapResID().equals(node.getMemo())) {
                    if (!StringUtils.isEmpty(sm.getSubmapPosX()) && (null != minPositionMap.get(key))) {
                        Float x = Float.parseFloat(sm.getSubmapPosX()) - minPositionMap.get(key).getXAxis();
                        node.setX(x);
                    }
                    if (!StringUtils.isEmpty(sm.getSubmapPosY()) && (null != minPositionMap.get(key))) {
                        Float y = Float.parseFloat(sm.getSubmapPosY()) - minPositionMap.get(key).getYAxis();
                        node.setY(y);
                    }
                    
                    break;
                }
            }
        }
    }
    
    // 如果有OTN站点包含OSN网元，为避免OSN重合加一个偏移量 以100为间隔递增
    private void addOffset(TopoNode node, Map<String, Integer> otnsitePosMap) {
        // An OSN NE whose memo contains an OTN site key, without equal to it, is placed at that
        // site's position. It is moved right by 100 for each earlier OSN under the same site, so
        // three of them land at +0, +100 and +200.
        if (NE_TYPE == node.getClassid() && null != node.getType() && node.getType().equals(OSN)) {
            for (Map.Entry<String, NeTopo> neHashIndex : neResidNeTopoMap.entrySet()) {
                if (node.getMemo().contains(neHashIndex.getKey()) && !node.getMemo().equals(neHashIndex.getKey())) {
                    if (otnsitePosMap.containsKey(neHashIndex.getKey())) {
                        otnsitePosMap.put(neHashIndex.getKey(), otnsitePosMap.get(neHashIndex.getKey()) + 1);
                    } else {
                        otnsitePosMap.put(neHashIndex.getKey(), 0);
                    }
                    node.setX(Float.parseFloat(neResidNeTopoMap.get(neHashIndex.getKey()).getNePosX())
                        + otnsitePosMap.get(neHashIndex.getKey()) * NUM_100);
                    node.setY(Float.valueOf(neResidNeTopoMap.get(neHashIndex.getKey()).getNePosY()));
                }
            }
        }
    }
    
    /**
     * Turns one position map into a NeTopo whose IDs are cut to suffix form. It records it in
     * neTopoList, conditionally in neResidNeTopoMap, and updates the minimum for its parent key.
     */
    private void findNETopoList(Map<String, String> neMap) {
        NeTopo ne = new NeTopo();
        ne.setNeResID(neMap.get("neResID"));
        ne.setParentSubMapResID(neMap.get("parentSubmapResID"));
        ne.setNePosX(neMap.get("nePosX"));
        ne.setNePosY(neMap.get("nePosY"));
        
        String neDsrcResIDSuffix = CommonUtil.getDsrcResIDSuffix(ne.getNeResID());
        ne.setNeResID(neDsrcResIDSuffix);
        String parDsrcResIDSuffix = CommonUtil.getDsrcResIDSuffix(ne.getParentSubMapResID());
        ne.setParentSubMapResID(parDsrcResIDSuffix);
        neTopoList.add(ne);
        
        // 网元的pid与位置信息中父子网的invid一致，不是拷贝网元
        if (CommonUtil.getPidByResId(neDsrcResIDSuffix, dsrcResidNodeMap)
            .equals(CommonUtil.getInvIdByResId(parDsrcResIDSuffix, dsrcResidNodeMap))) {
            // Stored for direct placement only when the NE's inventory pid equals the invid of the
            // position's parent; otherwise findCopyedNE may create a copy for this position.
            neResidNeTopoMap.put(neDsrcResIDSuffix, ne);
        }
        
        // 用于计算OTNSite的位置，根据其内部的网元的最小坐标，加一个偏移量，便于展示
        if (CommonUtil.isOTNSite(ne.getNeResID())) {
            LOGGER.warn("set OTN neResidNeTopoMap resId:{}", ne.getNeResID());
            // OTN sites are stored whatever their parent, since addOffset needs their position to
            // place OSN NEs.
            neResidNeTopoMap.put(ne.getNeResID(), ne);
        }
        
        String xStr = ne.getNePosX();
        String yStr = ne.getNePosY();
        String key = StringUtils.isEmpty(ne.getParentSubMapResID()) ? ROOTSUBNET : ne.getParentSubMapResID();
        
        CommonUtil.findMiniPostion(key, xStr, yStr, minPositionMap);
    }
    
    /**
     * Keeps a subnet position only the first time its raw ID appears in this reply, then updates
     * the minimum for its parent key, so subnets and NEs share the same minimums.
     */
    private void extractInfo(Map<String, String> smMap, List<String> submapIDList) {
        SubMapTopo sm = new SubMapTopo();
        sm.setSubmapResID(smMap.get("submapResID"));
        sm.setParentSubMapResID(smMap.get("parentSubMapResID"));
        sm.setSubmapPosX(smMap.get("submapPosX"));
        sm.setSubmapPosY(smMap.get("submapPosY"));
        
        if (!submapIDList.contains(sm.getSubmapResID())) {
            submapIDList.add(sm.getSubmapResID());
            // 转换成只包含emsid的resid
            String subDsrcResIDSuffix = CommonUtil.getDsrcResIDSuffix(sm.getSubmapResID());
            sm.setSubmapResID(subDsrcResIDSuffix);
            String parDsrcResIDSuffix = CommonUtil.getDsrcResIDSuffix(sm.getParentSubMapResID());
            sm.setParentSubMapResID(parDsrcResIDSuffix);
            subMapTopoList.add(sm);
            String xStr = sm.getSubmapPosX();
            String yStr = sm.getSubmapPosY();
            String key =
                StringUtils.isEmpty(sm.getParentSubMapResID()) ? ROOTSUBNET : sm.getParentSubMapResID();
            CommonUtil.findMiniPostion(key, xStr, yStr, minPositionMap);
        }
    }
    
    /**
     * 处理拷贝网元，其位置信息需要根据子网取来的位置与网元取来的位置做比较 如果一致，为非拷贝网元。
     * 如果不一致，则需要生成一个拷贝网元
     */
    private void findCopyedNE() {
        // The suffix counts over the whole run, not per NE, so copies get IDs such as invid1 and
        // invid2 in neTopoList order, even when they copy different NEs.
        int countSuffix = 1;
        for (NeTopo ne : neTopoList) {
            TopoNode node = dsrcResidNodeMap.get(ne.getNeResID());
            // NEs with no inventory node, no type, or type OSN get no copies.
            if (node == null || node.getType() == null || node.getType().equals(OSN)) {
                continue;
            }
            String neParentInvid = CommonUtil.getInvIdByResId(ne.getParentSubMapResID(), dsrcResidNodeMap);
            // A position under a different parent than the inventory pid means the NE also appears
            // in another subnet, so a copy is placed there.
            if (!node.getPid().equals(neParentInvid)) {
                TopoNode copyNode = copyNode(node, countSuffix, ne, neParentInvid);
                // The key is the memo plus the parent resource ID, so it differs from the
                // original's key and the original node stays in the map.
                dsrcResidNodeMap.put(copyNode.getMemo() + ne.getParentSubMapResID(), copyNode);
                countSuffix++;
                LOGGER.warn("set copy NE name:{} , Id:{}", copyNode.getName(), copyNode.getId());
            }
        }
        neTopoList.clear();
    }
    
    private TopoNode copyNode(TopoNode node, int countSuffix, NeTopo ne, String neParentInvid) {
        TopoNode copyNode = new TopoNode();
        // The ID gets the running suffix, while invid stays the original's, so copies share the
        // inventory ID but not the topology ID.
        copyNode.setId(node.getInvid() + countSuffix);
        copyNode.setMemo(ne.getNeResID());
        copyNode.setBg(node.getBg());
        copyNode.setClassid(node.getClassid());
        copyNode.setInvid(node.getInvid());
        copyNode.setName(node.getName());
        // 设置标签，防止坐标重复计算
        copyNode.setDn(COPIED_NE_TYPE);
        copyNode.setPid(neParentInvid);
        copyNode.setType(node.getType());
        copyNode.setDomainType(node.getDomainType());
        // The minimum is looked up by the parent resource ID from the position data, with
        // rootSubnet used when there is no parent, as in findNETopoList.
        String key = StringUtils.isEmpty(ne.getParentSubMapResID()) ? ROOTSUBNET : ne.getParentSubMapResID();
        // The copy's coordinates come from this position minus its parent's minimum; a position at
        // (400, 90) with minimum (100, 30) gives (300, 60).
        copyNode.setX(Float.parseFloat(ne.getNePosX())
            - minPositionMap.get(key).getXAxis());
        copyNode.setY(Float.parseFloat(ne.getNePosY())
            - minPositionMap.get(key).getYAxis());
        return copyNode;
    }
}
