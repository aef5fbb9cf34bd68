/*
 * Answers the alarm web's data requests by calling other platform REST services for topology
 * history data, indicator settings, license function checks, inventory id mappings, domain types,
 * and alarm counts and details. The alarm paths share one pipeline: createQuery builds an "and"
 * filter, getAlarmCsnsList posts it to the fault service to get the matching csns, and
 * getAlarmDetailByCsns fetches the records for those csns in batches of 500 through scroll
 * queries. getAllAlarmInfo folds the records into per-device and per-link severity counts, while
 * getAlarmDetails returns the records themselves with their numeric fields typed. Current and
 * history alarms are fetched separately and then merged, and history records get a marker appended
 * to their moi. Remote failures are logged and turned into null, empty or default results; only
 * the parameter checks throw.
 */
package com.misara.srv.alarmweb.impl;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.puer.app.phytopoviewwebsite.entity.AlarmStatistics;
import com.misara.cbb.common.log.LogLevel;
import com.misara.cbb.common.log.LogResult;
import com.misara.cbb.common.log.OperationLogUtils;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.resthelper.RestfulProxy;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.common.util.SysEnvironment;
import com.misara.cbb.sdk.perfinv.PerfInvDatas;
import com.misara.cbb.sdk.perfinv.PerfInvService;
import com.misara.srv.alarmweb.inf.IAlarmInfoDataService;
import com.misara.srv.alarmweb.perf.AlarmCsnsList;
import com.misara.srv.alarmweb.perf.AlarmQueryParam;
import com.misara.srv.alarmweb.perf.Query;
import com.misara.srv.alarmweb.perf.ScrollQueryParam;
import com.misara.srv.alarmweb.perf.ScrollQueryResult;
import com.misara.srv.modelweb.ParamCheckUtil;
import com.misara.srv.modelweb.UIDMappingRsp;
import com.misara.srv.sync.model.UIDMapping;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Holds no instance fields, so every call builds its own request, filter and batching objects and
 * the bean can serve calls independently.
 */
@Component("alarmWebInfoDataService")
public class AlarmInfoDataService implements IAlarmInfoDataService
{
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(AlarmInfoDataService.class);

    /**
     * Shared Jackson mapper that parses every JSON response body in this class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Only an alarmType equal to this value selects the fault alarm endpoints; any other value,
     * including null, takes the event endpoints and event severity keys.
     */
    private static final String FAULT_TYPE = "fault";

    private static final String PARAM_IS_INVALID = "[NULL]param is invalid";

    /**
     * Paired with HTTP status 400 in every ServiceException thrown by the parameter checks.
     */
    private static final String EXCEPTION_CODE = "3000030";

    /**
     * Key of the "type" request parameter that several remote calls share.
     */
    private static final String TYPE = "type";

    /**
     * The two queryType values; createQuery turns history into cleared "1" and anything else into
     * cleared "0".
     */
    private static final String TYPE_CURRENT = "current";

    private static final String TYPE_HISTORY = "history";

    /**
     * Logged whenever a license function lookup fails, in both isExpired and hasFunction.
     */
    private static final String EXCEPTION_MESSAGE = "[ServiceException]: get license info failed";

    /**
     * The four keys that each filter map inside a Query carries: name, field, operator and values.
     */
    private static final String VALUES = "values";

    private static final String OPERATOR = "operator";

    private static final String FIELD = "field";

    private static final String NAME = "name";

    /**
     * Prefix of the fault service paths; for example URLPRE + "history" + URLSUF gives
     * "/rest/fault/v1/history-alarms/scroll".
     */
    private static final String URLPRE = "/rest/fault/v1/";

    private static final String URLSUF = "-alarms/scroll";

    /**
     * 2小时
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000l;

    /**
     * Type ids counted as links; this list and the device list share no id, so a typeid can never
     * match both.
     */
    private static final List<String> LINKTYPEIDLIST = Arrays.asList("2010", "2020", "7029", "7013", "6007", "6013");

    private static final List<String> DEVICETYPEIDLIST = Arrays.asList("1010", "8010", "8040", "8050", "5011", "6001",
            "7001", "7016");

    /**
     * The 8 device ids followed by the 6 link ids; used as the meCategory filter, so alarms
     * outside these 14 categories are never fetched, and it must stay in step with the two lists
     * above.
     */
    private static final String[] RESID = {"1010", "8010", "8040", "8050", "5011", "6001", "7001", "7016", "2010",
            "2020", "7029", "7013", "6007", "6013"};

    private static final String ALARM_INFO_TYPE = "ALARMINFO";

    /**
     * Just the fields that counting needs: csn, severity, and userData for the uuid and typeid.
     */
    private static final String[] ALARM_INFO_FIELDS = {"csn", "severity", "userData"};

    private static final String ALARM_DETAIL_TYPE = "ALARMDETAIL";

    /**
     * Every field that getAlarmDetails reads back when it builds its result maps.
     */
    private static final String[] ALARM_DETAIL_FIELDS = {"csn", "latestOccurUtc", "occurUtc", "severity", "moi",
            "userData", "nativeMoDn", "alarmId", "alarmName", "moc", "additionalInformation"};

    /**
     * Serves both as the number of csns per detail request and as the scroll page size, so one
     * page can hold a whole batch.
     */
    private static final int BATCH_QUERY_ALARM = 500;

    /**
     * Moves event severity keys above the fault keys, so event counts use keys from "6" up while
     * fault counts use "0" to "3".
     */
    private static final int EVENT_LEVEL_OFFSET = 5;

    // java类型转换支持
    private static final class MapReference extends TypeReference<Map<String, Boolean>>
    {
    }

