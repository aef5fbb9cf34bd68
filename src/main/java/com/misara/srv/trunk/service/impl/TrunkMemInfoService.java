/*
 * Answers trunk queries against the inventory and history REST services. getTrunkMemInfo resolves
 * a trunk's CTP member ids through getTrunkMemIDList, then fetches those CTPs and copies uuid,
 * showname and speed into the response, marking it OK or FAIL. getTrunkInfoByNE walks the
 * relations from a network element to its FTPs and keeps the FTPs that have CTPs. It then builds a
 * history request filtered to those ids over the last 15 minutes, which getHistoryData sends in
 * ranged pages and parses with the shared ObjectMapper. ServiceException is logged rather than
 * thrown, so callers see a FAIL status or a null result.
 */
package com.misara.srv.trunk.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;
import com.huawei.puer.svc.phytopoviewservice.model.TrunkMemberInfo;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.common.util.RestTransferUtil;
import com.misara.cbb.data.history.HistoryDataReq;
import com.misara.cbb.data.history.HistoryDataRsp;
import com.misara.cbb.data.history.RecordRange;
import com.misara.cbb.dataquery.history.req.Condition;
import com.misara.cbb.dataquery.history.req.Expression;
import com.misara.cbb.dataquery.history.req.Filter;
import com.misara.cbb.sysconfig.inventory.msg.MSG_SBI_RSP_INV;
import com.misara.cbb.sysconfig.inventory.util.InvEMSService;
import com.misara.srv.trunk.model.DataRsp;
import com.misara.srv.trunk.service.inf.ITrunkMemInfoService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("trunkMemInfoService")
public class TrunkMemInfoService implements ITrunkMemInfoService {

    /* LOG */
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(TrunkMemInfoService.class);

    /* 返回目标uuid， 用于查询获得目的uuid */
    private static final String DST_UUID = "dst_uuid";

    /* 分钟转换为毫秒 */
    private static final long MINUTE_TO_MILLISECONDS = 60000;

    /**
     * Shared Jackson mapper that getHistoryData uses to turn the history service's JSON body into
     * a HistoryDataRsp.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public GetTrunkMemInfoRsp getTrunkMemInfo(String trunkid) {
        GetTrunkMemInfoRsp trunkMemInforsp = new GetTrunkMemInfoRsp();
        List<String> ctpidList = getTrunkMemIDList(trunkid);
        // No member ids, including when the link lookup failed, is reported as OK with no members
        // rather than FAIL, and the CTP query is skipped.
        if (ctpidList.isEmpty()) {
            trunkMemInforsp.setStatus("OK");
            return trunkMemInforsp;
        }
        try {
            // 查询CTP数据
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.put("dst_type", "CTP");
            // The filter is sent as JSON mapping uuid to the whole id list, e.g.
            // {"uuid":["c1","c2"]}, so one request fetches every member.
            Map<String, List<String>> pro2value = new HashMap<String, List<String>>();
            pro2value.put("uuid", ctpidList);
            restfulParametes.put("filter", JsonUtil.toJson(pro2value));
            String url = "/rest/invdcservice/v1/datasync/CTP";
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(url, restfulParametes);

            LOGGER.warn("[Commoninfo]: response  = {}", response.getResponseContent());
            // The body is read into a raw DataRsp, so data arrives as a list of maps keyed by
            // attribute name; the cast only fixes the static type.
            DataRsp<List<Map<String, Object>>> rsp = (DataRsp<List<Map<String, Object>>>) RestTransferUtil.transferResponse(response.getResponseContent(), DataRsp.class);
            List<Map<String, Object>> result = rsp.getData();
            // An empty or missing CTP list after member ids were found counts as a failure, unlike
            // the empty-id case above.
            if (result == null || result.isEmpty()) {
                LOGGER.warn("[NULL], result is null ");
                trunkMemInforsp.setStatus("FAIL");
                return trunkMemInforsp;
            }
            /* 拼出来返回 */
            for (Map<String, Object> m : result) {
                // Entries lacking any of uuid, speed or showname are skipped without changing the
                // status, so the response can hold fewer members than ids; speed is stored as the
                // configured bandwidth string.
                if (null != m.get("uuid") && null != m.get("speed") && null != m.get("showname")) {
                    TrunkMemberInfo e = new TrunkMemberInfo();
                    e.setUUID(m.get("uuid").toString());
                    e.setName(m.get("showname").toString());
                    e.setCfgbandwidth(m.get("speed").toString());
                    trunkMemInforsp.getMemInfo().add(e);
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("[ServiceException]: getTrunkMemInfo error {}", e.getMessage());
            trunkMemInforsp.setStatus("FAIL");
            return trunkMemInforsp;
        }
        trunkMemInforsp.setStatus("OK");
        return trunkMemInforsp;
    }

