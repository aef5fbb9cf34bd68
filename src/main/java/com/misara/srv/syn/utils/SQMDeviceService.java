/*
 * Pulls network element inventory from a paged REST inventory service and turns it into topology
 * input. getGPInv requests one resource type page by page, merges the pages by record key and
 * flattens them into attribute maps without empty values; getAllData only logs and delegates to
 * it. getAllNodeList reads external probes, NodeBs and RNCs in that order, converts each list
 * through changeToTopoData and also records probe monitoring flags in a map the caller passes in.
 * getALLNEWithAtom reuses the same fetch to collect the host ids of AtomMeter resources.
 */
package com.misara.srv.syn.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.misara.cbb.common.api.RestSender;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.srv.sync.model.TopoNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SQMDeviceService {
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(SQMDeviceService.class);

    /**
     * Comma-separated attribute names sent as the property list; only the probe list asks for
     * ismonitored, so the monitor map can be filled from probes alone.
     */
    private static final String EXTPROBE_COLUMNS = "ismonitored,uuid,showName,dsrcResID,subnetID,area2,domainType";
    private static final String NODEB_COLUMNS =
            "uuid,showName,dsrcResID,subnetID,area2,domainType,manageIpAddr,ipAddress";
    private static final String RNC_COLUMNS = "uuid,showName,dsrcResID,subnetID,area2,domainType";

    private static final String EXTPROBE = "ExternalProbe";
    private static final String NODEB = "Nodeb";
    private static final String RNC = "RNC";
    private static final String ATOMMETER = "AtomMeter";
    private static final String EXTPROBE_TYPE = "NEU";
    private static final String NODEB_TYPE = "NODEB";
    private static final String RNC_TYPE = "RNC";
    private static final int CLASSID_NE = 2;
    private static final int MAX_SHOWNAME_LEN = 255;
    private static final int SIZEPERPAGE = 3000;
    /**
     * Appended to a node's memo after the cityName token is replaced by the area2 value, e.g.
     * area2 "C1" gives "$CITY_NAME=C1$".
     */
    private static final String CITY_NAME_CONTAINER = "$CITY_NAME=cityName$";
    private static final String CITY_FILED_IN_LOJING = "area2";

    /**
     * desc: Collect the host NE ids of all AtomMeter resources.
     */
    public Set<String> getALLNEWithAtom() {
        Set<String> neWithAtomSet = new HashSet<>();
        // Only hostNEId is requested, so records without a non-empty hostNEId are dropped by
        // getGPInv, and repeated host ids collapse into one set entry.
        List<Map<String, Object>> arList = getAllData("hostNEId", ATOMMETER);
        for (Map<String, Object> ar : arList) {
            Object neId = ar.get("hostNEId");
            if (neId instanceof String) {
                neWithAtomSet.add((String) neId);
            }
        }
        return neWithAtomSet;
    }

    /**
     * The caller's isMonitorMap is written to, not cleared: a probe uuid maps to true only when
     * ismonitored is exactly "1". Probes without a non-empty ismonitored get no entry, because
     * getGPInv drops empty attributes. A failed fetch for one type adds nothing for that type
     * while the other types are still returned.
     */
    public List<TopoNode> getAllNodeList(Map<String, Boolean> isMonitorMap) {
        List<TopoNode> topoNodeList = new ArrayList<>();
        List<Map<String, Object>> probeList = getAllData(EXTPROBE_COLUMNS, EXTPROBE);
        for (Map<String, Object> objmap : probeList) {
            if (objmap.containsKey("ismonitored")) {
                isMonitorMap.put(objmap.get("uuid").toString(), "1".equals(objmap.get("ismonitored")));
            }
        }
        topoNodeList.addAll(changeToTopoData(probeList, EXTPROBE_TYPE));

        List<Map<String, Object>> nodebList = getAllData(NODEB_COLUMNS, NODEB);
        topoNodeList.addAll(changeToTopoData(nodebList, NODEB_TYPE));

        List<Map<String, Object>> rncList = getAllData(RNC_COLUMNS, RNC);
        topoNodeList.addAll(changeToTopoData(rncList, RNC_TYPE));

        return topoNodeList;
    }

    /**
     * Every node gets classid 2, dn "0" and the given type; the memo starts as the uuid and gains
     * the city suffix when area2 is present, e.g. uuid "u1" with area2 "C1" becomes
     * "u1$CITY_NAME=C1$". The String casts hold because getGPInv stores only String values, and a
     * missing domainType becomes the text "null" through String.valueOf.
     */
    private List<TopoNode> changeToTopoData(List<Map<String, Object>> datas, String neType) {
        List<TopoNode> topoNodeList = new ArrayList<>(datas.size());
        for (Map<String, Object> data : datas) {
            TopoNode node = new TopoNode();
            node.setClassid(CLASSID_NE);
            node.setInvid((String) data.get("uuid"));
            node.setName((String) data.get("showName"));
            node.setPid((String) data.get("subnetID"));
            node.setDomainType(String.valueOf(data.get("domainType")));
            node.setType(neType);
            node.setDn("0");
            node.setMemo((String) data.get("uuid"));

            LOGGER.info("Node {}:{} before set cityInfo : description : {}", node.getId(), node.getName(),
                node.getMemo());
            String area2Info = (String) data.get(CITY_FILED_IN_LOJING);
            if (area2Info == null) {
                LOGGER.warn("Node has no area2 msg");
            } else {
                String cityInfo = CITY_NAME_CONTAINER.replace("cityName", area2Info);
                node.setMemo(node.getMemo() + cityInfo);
            }

            LOGGER.info("Node {}:{} after set cityInfo : description : {}", node.getId(), node.getName(),
                node.getMemo());
            topoNodeList.add(node);
        }
        return topoNodeList;
    }

    /**
     * Repeats the GET with pageNumber 1, 2, 3 and so on while a page returns exactly SIZEPERPAGE
     * records; e.g. 6500 records come as pages of 3000, 3000 and 500, while exactly 6000 need a
     * third, empty page to stop. Any ServiceException discards the pages already read and returns
     * an empty list.
     */
    private List<Map<String, Object>> getGPInv(String resType, String attrs) {
        String listPath = "/rest/perfinvolapanlyservice/v1/invdata/solutiontype/-1/resspec/";
        String url = listPath + resType;
        int pageNumber = 1;
        int getNumber = 0;
        // Keyed by record key in arrival order, so a record repeated across pages keeps its first
        // position but takes the later values.
        Map<String, Map<String, String>> data = new LinkedHashMap<>(1);
        RestfulParametes param = new RestfulParametes();
        // One parameter object serves every page; only pageNumber changes, and the property list
        // is sent as a JSON array of the column names.
        param.put("propertyList", JsonUtil.toJson(attrs.split(",")));
        do {
            param.put("pageNumber", String.valueOf(pageNumber));
            param.put("sizePerPage", String.valueOf(SIZEPERPAGE));
            GPInvResponse response;
            try {
                response = RestSender.get(url, param, GPInvResponse.class);
                getNumber = response.getCurrentBatchCount();
                data.putAll(response.getData());
                pageNumber++;
            } catch (ServiceException e) {
                LOGGER.error("[ServiceException]:getGPInv error {}", e.getMessage());
                return Collections.emptyList();
            }
            LOGGER.info("[INFO] response is " + JsonUtil.toJson(response));
        } while (getNumber == SIZEPERPAGE);
        // Null or empty attribute values are dropped, then records left with no attributes are
        // skipped, so callers must treat any column as possibly absent.
        List<Map<String, Object>> result = new ArrayList<>(data.size());
        for (Map<String, String> d : data.values()) {
            Map<String, Object> t = new HashMap<>(d.size());
            for (Map.Entry<String, String> e : d.entrySet()) {
                if (!StringUtils.isEmpty(e.getValue())) {
                    t.put(e.getKey(), e.getValue());
                }
            }
            if (!t.isEmpty()) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * The arguments reach getGPInv in the opposite order.
     */
    private List<Map<String, Object>> getAllData(String attrs, String resType) {
        LOGGER.warn("[SQMDeviceService][getAllData]  resType= {}", resType);
        return getGPInv(resType, attrs);
    }

    /**
     * Target of the response deserialization: data maps each record key to its
     * attribute-name/value map, and currentBatchCount, the size of the returned page, decides
     * whether getGPInv asks for another page.
     */
    private static class GPInvResponse {

        /**
         * errorcode.
         */
        private int errorCode;

        /**
         * errorMessage.
         */
        private String errorMessage;

        /**
         * data.
         */
        private Map<String, Map<String, String>> data;

        /**
         * currentBatchCount.
         */
        private int currentBatchCount;

        private int totalRecords;

        /**
         * Get data.
         *
         * @return data
         */
        public final Map<String, Map<String, String>> getData() {
            return data;
        }

        /**
         * Set data.
         *
         * @param data data
         */
        public final void setData(Map<String, Map<String, String>> data) {
            this.data = data;
        }

        /**
         * Get errorCode.
         *
         * @return errorCode
         */
        public final int getErrorCode() {
            return errorCode;
        }

        /**
         * Set errorCode.
         *
         * @param errorCode errorCode
         */
        public final void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Get currentBatchCount.
         *
         * @return currentBatchCount
         */
        public final int getCurrentBatchCount() {
            return this.currentBatchCount;
        }

        /**
         * Set currentBatchCount.
         *
         * @param currentBatchCount currentBatchCount
         */
        public final void setCurrentBatchCount(int currentBatchCount) {
            this.currentBatchCount = currentBatchCount;
        }

        /**
         * Get errorMessage.
         *
         * @return errorMessage
         */
        public final String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Set errorMessage.
         *
         * @param errorMessage errorMessage
         */
        public final void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * get the total Records.
         * 
         * @return return the total Records
         */
        public final int getTotalRecords() {
            return totalRecords;
        }

        public final void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }
    }
}