    /**
     * Returns the raw response body of the topology data service. A ServiceException from the call
     * is logged and yields null; period is passed through without any check.
     */
    @Override
    public String getTopoHistoryData(String type, String invID, String startTime, String endTime, String indi, String period)
            throws ServiceException
    {
        // A missing indicator is reported as IllegalArgumentException before the generic checks,
        // so callers get a different exception type for it than for the ServiceException that
        // other invalid parameters raise.
        if (null == indi || indi.isEmpty())
        {
            LOGGER.warn("[NULL], No selected Indicator.");
            throw new IllegalArgumentException("indicator is empty or null");
        }

        if (ParamCheckUtil.checkParaInvalid(type) || ParamCheckUtil.checkParaInvalid(invID)
                || ParamCheckUtil.checkParaInvalid(startTime) || ParamCheckUtil.checkParaInvalid(endTime)
                || ParamCheckUtil.checkParaInvalid(indi))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            throw new ServiceException(EXCEPTION_CODE, 400);
        }

        RestfulResponse response;
        // 调用Restful接口获取当前时间拓扑选择项
        try
        {
            LOGGER.warn("__start to get topo data.");
            RestfulParametes restfulParameters = new RestfulParametes();
            restfulParameters.put(TYPE, type);
            restfulParameters.put("invID", invID);
            restfulParameters.put("startTime", startTime);
            restfulParameters.put("endTime", endTime);
            restfulParameters.put("indi", indi);
            restfulParameters.put("period", period);
            // Each call builds its own RestAdapter over the platform restful proxy.
            RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            // All six values go out as request parameters, with period sent as given, even when
            // null.
            response = restAdapter.get("/rest/utrafficphytoposervice/v1/alarm/topodata", restfulParameters);
            String result = response.getResponseContent();
            LOGGER.warn("__end to get topo data.");
            return result;
        }
        catch (ServiceException e)
        {
            LOGGER.error("[ServiceException]: getTopoHistoryData error!");
        }

