/*
 * Queries history data for one or more devices. It parses the time range and the dash-separated
 * indicator list, then builds a HistoryDQRequest whose inventory filter is a quoted "in" list of
 * device ids. It validates the request with SecurityCheck and sends it over REST with a fixed
 * timeout. A failed validation returns null, and a ServiceException from the call is logged and
 * also yields null. After a successful call, the first result set's rows may be replaced with one
 * empty row per device.
 */
package com.misara.srv.alarm.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.puer.framework.report.model.Period;
import com.puer.framework.report.service.HistoryDQService;
import com.puer.framework.report.util.LastestTimeUtil;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.dataquery.history.req.Condition;
import com.misara.cbb.dataquery.history.req.Expression;
import com.misara.cbb.dataquery.history.req.Filter;
import com.misara.cbb.dataquery.history.req.HistoryDQRequest;
import com.misara.cbb.dataquery.history.resp.HistoryDQResponse;
import com.misara.cbb.dataquery.history.resp.RowExt;
import com.misara.srv.alarm.service.inf.IAlarmInfoDataService;
import com.misara.srv.alarm.utils.Const;
import com.misara.srv.alarm.utils.SecurityCheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 *
 * alarm module history data 服务类
 *
 */
@Component("alarmInfoDataService")
public class AlarmInfoDataService implements IAlarmInfoDataService {

    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(AlarmInfoDataService.class);
    /**
     * With a zero range, a missing start time makes the start equal to the end, so only the latest
     * point is queried.
     */
    private static final  long QUERY_TIME_RANGE = 0L; //默认查询最新一次数据
    /**
     * Passed to setRestTimeout for every query.
     */
    private static final int TIME_OUT = 120000;


    @Override
    public HistoryDQResponse getTopoHistoryData(String type, String invID, String startTime, String endTime,
            String indi, String period) throws ServiceException
    {
        if (null == indi || indi.isEmpty())
        {
            LOGGER.warn("[NULL], No selected Indicator.");
            throw new IllegalArgumentException("indicator is empty or null");
        }
        // When endTime is missing, empty or "NaN", the end falls back to the latest 15-minute
        // timestamp for the type. Any other non-numeric text throws NumberFormatException.
        Long endT = (null != endTime && !endTime.isEmpty() && !"NaN".equals(endTime)) ? Long.parseLong(endTime) : LastestTimeUtil.getLatestDateTime(type, Period.Minute_15.getFlag());
        // Example: endTime "1000" with no startTime gives startT = 1000 - 0 = 1000.
        Long startT = (null != startTime && !startTime.isEmpty()) ? Long.parseLong(startTime) : (endT - QUERY_TIME_RANGE);

        // 从request里获取选中的指标
        String[] indiStr = indi.split("-");
        // "1-2-3" gives three ids; split drops trailing empty strings, so "1-2-" gives two.
        int indiNum = indiStr.length;
        // Each call fills its own list, so concurrent requests do not share indicators.
        List<String> indicatorIdList = new ArrayList<>();
        for (int i = 0; i < indiNum; ++i){
            indicatorIdList.add(indiStr[i]);
        }

        // 实例化
        HistoryDQRequest req = buildHistoryDQreq(type, invID, startT, endT, indicatorIdList, period);
        LOGGER.warn("[Commoninfo]: req {}", JsonUtil.toJson(req));
        // Non-numeric type or indicators, or non-alphanumeric filter names, make the check fail;
        // the method then returns null without calling the service.
        if (!(SecurityCheck.getInstance().checkHistoryReq(req))){
            return null;
        }

        HistoryDQResponse rsp = null;
        // 调用srv接口
        try {
            RestfulParametes restfulParametes = HistoryDQService.buildHisdataDQParams(req);
            RestfulOptions restfulOptions = new RestfulOptions();
            restfulOptions.setRestTimeout(TIME_OUT);
            rsp = HistoryDQService.qryHistoryData(restfulParametes, restfulOptions);
            LOGGER.info("[Commoninfo]: rsp {}", JsonUtil.toJson(rsp));
            // 指标10005直接返回原始结果
            if (indi.contains("10005"))
            {
                return rsp;
            }
            // 多个装置时，按装置数重置第一个结果集的行
            if(null != rsp && null != rsp.getResultSet() && rsp.getResultSet().size() > 0 && invID.contains(",")) {
                rsp.getResultSet().get(0).getRows().clear();
                String[] invIDArray = invID.split(",");
                for(int i = 0; i < invIDArray.length; ++i)
                {
                    rsp.getResultSet().get(0).getRows().add(new RowExt());
                }
            }
        } catch (ServiceException e)
        {
            // The exception is not rethrown, so the caller receives a null response.
            LOGGER.error("[ServiceException]: get historydata from srv failed");
        }
        return rsp;
    }

    private HistoryDQRequest buildHistoryDQreq(String type, String invID, Long startT, Long endT,
            List<String> indicatorIdList, String period) throws ServiceException {

        HistoryDQRequest req = new HistoryDQRequest();

        req.setTopN(false);
        // The page size is fixed at 1000 rows.
        req.setPageSize(1000); // 分页大小设置为1000
        req.setResSpecType(type);
        req.setDqFilter(createFilter(invID));

        // 设置查询开始和结束时间
        req.setStartTime(startT);
        req.setEndTime(endT);

        // 设置查询period：默认为15min
        if (period != null && !period.isEmpty() && StringUtils.isNumeric(period))
        {
            req.setPeriod(Integer.parseInt(period));
        }
        //获取缺省粒度
        else
        {
            req.setPeriod(Period.Minute_15.getValue());
        }
        // 设置查询指标
        req.setIndicators(indicatorIdList);

        return req;
    }


    /**
     * Builds a single condition holding one "in" expression on property 1004. Its value is the
     * bracketed, quoted list of device ids.
     */
    private Filter createFilter(String invID) {
        Filter filter = new Filter();
        Condition invCondition = new Condition();
        // The criteria string names the expression id set below.
        invCondition.setCriteria("condition1");

        List<Expression> condList = new ArrayList<>();

        // 添加对象实例过滤条件，装置id
        String[] invList = invID.split(",");
        Expression dresIDExp = new Expression();
        dresIDExp.setId("condition1");
        dresIDExp.setName("1004");
        dresIDExp.setOperator("in"); //String 类型

        StringBuilder sb = new StringBuilder();
        // The list opens with "( ", a bracket followed by a space.
        sb.append(Const.SQL_LEFT_BRACKET + Const.SINGLE_BLANK);
        for (int i = 0; i < invList.length; i++) {
            // 单引号转义，防止拼接注入
            String invItem = invList[i].replace("'", "''");
            // A comma follows every item except the last, so "a,b" renders as "( 'a','b')".
            if (i == invList.length - 1) {
                sb.append(Const.SQL_QUATE + invItem + Const.SQL_QUATE);
            } else {
                sb.append(Const.SQL_QUATE + invItem + Const.SQL_QUATE + Const.SQL_IN_CONNECTOR);
            }
        }
        sb.append(Const.SQL_RIGHT_BRACKET);

        dresIDExp.setValue(sb.toString());
        condList.add(dresIDExp);

        invCondition.setCondList(condList);

        // 配置filter
        filter.setInvFilter(invCondition);
        return filter;
    }

    private enum Status {
        NOT_APPLICABLE,
        NOT_EXPIRED,
        EXPIRED;
    }

}
