/*
 * Supports topology sync with static helpers: posting a sync task and node or link batches to REST
 * endpoints through RestAdapter, choosing a ServiceItem by EMS id, mapping and splitting
 * data-source ids, keeping per-key minimum negative coordinates, merging topology lists from a
 * ResultObj into a response, and giving the column list for a resource type. The only shared state
 * is COLUMNSMAP, filled by the static initializer and read by getColumnByType and getSyncParam,
 * which fall back to the OTHER entry for unknown types. The other methods depend only on their
 * arguments and the REST backend.
 */
package com.misara.srv.syn.utils;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.model.ResultObj;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.pubbean.ems.ServiceItem;
import com.misara.srv.syn.thread.FullSyncService;
import com.misara.srv.sync.model.GetNeTopoInfosResp;
import com.misara.srv.sync.model.NeTopo;
import com.misara.srv.sync.model.SubMapTopo;
import com.misara.srv.sync.model.TopoNode;
import com.misara.srv.sync.model.ViewWithNodesReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 拓扑同步公共接口
 */
public final class CommonUtil {

    /**
     * The logger is obtained for FullSyncService, so these messages appear under that class's
     * logger name rather than this one's.
     */
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(FullSyncService.class);

    private static final String NE = "NE";

    private static final String SUBNET = "Subnet";

    private static final String RADIOLINK = "RadioLink";

    private static final String OTNSITE = "OTNSite";

    private static final String RADIOLINKPSN = "RadioLinkPSN";

    private static final String DOMAINTYPE = "domainType";

    private static final String COMMONUUID = "commonuuid";

    private static final String SHOWNAME = "showName";

    private static final String UUID = "uuid";

    private static final String DSRCRESID = "dsrcResID";

    private static final String OTHER = "OTHER";

    private static final String NEPRODUCTNAME = "productName";

    private static final String SUBNETPARENTID = "parentSubnetID";

    private static final String OTNSITEDOMAINTYPE = "domainType";

    private static final String AENDDEVICEID = "aEndDeviceID";

    private static final String ZENDDEVICEID = "zEndDeviceID";

    /**
     * COLUMNSMAP stores these arrays by reference, so getColumnByType and getSyncParam hand out
     * these very arrays; writing to a returned array or list changes it for every later lookup.
     */
    private static final String[] NE_COLUMNS = new String[]{UUID, SHOWNAME, "subnetID", NEPRODUCTNAME, DSRCRESID, "manufacturer", "dsrcID", "ismonitored", "area2", DOMAINTYPE, COMMONUUID};

    private static final String[] SUBNET_COLUMNS = new String[]{UUID, SHOWNAME, SUBNETPARENTID, DSRCRESID, "dsrcID", "ismonitored", "area2", DOMAINTYPE, COMMONUUID};

    private static final String[] OTNSITE_COLUMNS = new String[]{UUID, SHOWNAME, DSRCRESID, "dsrcID", OTNSITEDOMAINTYPE, COMMONUUID};

    /**
     * Base link columns: OTHER maps to this array as is, while initColumnsMap builds a 10-element
     * copy ending in siteLinkID for the two radio link types.
     */
    private static final String[] LINK_COLUMNS = new String[]{UUID, SHOWNAME, AENDDEVICEID, ZENDDEVICEID, "linkType", DSRCRESID, "ismonitored", DOMAINTYPE, COMMONUUID};

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throw
     * UnsupportedOperationException.
     */
    private static final List<String> DSRCIDLIST_SQMNESCAN = Arrays.asList("misaRa", "1", "SQM");

    /**
     * The keys are upper-cased type names plus OTHER. The map is filled by initColumnsMap when the
     * class loads, before any sync thread reads it.
     */
    private static final Map<String, String[]> COLUMNSMAP = new HashMap<>();

    static {
        initColumnsMap();
    }

    private CommonUtil() {

    }

    public static List<String> getDsrcidlistSqmnescan() {
        return DSRCIDLIST_SQMNESCAN;
    }