        // Reached only after a ServiceException was logged.
        return null;
    }

    /**
     * Has three outcomes: null for an invalid type, the response body on success, and "" when the
     * body is null or a call fails.
     */
    @Override
    public String getIndiStr(String type)
    {
        if (ParamCheckUtil.checkParaInvalid(type))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            return null;
        }
        // 返回结果
        String indiStr = "";
        try
        {
            RestfulParametes p = new RestfulParametes();
            RestfulParametes restParam = new RestfulParametes();
            // The admin user lookup has to come first, because its raw response body is sent as
            // the "user" parameter of the select call.
            String adminurl = "/rest/plat/uam/v1/ex/users/admuser";
            RestfulResponse res = new RestAdapter(RestfulBackendProxy.getRestful()).get(adminurl, restParam);
            p.put("user", res.getResponseContent());
            p.put(TYPE, type);
            // cfgValue is the JSON form of the integer 1, the same value that setIndiStr sends
            // with its save call.
            p.put("cfgValue", JsonUtil.toJson(1));
            LOGGER.warn("[Commoninfo]: parameter value: {}", JSON.toJSONString(p));
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).post(
                    "/rest/misara/srv/sysconfig/report/select", p);
            LOGGER.warn("[Commoninfo]: reponse value: {}", response.getResponseContent());

            // A null body gives "" rather than null, so callers can tell it apart from an invalid
            // type.
            if (response.getResponseContent() == null)
            {
                return indiStr;
            }
            else
            {
                indiStr = response.getResponseContent();
            }
            LOGGER.warn("[Commoninfo]: ____allStr: {}", indiStr);
        }
        catch (ServiceException e)
        {
            LOGGER.error("[ServiceException]: getIndiStr from srv failed");
        }

        return indiStr;
    }

    /**
     * Only the exact empty string goes on; null or any non-empty param returns null at once.
     * Counts current and history alarms per uuid and returns them as a JSON list.
     */
    @Override
    public String getAllAlarmInfo(String param, String alarmType) throws ServiceException
    {
        if (!"".equals(param))
        {
            return null;
        }
        // With no uuids, createQuery adds no moi filter, and for non-fault types it limits the
        // search to the last two hours.
        List<String> emptyUuidList = new ArrayList<>();
        List<Long> currentAlarmCsnsList = getAlarmCsnsList(emptyUuidList, alarmType, "current");
        List<Long> historyAlarmCsnsList = getAlarmCsnsList(emptyUuidList, alarmType, "history");
        // ALARMINFO fetches only csn, severity and userData, which are all the fields the counting
        // below reads.
        List<Map<String, String>> faultInfoNewList = getAlarmDetailByCsns(currentAlarmCsnsList, ALARM_INFO_TYPE,
                alarmType, "current");
        // History records are appended after current ones, so a uuid's counts cover both.
        faultInfoNewList.addAll(getAlarmDetailByCsns(historyAlarmCsnsList, ALARM_INFO_TYPE, alarmType, "history"));
        // Also reached when both csn lookups failed, since getAlarmDetailByCsns then returns empty
        // lists.
        if (CollectionUtils.isEmpty(faultInfoNewList))
        {
            LOGGER.error("[AllAlarmInfo] getAlarmDetailByCsns, result is empty");
            return null;
        }
        List<AlarmStatistics> alarmStatisticsList = new ArrayList<>();
        String levelStr = "";
        int level = 0;
        String userdata = null;
        String[] propsArray = null;
        String uuid = "";
        String typeid = "";
        Properties properties = null;
        for (Map<String, String> tmpAlarm : faultInfoNewList)
        {
            levelStr = tmpAlarm.get("severity");
            if (StringUtils.isNotEmpty(levelStr))
            {
                level = Integer.parseInt(levelStr);
            }
            // userData holds comma-separated key=value pairs; joining them with newlines lets
            // Properties read them, so "uuid=ab,typeid=1010" yields uuid "ab" and typeid "1010".
            userdata = tmpAlarm.get("userData");
            // 逗号','切割
            propsArray = StringUtils.split(userdata, ',');
            // 属性
            properties = new Properties();
            // A read failure skips only this alarm; the loop goes on with the next one.
            try
            {
                // 属性加载
                properties.load(new StringReader(StringUtils.join(propsArray, "\n")));
            }
            catch (IOException e)
            {
                LOGGER.error("[AllAlarmInfo] FaultInfoNew not be added, csn is {}", tmpAlarm.get("csn"));
                continue;
            }
            uuid = properties.getProperty("uuid");
            typeid = properties.getProperty("typeid");
            // Alarms that lack either key are not counted.
            if (null != uuid && null != typeid)
            {
                addToAlarmStatisticsList(level, uuid, typeid, alarmStatisticsList, alarmType);
            }
            properties.clear();
        }
        faultInfoNewList.clear();
        // Entries appear in the order their uuid was first seen.
        return JsonUtil.toJson(alarmStatisticsList);
    }

    /**
     * Returns the csns of alarms that match createQuery's filter, or null on a non-200 status or
     * any failure.
     */
    private List<Long> getAlarmCsnsList(List<String> uuidList, String alarmType, String queryType)
    {
        Query query = createQuery(uuidList, alarmType, queryType);
        AlarmQueryParam alarmQueryParam = new AlarmQueryParam();
        alarmQueryParam.setQuery(query);
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(JsonUtil.toJson(alarmQueryParam));
        restfulParametes.putHttpContextHeader("Content-Type", "application/json");
        AlarmCsnsList alarmCsnsList = null;
        try
        {
            RestfulResponse restResponse;
            // For faults the path carries the query type, for example
            // "/rest/fault/v1/current-alarms/csns".
            if (FAULT_TYPE.equals(alarmType))
            {
                restResponse = RestfulProxy.post(URLPRE + queryType + "-alarms/csns", restfulParametes);
            }
            else
            {
                // Events use one csns path for current and history; the only thing that tells them
                // apart is the cleared filter value.
                restResponse = RestfulProxy.post(URLPRE + "events/csns", restfulParametes);
            }
            if (restResponse.getStatus() == 200)
            {
                alarmCsnsList = MAPPER.readValue(restResponse.getResponseContent(), AlarmCsnsList.class);
            }
            else
            {
                LOGGER.error("[AllAlarmInfo] The response status is {}", restResponse.getStatus());
            }
        }
        catch (ServiceException | IOException e)
        {
            LOGGER.error("[AllAlarmInfo] Failed to get AlarmCsnsList");
        }
        // A null result reaches dealAlarmquery, which then sends no detail request.
        return alarmCsnsList != null ? alarmCsnsList.getCsns() : null;
    }

    /**
     * Builds the filters that all must match: cleared state, meCategory in RESID, a two-hour
     * window for events when no uuid is given, and moi like each uuid when some are given.
     */
    private Query createQuery(List<String> uuidList, String alarmType, String queryType)
    {
        Map<String, Object> clearMap = new HashMap<String, Object>();
        List<String> valueList = new ArrayList<String>();
        // History asks for cleared alarms ("1"), and any other queryType asks for uncleared ones
        // ("0").
        valueList.add(TYPE_HISTORY.equals(queryType) ? "1" : "0");
        clearMap.put(NAME, "cleared");
        clearMap.put(FIELD, "cleared");
        clearMap.put(OPERATOR, "in");
        clearMap.put(VALUES, valueList);

        Map<String, Object> meCategoryMap = new HashMap<String, Object>();
        List<String> meCategoryList = Arrays.asList(RESID);
        meCategoryMap.put(NAME, "meCategory");
        meCategoryMap.put(FIELD, "meCategory");
        meCategoryMap.put(OPERATOR, "in");
        meCategoryMap.put(VALUES, meCategoryList);

        List<Map<String, Object>> filterList = new ArrayList<Map<String, Object>>();
        filterList.add(clearMap);
        filterList.add(meCategoryMap);

        // The time window applies only to non-fault queries with no uuid; fault queries and uuid
        // queries are not limited in time.
        if (!FAULT_TYPE.equals(alarmType) && CollectionUtils.isEmpty(uuidList))
        {
            List<String> timeList = new ArrayList<>();
            // The bounds are epoch milliseconds as strings, now minus 7,200,000 to now; the clock
            // is read twice, so the upper bound can be a few milliseconds after the lower one plus
            // two hours.
            timeList.add(String.valueOf(System.currentTimeMillis() - TWO_HOURS));
            timeList.add(String.valueOf(System.currentTimeMillis()));
            Map<String, Object> timeFilterMap = new HashMap<String, Object>();
            timeFilterMap.put(NAME, "OCCURUTC");
            timeFilterMap.put(FIELD, "OCCURUTC");
            timeFilterMap.put(OPERATOR, "BETWEEN");
            timeFilterMap.put(VALUES, timeList);
            filterList.add(timeFilterMap);
        }
        // 模糊匹配方式查询，根据moi匹配
        if (CollectionUtils.isNotEmpty(uuidList))
        {
            // Each uuid is matched against moi with "like", so moi values that contain the uuid
            // are included too.
            Map<String, Object> moiMap = new HashMap<String, Object>();
            moiMap.put(NAME, "moi");
            moiMap.put(FIELD, "moi");
            moiMap.put(OPERATOR, "like");
            moiMap.put(VALUES, uuidList);
            filterList.add(moiMap);
        }

        Query query = new Query();
        query.setExpress("and");
        query.setFilters(filterList);
        return query;
    }

    /**
     * Runs two phases over shared state: dealAlarmquery sends every full batch of 500 csns, and
     * dealAlarmBatchQuery sends what is left. For 1201 csns that means two requests of 500 in the
     * first phase and one of 201 in the second. A null csnList gives an empty list.
     */
    private List<Map<String, String>> getAlarmDetailByCsns(List<Long> csnList, String alarmInfoType, String alarmType,
            String queryType)
    {
        List<Map<String, String>> alarmDetailResultList = new ArrayList<>();
        // Picks the field set from the info type and sets the page size to 500.
        ScrollQueryParam scrollQueryParam = getScrollQueryParam(alarmInfoType);
        Query query = new Query();
        // The csn "in" filter is the only filter here; its values are filled in per batch from the
        // buffer.
        Map<String, Object> csnMap = getStringObjectMap();
        List<Map<String, Object>> filterList = new ArrayList<>();
        filterList.add(csnMap);
        CsnQuery csnQuery = new CsnQuery(csnList, alarmType, queryType);
        ScrollQuery scrollQuery = new ScrollQuery(alarmDetailResultList, scrollQueryParam, query);
        // Buffer shared by both phases; it holds at most 500 csns before a send.
        List<Long> tempCsnList = new ArrayList<>(BATCH_QUERY_ALARM);
        CsnBatch csnBatch = new CsnBatch(csnMap, filterList, tempCsnList);
        dealAlarmquery(csnQuery, scrollQuery, csnBatch);
        // New wrappers around the same param, query, maps and buffer, so the csns left over from
        // the first phase reach the second; the two calls must run in this order.
        scrollQuery = new ScrollQuery(alarmDetailResultList, scrollQueryParam, query);
        csnBatch = new CsnBatch(csnMap, filterList, tempCsnList);
        dealAlarmBatchQuery(alarmType, queryType, scrollQuery, csnBatch);
        return alarmDetailResultList;
    }

    /**
     * Sends the final partial batch, fewer than 500 csns, and does nothing when the buffer is
     * empty.
     */
    private void dealAlarmBatchQuery(String alarmType, String queryType, ScrollQuery scrollQuery, CsnBatch csnBatch)
    {
        if (CollectionUtils.isNotEmpty(csnBatch.tempCsnList))
        {
            ScrollQueryResult scrollQueryResult = new ScrollQueryResult();
            // values refers to the buffer list itself, so the request body has to be serialized
            // before the finally block clears it.
            csnBatch.csnMap.put(VALUES, csnBatch.tempCsnList);
            scrollQuery.query.setFilters(csnBatch.filterList);
            scrollQuery.scrollQueryParam.setQuery(scrollQuery.query);
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json");
            try
            {
                if (FAULT_TYPE.equals(alarmType))
                {
                    // Current faults take one request; with a page size of 500 and at most 500
                    // csns, one page can hold the whole batch.
                    if (queryType.equals(TYPE_CURRENT))
                    {
                        restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                        RestfulResponse restResponse = RestfulProxy.post(URLPRE + queryType + URLSUF,
                                restfulParametes);
                        if (restResponse.getStatus() == 200)
                        {
                            scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                    scrQueResType);
                            scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                        }
                    }
                    else
                    {
                        // History faults scroll: the first request carries the iterator of a fresh
                        // result, each later request carries the iterator the last response
                        // returned, and the loop ends once that iterator is null or empty.
                        do
                        {
                            scrollQuery.scrollQueryParam.setIterator(scrollQueryResult.getIterator());
                            restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                            RestfulResponse restResponse = RestfulProxy.post(URLPRE + queryType + URLSUF,
                                    restfulParametes);
                            scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                    scrQueResType);
                            addHistiryInfo(scrollQueryResult, queryType);
                            scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                        }
                        while (StringUtils.isNotEmpty(scrollQueryResult.getIterator()));
                    }
                }
                else
                {
                    // Events take a single request whose 200 response is marked for history and
                    // added.
                    restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                    RestfulResponse restResponse = RestfulProxy.post(URLPRE + "events/scroll", restfulParametes);
                    if (restResponse.getStatus() == 200)
                    {
                        scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                scrQueResType);
                        addHistiryInfo(scrollQueryResult, queryType);
                        scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                    }
                }
            }
            catch (ServiceException | IOException e)
            {
                LOGGER.error("[AllAlarmInfo] Failed to get FaultInfoNewByCsns");
            }
            finally
            {
                // Clears the buffer even after a failure, so the csns of a failed batch are
                // dropped rather than retried.
                csnBatch.tempCsnList.clear();
            }
        }
    }

    /**
     * Builds the csn "in" filter without values; each send then points VALUES at the current
     * buffer.
     */
    private Map<String, Object> getStringObjectMap()
    {
        Map<String, Object> csnMap = new HashMap<>();
        csnMap.put(NAME, "csn");
        csnMap.put(FIELD, "csn");
        csnMap.put(OPERATOR, "in");
        return csnMap;
    }

    /**
     * ALARMINFO selects the short field list, and any other type selects the detail fields; the
     * page size matches the batch size.
     */
    private ScrollQueryParam getScrollQueryParam(String alarmInfoType)
    {
        ScrollQueryParam scrollQueryParam = new ScrollQueryParam();
        List<String> fields = ALARM_INFO_TYPE.equals(alarmInfoType) ? Arrays.asList(ALARM_INFO_FIELDS)
                : Arrays.asList(ALARM_DETAIL_FIELDS);
        scrollQueryParam.setFields(fields);
        scrollQueryParam.setSize(BATCH_QUERY_ALARM);
        return scrollQueryParam;
    }

    /**
     * Adds csns to the shared buffer and sends a request each time it holds exactly 500. The
     * remainder, under 500, stays in the buffer for dealAlarmBatchQuery. The request choice
     * matches dealAlarmBatchQuery: one current fault request, a scroll loop for history faults, or
     * one event request.
     */
    private void dealAlarmquery(CsnQuery csnQuery, ScrollQuery scrollQuery, CsnBatch csnBatch)
    {
        // A failed csns lookup gives null: there is nothing to query.
        if (csnQuery.csnList == null)
        {
            return;
        }
        for (Long csn : csnQuery.csnList)
        {
            // A fresh result for each csn means every history scroll loop starts from a new
            // result's iterator rather than one left over from the previous batch.
            ScrollQueryResult scrollQueryResult = new ScrollQueryResult();
            csnBatch.tempCsnList.add(csn);
            // The buffer is cleared after every send, so its size reaches 500 and never goes above
            // it.
            if (BATCH_QUERY_ALARM == csnBatch.tempCsnList.size())
            {
                csnBatch.csnMap.put(VALUES, csnBatch.tempCsnList);
                scrollQuery.query.setFilters(csnBatch.filterList);
                scrollQuery.scrollQueryParam.setQuery(scrollQuery.query);
                RestfulParametes restfulParametes = new RestfulParametes();
                restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                restfulParametes.putHttpContextHeader("Content-Type", "application/json");
                try
                {
                    if (FAULT_TYPE.equals(csnQuery.alarmType))
                    {
                        if (csnQuery.queryType.equals(TYPE_CURRENT))
                        {
                            restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                            RestfulResponse restResponse = RestfulProxy.post(URLPRE + csnQuery.queryType + URLSUF,
                                    restfulParametes);
                            if (restResponse.getStatus() == 200)
                            {
                                scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                        scrQueResType);
                                scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                            }
                        }
                        else
                        {
                            // Pages are added until the returned iterator is null or empty; pages
                            // already added stay even if a later page fails.
                            do
                            {
                                scrollQuery.scrollQueryParam.setIterator(scrollQueryResult.getIterator());
                                restfulParametes.setRawData(JsonUtil.toJson(scrollQuery.scrollQueryParam));
                                RestfulResponse restResponse = RestfulProxy.post(URLPRE + csnQuery.queryType + URLSUF,
                                        restfulParametes);
                                scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                        scrQueResType);
                                addHistiryInfo(scrollQueryResult, csnQuery.queryType);
                                scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                            }
                            while (StringUtils.isNotEmpty(scrollQueryResult.getIterator()));
                        }
                    }
                    else
                    {
                        // The body set before the try already holds this batch, so events post it
                        // as it is.
                        RestfulResponse restResponse = RestfulProxy.post(URLPRE + "events/scroll", restfulParametes);
                        if (restResponse.getStatus() == 200)
                        {
                            scrollQueryResult = MAPPER.readValue(restResponse.getResponseContent(),
                                    scrQueResType);
                            addHistiryInfo(scrollQueryResult, csnQuery.queryType);
                            scrollQuery.alarmDetailResultList.addAll(scrollQueryResult.getHits());
                        }
                    }
                }
                catch (ServiceException | IOException e)
                {
                    // A failed batch is only logged; the loop goes on filling the next batch.
                    LOGGER.error("[AllAlarmInfo] Failed to get FaultInfoNewByCsns");
                }
                finally
                {
                    csnBatch.tempCsnList.clear();
                }
            }
        }
    }

    /**
     * Appends the history marker to moi in each hit, changing the hit maps in place, so that rows
     * from history can be told apart in the merged list.
     */
    private void addHistiryInfo(ScrollQueryResult scrollQueryResult, String queryType)
    {
        // Any queryType other than history leaves the hits unchanged.
        if (TYPE_HISTORY.equals(queryType))
        {
            for (Map<String, String> stringStringMap : scrollQueryResult.getHits())
            {
                stringStringMap.put("moi", stringStringMap.get("moi") + "（历史）");
            }
        }
    }

    /**
     * Counts one alarm against its device or link uuid. Fault severities map to keys level - 1, so
     * severity 1..4 gives "0".."3". Other alarm types map to level + EVENT_LEVEL_OFFSET, so
     * severity 1..3 gives "6".."8". A new entry is created with all its keys at 0 and its own key
     * set to 1.
     */
    private void addToAlarmStatisticsList(int level, String uuid, String typeid, List<AlarmStatistics> alarmList,
            String alarmType)
    {
        boolean bFind = false;
        // Scans the whole list, so every entry with this uuid is updated.
        for (AlarmStatistics tempAlarm : alarmList)
        {
            if (tempAlarm.getDeviceId().equals(uuid))
            {
                bFind = true;
                HashMap<String, Long> almNum = null;
                Map<String, HashMap<String, Long>> almMap = tempAlarm.getStaticsMap();
                // Keeps the value of the last entry in the stats map; entries built by this method
                // have a single "DEVICE" entry, so that is the map updated.
                for (Map.Entry<String, HashMap<String, Long>> entry : almMap.entrySet())
                {
                    almNum = entry.getValue();
                }
                String strLv = FAULT_TYPE.equals(alarmType) ? String.valueOf(level - 1)
                        : String.valueOf(level + EVENT_LEVEL_OFFSET);
                // Only keys that already exist are incremented; for example, a fault of severity 5
                // gives key "4", which is ignored on an existing entry.
                if (null != almNum && almNum.containsKey(strLv))
                {
                    almNum.put(strLv, almNum.get(strLv) + 1l);
                }
            }
        }
        AlarmStatistics alarm;

        // An entry is created only for an unseen uuid, with its type taken from typeid; an unknown
        // typeid creates nothing. Later alarms for a known uuid are counted whatever their typeid.
        if (!bFind)
        {
            if (isDevice(typeid))
            {
                alarm = new AlarmStatistics();
                alarm.setAlarmType("DEVICE");
            }
            else if (isLink(typeid))
            {
                alarm = new AlarmStatistics();
                alarm.setAlarmType("LINK");
            }
            else
            {
                return;
            }
            alarm.setDeviceId(uuid);
            HashMap<String, Long> alarmNum = new HashMap<>();
            if (FAULT_TYPE.equals(alarmType))
            {
                alarmNum.put("0", 0l);
                alarmNum.put("1", 0l);
                alarmNum.put("2", 0l);
                alarmNum.put("3", 0l);
                String strLv = String.valueOf(level - 1);
                // Set even outside the seeded keys, so a first alarm of severity 5 creates key "4"
                // with count 1.
                alarmNum.put(strLv, 1l);
            }
            else
            {
                alarmNum.put("6", 0l);
                alarmNum.put("7", 0l);
                alarmNum.put("8", 0l);
                String strLv = String.valueOf(level + EVENT_LEVEL_OFFSET);
                alarmNum.put(strLv, 1l);
            }
            // Stored under "DEVICE" for link entries as well as device entries.
            alarm.getStaticsMap().put("DEVICE", alarmNum);
            alarmList.add(alarm);
        }
    }

    private boolean isDevice(String typeId)
    {
        return DEVICETYPEIDLIST.contains(typeId);
    }

    private boolean isLink(String typeId)
    {
        return LINKTYPEIDLIST.contains(typeId);
    }

    /**
     * An invalid type or indi returns without writing any operation log. Otherwise the admin user
     * is fetched and sent with the indicator string to the save endpoint, and the operation log
     * records success whenever neither call throws.
     */
    @Override
    public void setIndiStr(String type, String indi, HttpContext httpContext, String indiStatus)
    {
        if (ParamCheckUtil.checkParaInvalid(type) || ParamCheckUtil.checkParaInvalid(indi))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            return;
        }

        try
        {
            RestfulParametes p = new RestfulParametes();
            RestfulParametes restParam = new RestfulParametes();
            RestAdapter restAdapterUser;
            String adminurl = "/rest/plat/uam/v1/ex/users/admuser";
            RestfulResponse res = new RestAdapter(RestfulBackendProxy.getRestful()).get(adminurl, restParam);
            p.put("user", res.getResponseContent());
            p.put(TYPE, type);
            p.put("indiStr", indi);
            p.put("cfgValue", JsonUtil.toJson(1));
            restAdapterUser = new RestAdapter(RestfulBackendProxy.getRestful());
            restAdapterUser.post("/rest/misara/srv/sysconfig/report/save", p);
            logSetInditorOpr(httpContext, LogResult.SUCCESSFUL, indiStatus);
        }
        catch (ServiceException e)
        {
            // Failure is logged as an operation with the same status detail as success.
            logSetInditorOpr(httpContext, LogResult.FAILURE, indiStatus);
            LOGGER.error("[ServiceException]: setIndiStr from srv failed");
        }
    }

    /**
     * Writes a MINOR operation log entry whose detail text depends on indiStatus: "serious",
     * "medium" or "none". Any other status leaves the detail null and logs an error, but the entry
     * is still written.
     */
    private void logSetInditorOpr(HttpContext httpContext, LogResult logResult, String indiStatus)
    {
        String detailInfo = null;
        // 获取request对应的locale
        Locale loc = SysEnvironment.getLocale();
        // 父菜单名称 地图资源
        String targetObj = ResourceUtil.getMessage("com.misara.app.report.areaMap", loc);
        // 子菜单名称 地图资源 地图资源管理
        String sourceName = ResourceUtil.getMessage("com.misara.app.report.areaMapManage", loc);
        if ("serious".equals(indiStatus))
        {
            detailInfo = ResourceUtil.getMessage("REPORT.LOG.OPERATION.SERIOUS.INDI_CORLOR_CONFIG", loc);
        }
        else if ("medium".equals(indiStatus))
        {
            detailInfo = ResourceUtil.getMessage("REPORT.LOG.OPERATION.MEDIUM.INDI_CORLOR_CONFIG", loc);
        }
        else if ("none".equals(indiStatus))
        {
            detailInfo = ResourceUtil.getMessage("REPORT.LOG.OPERATION.NONE.INDI_CORLOR_CONFIG", loc);
        }
        else{
            LOGGER.error("opr set inditor exception!");
        }
        // 设置告警配置色块和字体放大
        String operationName = ResourceUtil.getMessage("REPORT.LOG.OPERATION.INDI_CORLOR_CONFIG", loc);
        // Needs the HTTP servlet request from the context, so httpContext must not be null.
        OperationLogUtils
                .writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR, targetObj, sourceName, operationName,
                        detailInfo, logResult);
    }

    /**
     * @param type
     *            参数类型
     * @param invStr
     *            设备id
     * @return Map<String, String>
     *  返回字典
     */
    private Map<String, String> getInvidMap(String type, String invStr)
    {
        LOGGER.warn("[Begin], start to refresh invidMap.", type);
        // Maps each requested id to its unique id, or to null when the response has no mapping for
        // it.
        Map<String, String> map = new HashMap<>();
        try
        {
            RestfulParametes restfulParametes = new RestfulParametes();
            // One request with the ids in brackets, for example "a,b" becomes "[a,b]", with an
            // empty itr and up to 1000 mappings.
            restfulParametes.put("idlist", "[" + invStr + "]");
            restfulParametes.put("itr", "");
            restfulParametes.put("size", "1000");
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(
                    "/rest/misara/svc-inventory/v1/uniqueIdMapping/res_spec_id/" + type, restfulParametes);
            UIDMappingRsp uIDMappingRsp = MAPPER.readValue(response.getResponseContent(), UIDMappingRsp.class);
            // A null response or data list gives an empty map, not one seeded with the requested
            // ids.
            if (null == uIDMappingRsp || null == uIDMappingRsp.getdata())
            {
                return new HashMap<>();
            }
            // Seeds every requested id with null, so the result lists each id; the split is on ","
            // only, so spaces stay part of an id.
            for (String invId : invStr.split(","))
            {
                map.put(invId, null);
            }
            // Only requested ids are filled; for "a,b" with mappings a→7 and c→9, the result is
            // {a: "7", b: null}.
            for (UIDMapping p : uIDMappingRsp.getdata())
            {
                if (map.containsKey(p.getUuid()))
                {
                    map.put(p.getUuid(), String.valueOf(p.getUniqueID()));
                }
            }
        }
        catch (ServiceException e)
        {
            LOGGER.error("[ServiceException]: get PerfInventoryResp failed");
        }
        catch (IOException e)
        {
            LOGGER.error("[ServiceException]: get PerfInventoryResp failed because of IO Exception");
        }
        // After a failure, the map is returned as far as it was filled, possibly with only its
        // null seeds.
        return map;
    }

    /**
     * @param type
     *            资源类型
     * @param invStr
     *            资源id
     * @return String
     *     返回对应id
     */
    @Override
    public String refreshInvidMap(String type, String invStr)
    {
        if (ParamCheckUtil.checkParaInvalid(type) || ParamCheckUtil.checkParaInvalid(invStr))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            return null;
        }
        // The result is the JSON of the id-to-unique-id map.
        Map<String, String> result = getInvidMap(type, invStr);
        return JsonUtil.toJson(result);
    }

    /**
     * Reports expiry as the negation of the IPVALUED04 function's availability. It starts from
     * true, so a failed call, a null decode or a missing key all count as expired.
     */
    @Override
    public boolean isExpired()
    {
        boolean rtn = true;
        try
        {
            RestfulParametes restfulParametes = new RestfulParametes();
            List<String> functionKeyList = new ArrayList<>();
            functionKeyList.add("IPVALUED04");
            restfulParametes.put("functionKeyList", JsonUtil.toJson(functionKeyList));
            restfulParametes.put(TYPE, "isAvailable");
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(
                    "/rest/misaRa/svc-sysconfig/v1/license/function", restfulParametes);
            // The body is a JSON string whose text is itself a JSON object, so it is decoded
            // twice; for example, the text {"IPVALUED04":true} gives false (not expired).
            String str = MAPPER.readValue(response.getResponseContent(), String.class);
            if (null == str)
            {
                return rtn;
            }
            LOGGER.warn("[Commoninfo]: __str:{}", str);
            // The second decode reads the inner text as a map of function keys to booleans.
            Map<String, Boolean> map = MAPPER.readValue(str, new MapReference());
            if (null == map)
            {
                return rtn;
            }
            if (map.containsKey("IPVALUED04"))
            {
                rtn = !map.get("IPVALUED04");
            }
        }
        catch (ServiceException | IOException e)
        {
            LOGGER.error(EXCEPTION_MESSAGE);
        }
        LOGGER.warn("[Commoninfo]: __rtn: {}", rtn);
        return rtn;
    }

    /**
     * Invalid ids throw with status 400; valid ones ask the license service with type
     * "isAvailable".
     */
    @Override
    public boolean hasAvailableFunction(@QueryParam("functionID") String functionID) throws ServiceException
    {
        if (ParamCheckUtil.checkParaInvalid(functionID))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            throw new ServiceException(EXCEPTION_CODE, 400);
        }
        return hasFunction("isAvailable", functionID);
    }

    /**
     * The same as hasAvailableFunction but with type "isExist".
     */
    @Override
    public boolean hasExistFunction(@QueryParam("functionID") String functionID) throws ServiceException
    {
        if (ParamCheckUtil.checkParaInvalid(functionID))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            throw new ServiceException(EXCEPTION_CODE, 400);
        }
        return hasFunction("isExist", functionID);
    }

    /**
     * Unlike isExpired, this decodes the body once, directly into a map. A null map, a missing key
     * or a failed call all give false.
     */
    private boolean hasFunction(String type, String functionID)
    {
        try
        {
            // 检索特性
            RestfulParametes restfulParametes = new RestfulParametes();
            // 查询参数
            List<String> functionKeyList = new ArrayList<>();
            functionKeyList.add(functionID);
            restfulParametes.put("functionKeyList", JsonUtil.toJson(functionKeyList));
            restfulParametes.put(TYPE, type);
            // 发送请求
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get(
                    "/rest/misaRa/svc-sysconfig/v1/license/function", restfulParametes);
            // 解析结果
            LOGGER.warn("[Commoninfo]: hasFunction: {}, value: {}", functionID, response.getResponseContent());
            // Builds the Map<String, Boolean> type at runtime, the same type that MapReference
            // describes.
            TypeFactory typeFactory = MAPPER.getTypeFactory();
            Map<String, Boolean> map = MAPPER.readValue(response.getResponseContent(),
                    typeFactory.constructMapType(Map.class, String.class, Boolean.class));
            if (null == map)
            {
                return false;
            }
            if (!map.containsKey(functionID))
            {
                return false;
            }
            return map.get(functionID);
        }
        catch (ServiceException | IOException ex)
        {
            LOGGER.error(EXCEPTION_MESSAGE);
            return false;
        }
    }

    /**
     * Has three outcomes: null when the inventory returns no rows, "" after a ServiceException,
     * and otherwise the domainType of the row for uuid. Invalid parameters throw with status 400.
     */
    @Override
    public String getDomainType(String resType, String uuid, String attr) throws ServiceException
    {
        if (ParamCheckUtil.checkParaInvalid(resType) || ParamCheckUtil.checkParaInvalid(uuid)
                || ParamCheckUtil.checkParaInvalid(attr))
        {
            LOGGER.warn(PARAM_IS_INVALID);
            throw new ServiceException(EXCEPTION_CODE, 400);
        }
        String domainType = "";
        try
        {
            Map<String, Object> filterMap = new HashMap<>();
            filterMap.put("uuid", uuid);
            List<String> propertyList = new ArrayList<>();
            propertyList.add("domainType");
            // Queries resType inventory filtered by uuid and asks only for the domainType
            // property.
            PerfInvDatas datas = PerfInvService.queryInventory(resType, filterMap, propertyList, null, null);
            Map<String, Map<String, Object>> mapData = datas.getDatas();
            if (mapData.isEmpty())
            {
                return null;
            }
            // value为字典
            Map<String, Object> mapValues = mapData.get(uuid);
            // The row is keyed by the uuid that was queried, and its value must be a String.
            domainType = (String) mapValues.get("domainType");
        }
        catch (ServiceException e)
        {
            LOGGER.error("getDomainType ServiceException");
        }
        return domainType;
    }

    /**
     * Returns the full records of the current and history alarms whose moi contains resInsId, or
     * null when there are none. The non-empty uuid list means no two-hour window is applied, even
     * for events.
     */
    @Override
    public String getAlarmDetails(String resInsId, String alarmType)
    {
        List<String> uuidList = new ArrayList<>();
        uuidList.add(resInsId);
        List<Long> currentAlarmCsnsList = getAlarmCsnsList(uuidList, alarmType, "current");
        List<Long> historyAlarmCsnsList = getAlarmCsnsList(uuidList, alarmType, "history");
        // ALARMDETAIL fetches every field read in the loop below; history rows come after current
        // ones.
        List<Map<String, String>> faultInfoNewList = getAlarmDetailByCsns(currentAlarmCsnsList, ALARM_DETAIL_TYPE, alarmType, "current");
        List<Map<String, String>> historyFaultInfoList = getAlarmDetailByCsns(historyAlarmCsnsList, ALARM_DETAIL_TYPE, alarmType, "history");
        faultInfoNewList.addAll(historyFaultInfoList);
        if (CollectionUtils.isEmpty(faultInfoNewList))
        {
            LOGGER.error("[AlarmDetails] getFaultInfoNewByCsns, result is empty");
            return null;
        }
        List<Map<String, Object>> alarmDetailResult = new ArrayList<>(faultInfoNewList.size());
        Map<String, Object> resultMap = null;
        for (Map<String, String> tempMap : faultInfoNewList)
        {
            resultMap = new HashMap<>();
            resultMap.put("moc", tempMap.get("moc"));
            resultMap.put("nativeMoDn", tempMap.get("nativeMoDn"));
            // severity and csn become Integers and the two time fields become Longs; the other
            // fields stay strings.
            resultMap.put("severity", Integer.valueOf(tempMap.get("severity")));
            resultMap.put("additionalInformation", tempMap.get("additionalInformation"));
            resultMap.put("userData", tempMap.get("userData"));
            resultMap.put("latestOccurUtc", Long.valueOf(tempMap.get("latestOccurUtc")));
            resultMap.put("moi", tempMap.get("moi"));
            resultMap.put("alarmId", tempMap.get("alarmId"));
            resultMap.put("occurUtc", Long.valueOf(tempMap.get("occurUtc")));
            resultMap.put("alarmName", tempMap.get("alarmName"));
            resultMap.put("csn", Integer.valueOf(tempMap.get("csn")));
            alarmDetailResult.add(resultMap);
        }
        return JsonUtil.toJson(alarmDetailResult);
    }

    /**
     * Input of one detail fetch: the csns to look up and the alarm and query types that choose the
     * endpoint.
     */
    private static class CsnQuery
    {
        List<Long> csnList;

        String alarmType;

        String queryType;

        CsnQuery(List<Long> csnList, String alarmType, String queryType)
        {
            this.csnList = csnList;
            this.alarmType = alarmType;
            this.queryType = queryType;
        }
    }

    /**
     * The result list and the request objects that both batch methods change before each send.
     */
    private static class ScrollQuery
    {
        List<Map<String, String>> alarmDetailResultList;

        ScrollQueryParam scrollQueryParam;

        Query query;

        ScrollQuery(List<Map<String, String>> alarmDetailResultList, ScrollQueryParam scrollQueryParam, Query query)
        {
            this.alarmDetailResultList = alarmDetailResultList;
            this.scrollQueryParam = scrollQueryParam;
            this.query = query;
        }
    }

    /**
     * Batching state shared by both phases: csnMap sits inside filterList, and tempCsnList becomes
     * csnMap's values at each send.
     */
    private static class CsnBatch
    {
        Map<String, Object> csnMap;

        List<Map<String, Object>> filterList;

        List<Long> tempCsnList;

        CsnBatch(Map<String, Object> csnMap, List<Map<String, Object>> filterList, List<Long> tempCsnList)
        {
            this.csnMap = csnMap;
            this.filterList = filterList;
            this.tempCsnList = tempCsnList;
        }
    }

    /**
     * Declared last but initialized with the other static fields when the class loads, before any
     * method can use it.
     */
    private static TypeReference<ScrollQueryResult> scrQueResType = new TypeReference<ScrollQueryResult>()
    {
    };

}