    /**
     * Returns the dst_uuid of each link from the given trunk to a CTP. It never returns null: it
     * gives an empty list when the response is null, reports zero rows, or the call throws
     * ServiceException.
     */
    private List<String> getTrunkMemIDList(String trunkid) {
        List<String> ptpidList = null;
        // 查询逻辑链路
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            String url = "/rest/invdcservice/v1/relation/FTP/links";
            restfulParametes.put("dst_type", "CTP");
            restfulParametes.put("src_uuids", trunkid);
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(url, restfulParametes);
            LOGGER.warn("[Commoninfo]: response  = {}", response.getResponseContent());
            DataRsp<List<Map<String, Object>>> rsp = (DataRsp<List<Map<String, Object>>>) RestTransferUtil.transferResponse(response.getResponseContent(), DataRsp.class);
            // A zero row count is taken as no links even if data is present, so data is read only
            // when row is non-zero.
            if (rsp==null || rsp.getRow() == 0) {
                LOGGER.warn("[NULL], result is null ");
                return new ArrayList<String>();
            }
            ptpidList = new ArrayList<String>(rsp.getData().size());
            for (Map<String, Object> m : rsp.getData()) {
                // Each link entry must carry dst_uuid; the list keeps the service's order and any
                // duplicates.
                ptpidList.add(m.get(DST_UUID).toString());
            }
        } catch (ServiceException e) {
            LOGGER.error("[ServiceException]: get FTP links error {}", e.getMessage());
        }
        if (ptpidList == null) {
            ptpidList = new ArrayList<String>();
        }
        return ptpidList;

    }

    /**
     * Returns null when the network element has no FTP relations or when an inventory call throws
     * ServiceException; otherwise returns whatever getHistoryData produced.
     */
    @Override
    public HistoryDataRsp getTrunkInfoByNE(String neuuid) {
        // 接口含义为查询网元上所有的trunk带宽的信息
        //step by step 通过网元 找到 链路，然后通过链路找到TRUNKID.
        HistoryDataRsp rsp = null;
        StringBuilder trunkuuidlistStrBuf = new StringBuilder();
        try {
            InvEMSService invSrv = new InvEMSService();
            MSG_SBI_RSP_INV<List<Map<String, Object>>> result = invSrv.queryRelationBySrcUuid("ME",
                "FTP", 
                neuuid);
            List<Map<String, Object>> dataresult = result.getData();
            if (dataresult == null || dataresult.isEmpty()) {
                LOGGER.warn("[NULL], result is null ");
                return rsp;
            }
            // An FTP is kept only if a second lookup finds at least one CTP under it, costing one
            // inventory call per FTP. Kept ids are single-quoted and comma-joined, e.g. FTPs a and
            // b become 'a','b'.
            for (Map<String, Object> m : dataresult) {
                if (null != m.get(DST_UUID)) {
                    MSG_SBI_RSP_INV<List<Map<String, Object>>> trunkUuids =invSrv.queryRelationBySrcUuid(
                        "FTP",
                        "CTP",
                        m.get(DST_UUID).toString());
                    if(trunkUuids.getData()==null || trunkUuids.getData().isEmpty()){
                        continue;
                    }else{
                        if(trunkuuidlistStrBuf.length()!=0)
                            trunkuuidlistStrBuf.append(',');
                        trunkuuidlistStrBuf.append('\'');
                        trunkuuidlistStrBuf.append(m.get(DST_UUID).toString());
                        trunkuuidlistStrBuf.append('\'');
                    }
                }
            }
            List<String> propertiesList=new ArrayList<String>();
            propertiesList.add("1002");
            propertiesList.add("1011");
            propertiesList.add("1010");
            propertiesList.add("1004");
    
            List<String> indicatorsList=new ArrayList<String>();
            indicatorsList.add("10032");
            Expression invExp=new Expression();
            invExp.setId("condition");
            invExp.setName("1004");
            invExp.setOperator("in");
            String trunkuuidlistStr = trunkuuidlistStrBuf.toString();
            // The in-list is wrapped in parentheses, giving ('a','b'); if no FTP had CTPs the
            // value is ().
            invExp.setValue("("+trunkuuidlistStr+")");
            List<Expression> invExpList=new ArrayList<Expression>();
            invExpList.add(invExp);
            
            
            Condition invtFilter=new Condition();
            invtFilter.setCondList(invExpList);
            invtFilter.setCriteria("condition");
    
            Filter filter=new Filter();
            filter.setInvFilter(invtFilter);
            filter.setDataFilter(null);
            filter.setOperator(null);
            HistoryDataReq req = new HistoryDataReq();
            req.setType("2080");
            //获取15分钟内的数据
            int period = 15;
            long endTime = (new Date()).getTime();
            // The window is the 15 minutes before now: 15 × 60000 = 900000 ms subtracted from the
            // current epoch milliseconds.
            long startTime = endTime - MINUTE_TO_MILLISECONDS * period;
            req.setStartTime(startTime );
            req.setEndTime(endTime);
            req.setPeriod(period);
            req.setProperties(propertiesList);
            req.setIndicators(indicatorsList);
            req.setFilter(filter);
            // Order and range are left empty here because getHistoryData sets the range for each
            // page.
            req.setOrder(null);
            req.setRange(null);
            
            String historySrvUrl = "/rest/misara/svc-history/v1/datas/report";
            rsp = getHistoryData(historySrvUrl,req);
            return rsp;
        } catch (ServiceException e) {
            LOGGER.error("[ServiceException]: getTrunkUUIDByNE error {}", e.getMessage());
            return rsp;
        }
    }
    /** 
     * 批量查询历史数据
     * @param historySrvUrl
     * @param req
     * @return
     * @throws ServiceException 
     */
    private HistoryDataRsp getHistoryData(String historySrvUrl,
        HistoryDataReq req) throws ServiceException {
        HistoryDataRsp rsp = null;
        LOGGER.error("[Begin], begin getHistoryData: {}", JsonUtil.toJson(req));
        RestfulParametes restfulParametes = new RestfulParametes();
        try {
            // Pages are numbered from 1 with inclusive ends: the first pass asks for records 1 to
            // 2000 and leaves num at 2001, so a following page would cover 2001 to 4000.
            long num = 1L;
            long batchsize = 2000L;
            //这里不知道数据量，所以用num自增到total 
            long total = 0;
            RecordRange range = new RecordRange();
            do {
                range.setStart(num);
                range.setEnd((num + batchsize - 1));
                req.setRange(range);
                num += batchsize;                
                String reqJSON = RestTransferUtil.tansferRequest(req);

                LOGGER.error("[Commoninfo]: get history data by req: {}", reqJSON);
                // The whole request, range included, is sent as one JSON query parameter named
                // request.
                restfulParametes.put("request",reqJSON);
                RestfulOptions restfulOptions = new RestfulOptions();
                // Each page call gets a 120000 ms (two-minute) timeout.
                restfulOptions.setRestTimeout(120000);
                RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(historySrvUrl, restfulParametes, restfulOptions);
                LOGGER.warn("[Commoninfo]: get history data from service: {}", response.getResponseContent());
                // Each pass replaces rsp, so the result holds only the last page parsed.
                rsp = mapper.readValue(response.getResponseContent(), HistoryDataRsp.class);
            }while (num <= total);
            LOGGER.warn("[Commoninfo]:get history data by req, total records: {}", 
                null != rsp.getResultSet()? rsp.getResultSet().size() : "-1");
        } catch (ServiceException e) {
            LOGGER.error("[ServiceException]: get historydata from srv failed exp is {}", e.getMessage());
        } catch (IOException e){
            LOGGER.error("[ServiceException]: transfter string to historyrsp json failed");
        }
        return rsp;
    }
}