    /**
     * 创建同步任务
     *
     * @return 响应内容,失败时为null
     * @throws ServiceException
     */
    public static String createSyncTask() throws ServiceException {
        LOGGER.warn("[TopoSyncInfo] createSyncTask start");

        RestfulParametes restfulParametes = new RestfulParametes();
        // The POST carries empty parameters; only a null response counts as failure here, so the
        // body is returned whatever the status code.
        RestfulResponse syncTaskRsp = new RestAdapter(RestfulBackendProxy.getRestful()).post("/rest/phytopoviewservice/v1/101/objects/condition", restfulParametes);

        if (null == syncTaskRsp) {
            LOGGER.warn("[TopoSyncException] createSyncTask failed");
            return null;
        }
        LOGGER.warn("[TopoSyncInfo] createSyncTask end");

        return syncTaskRsp.getResponseContent();
    }

    /**
     * 根据emsid获取ServiceItem
     *
     * @param emsId           :
     * @param serviceItemList :
     * @return
     * @see
     */
    public static ServiceItem getServiceItemByEmsid(String emsId, List<ServiceItem> serviceItemList) {
        LOGGER.warn("[TopoSyncInfo] getServiceItemByEmsid {}", emsId);
        LOGGER.warn("[TopoSyncInfo] serviceItemList {}", JsonUtil.toJson(serviceItemList));

        // Null comes back only for a null or empty list; from here on the first item is the
        // default, so an empty emsId or one that matches nothing yields item 0. Example: emsIDs 3
        // and 7 with emsId "7" give the second item, with "9" the first.
        ServiceItem result = null;
        if (CollectionUtils.isEmpty(serviceItemList)) {
            return result;
        }

        result = serviceItemList.get(0);
        if (StringUtils.isEmpty(emsId)) {
            return result;
        }

        // A non-numeric emsId makes parseInt throw NumberFormatException, which is not caught; if
        // several items share the id, the first one wins.
        int id = Integer.parseInt(emsId);
        for (ServiceItem item : serviceItemList) {
            if (item.getEmsID() == id) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * 提交节点信息接口
     *
     * @param tmpReq
     * @param condition
     * @throws ServiceException
     */
    public static void commitNodeData(ViewWithNodesReq tmpReq, String condition, int restTimeOut, int bodySize, String conditionUrl) throws ServiceException {
        RestfulParametes commitParam = new RestfulParametes();
        // The request object is serialized to JSON and sent as the raw body with the matching
        // content type header.
        commitParam.setRawData(JsonUtil.toJson(tmpReq));
        commitParam.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(restTimeOut);
        restfulOptions.setBodySize(bodySize);
        // condition is appended to conditionUrl with no separator, so any slash or query prefix
        // must already be in one of them; the status is only logged and a non-success code does
        // not throw.
        RestfulResponse restRsp = new RestAdapter(RestfulBackendProxy.getRestful()).post(conditionUrl + condition, commitParam, restfulOptions);
        LOGGER.warn("[TopoSyncInfo] commitNodeData end, status is {}", restRsp.getStatus());
    }

    /**
     * 提交链路信息接口
     *
     * @param tmpReq
     * @param condition
     * @throws ServiceException
     */
    public static void commitLinkData(ViewWithNodesReq tmpReq, String condition, int restTimeOut, int bodySize, String conditionUrl) throws ServiceException {
        RestfulParametes commitParam = new RestfulParametes();
        commitParam.setRawData(JsonUtil.toJson(tmpReq));
        commitParam.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(restTimeOut);
        restfulOptions.setBodySize(bodySize);
        // Builds exactly the same request as commitNodeData; only the log text differs.
        RestfulResponse restRsp = new RestAdapter(RestfulBackendProxy.getRestful()).post(conditionUrl + condition, commitParam, restfulOptions);
        LOGGER.warn("[TopoSyncInfo] commitLinkData end, status is {}", restRsp.getStatus());
    }

    /**
     * 转化dsrcid
     *
     * @param dsrcID  :
     * @param mapDsrc :
     * @return
     * @see
     */
    public static String getDsrc(String dsrcID, Map<String, String> mapDsrc) {
        // A null or empty dsrcID is returned unchanged without touching mapDsrc; when no entry
        // matches, the result is "" rather than null.
        if (StringUtils.isEmpty(dsrcID)) {
            return dsrcID;
        }

        String dsrc = "";
        for (Map.Entry<String, String> entry : mapDsrc.entrySet()) {

            // Each value is first compared to dsrcID as text, ignoring case; the first entry
            // matching by either test supplies its key, so with several overlapping entries the
            // map's iteration order decides.
            if (entry.getValue().equalsIgnoreCase(dsrcID)) {
                dsrc = entry.getKey();
                break;
            }
            // Both values are parsed after the string comparison, so an exact match needs no
            // number, but any other non-numeric value throws.
            if ((Integer.parseInt(entry.getValue()) & Integer.parseInt(dsrcID)) > 0) {
                // Values act as bit masks: value "6" and dsrcID "2" give 6 & 2 = 2 > 0, a match,
                // while "4" and "2" give 0 and the loop goes on.
                dsrc = entry.getKey();
                break;
            }
        }
        return dsrc;
    }

    /**
     * 去掉domainType中的方括号
     *
     * @param domainType :
     * @return
     */
    public static String replaceDomainType(String domainType) {
        // Every square bracket is removed wherever it occurs, so "[a,b]" becomes "a,b"; a null
        // argument throws.
        return domainType.replace("[", "").replace("]", "");
    }

    /**
     * 获取DsrcResID后缀,有E,M,N,E的返回具体的一个
     *
     * @param dsrcResID :
     * @return
     * @see
     */
    public static String getDsrcResIDSuffix(String dsrcResID) {
        if (dsrcResID == null || !dsrcResID.contains(",")) {
            return dsrcResID;
        }

        if (isOTNSite(dsrcResID)) {
            // For OTN-site ids the substring starts at the first comma and keeps it, so "x,ONE=5"
            // becomes ",ONE=5".
            int index = dsrcResID.indexOf(',');
            return dsrcResID.substring(index);
        } else {
            // Otherwise the last comma-separated part is kept, so "a,b,c" gives "c". split drops
            // trailing empty parts, so "a,b," gives "b", and an id made only of commas yields an
            // empty array and throws.
            String[] eMandNE = dsrcResID.split(",");
            return eMandNE[eMandNE.length - 1];
        }
    }

    /**
     * @Title: getInvIdByResId
     * @Description: 根据dsrcResID取网元的invid
     */
    public static String getInvIdByResId(String resId, Map<String, TopoNode> dsrcResidNodeMap) {
        String invid = "";

        TopoNode node = dsrcResidNodeMap.get(resId);
        if (null != node) {
            invid = node.getInvid();
        }

        return invid;
    }

    /**
     * 判断是否是OTN站点
     *
     * @param resId :
     * @return
     * @see
     */
    public static boolean isOTNSite(String resId) {
        boolean bIsOTNSite = false;
        // The marker may appear anywhere in resId; a null resId throws.
        if (resId.contains("ONE=")) {
            bIsOTNSite = true;
        }

        return bIsOTNSite;
    }

    /**
     * 根据dsrcResID取网元的pid
     *
     * @param resId         :
     * @param dsrcResidNodeMap :
     * @return
     * @see
     */
    public static String getPidByResId(String resId, Map<String, TopoNode> dsrcResidNodeMap) {
        String pid = "";

        TopoNode node = dsrcResidNodeMap.get(resId);
        if (null != node) {
            pid = node.getPid();
        }

        return pid;
    }

    /**
     * 根据子网去最小位置
     *
     * @param key            :
     * @param xStr           :
     * @param yStr           :
     * @param minPositionMap :
     * @see
     */
    public static void findMiniPostion(String key, String xStr, String yStr, Map<String, Position> minPositionMap) {
        // Only values starting with "-" are parsed; empty or non-negative strings count as 0, so a
        // stored minimum never rises above 0. A "-" followed by non-numeric text throws
        // NumberFormatException.
        float minPosX = 0;
        float minPosY = 0;
        if (!StringUtils.isEmpty(xStr) && xStr.startsWith("-")) {
            minPosX = Float.parseFloat(xStr);
        }
        if (!StringUtils.isEmpty(yStr) && yStr.startsWith("-")) {
            minPosY = Float.parseFloat(yStr);
        }
        // Example: the first call for a key with ("-5", "3") stores (-5, 0); a later call with
        // ("-2", "-8") keeps x at -5 and lowers y to -8, updating the stored Position in place.
        if (minPositionMap.containsKey(key)) {
            float currMinX = minPositionMap.get(key).getXAxis();
            float currMinY = minPositionMap.get(key).getYAxis();
            if (minPosX > currMinX) {
                minPosX = currMinX;
            }
            if (minPosY > currMinY) {
                minPosY = currMinY;
            }
            minPositionMap.get(key).setXAxis(minPosX);
            minPositionMap.get(key).setYAxis(minPosY);
        } else {
            Position position = new Position();
            position.setXAxis(minPosX);
            position.setYAxis(minPosY);
            minPositionMap.put(key, position);
        }
    }

    /**
     * 变换
     *
     * @param rsp      :
     * @param topoInfo :
     * @see
     */
    public static void changeTopoInfo(ResultObj<GetNeTopoInfosResp> rsp, GetNeTopoInfosResp topoInfo) {
        Map<String, Object> positionMap = null;
        // Anything other than a Map in the mo is ignored, and topoInfo is left unchanged.
        if (rsp.getMo() instanceof Map) {
            positionMap = (Map<String, Object>) rsp.getMo();
            Object neTopeObj = positionMap.get("neTopo");
            List<NeTopo> neTopos = null;
            if (neTopeObj instanceof List) {
                // The casts are unchecked, so element types are not verified here; the lists are
                // appended to topoInfo's existing lists, which must be non-null and mutable, and
                // repeated calls accumulate entries.
                neTopos = (List<NeTopo>) neTopeObj;
                topoInfo.getNeTopo().addAll(neTopos);
            }

            Object subMapObj = positionMap.get("subMapTopo");
            List<SubMapTopo> subMapList = null;
            if (subMapObj instanceof List) {
                subMapList = (List<SubMapTopo>) subMapObj;
                topoInfo.getSubMapTopo().addAll(subMapList);
            }
        }
    }

    /**
     * 初始化COLUMNSMAP
     *
     * @see
     */
    private static void initColumnsMap() {
        // Keys are upper-cased with Locale.ENGLISH, as the lookups upper-case resType, so
        // "radiolink" and "RadioLink" both find "RADIOLINK".
        COLUMNSMAP.put(NE.toUpperCase(Locale.ENGLISH), NE_COLUMNS);
        COLUMNSMAP.put(SUBNET.toUpperCase(Locale.ENGLISH), SUBNET_COLUMNS);
        COLUMNSMAP.put(OTNSITE.toUpperCase(Locale.ENGLISH), OTNSITE_COLUMNS);

        // A new array holds the link columns plus siteLinkID at the last index, and one array
        // instance is shared by both radio link keys.
        String[] resColumns = new String[LINK_COLUMNS.length + 1];
        System.arraycopy(LINK_COLUMNS, 0, resColumns, 0, LINK_COLUMNS.length);
        resColumns[LINK_COLUMNS.length] = "siteLinkID";

        COLUMNSMAP.put(RADIOLINK.toUpperCase(Locale.ENGLISH), resColumns);
        COLUMNSMAP.put(RADIOLINKPSN.toUpperCase(Locale.ENGLISH), resColumns);
        COLUMNSMAP.put(OTHER, LINK_COLUMNS);
    }

    /**
     * 根据type 获取属性
     *
     * @param resType :
     * @return
     * @see
     */
    public static String[] getColumnByType(String resType) {
        // The map is filled when the class loads. Both public lookups repeat this check.
        if (COLUMNSMAP.isEmpty()) {
            initColumnsMap();
        }
        // A null resType throws here. Example: "FiberLink" has no key, so LINK_COLUMNS is
        // returned, while "subnet" returns SUBNET_COLUMNS.
        String resTypeUpper = resType.toUpperCase(Locale.ENGLISH);
        String[] resColumns = null;
        if (COLUMNSMAP.containsKey(resTypeUpper)) {
            resColumns = COLUMNSMAP.get(resTypeUpper);
        } else {
            resColumns = COLUMNSMAP.get(OTHER);
        }

        return resColumns;
    }

    /**
     * 根据resType获取同步属性列表
     *
     * @param resType :
     * @return
     * @see
     */
    public static List<String> getSyncParam(String resType) {
        if (COLUMNSMAP.isEmpty()) {
            initColumnsMap();
        }

        List<String> propertyList = null;
        String resTypeUpper = resType.toUpperCase(Locale.ENGLISH);
        if (COLUMNSMAP.containsKey(resTypeUpper)) {
            // Arrays.asList wraps the shared array without copying, so the list is fixed-size and
            // set writes through to COLUMNSMAP.
            propertyList = Arrays.asList(COLUMNSMAP.get(resTypeUpper));
        } else {
            propertyList = (COLUMNSMAP.get(OTHER) == null) ? new ArrayList<>() : Arrays.asList(COLUMNSMAP.get(OTHER));
        }

        return propertyList;
    }

    @Data
    public static class Position {
        float xAxis;
        float yAxis;

    }
}
