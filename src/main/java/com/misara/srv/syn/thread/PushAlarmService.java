/*
 * Fetches topology alarm statistics from the svc-alarm REST endpoint and keeps the parsed list in
 * a static field; run does the fetch and then the publish step, in that order. One eagerly created
 * instance is exposed through getInstance. Because alarmList is static, every instance and thread
 * sees the same list.
 */
package com.misara.srv.syn.thread;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.app.phytopoviewwebsite.entity.AlarmStatistics;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PushAlarmService implements Runnable {
    private static final MisaRaLogger logger = MisaRaLoggerFactory.getLogger(PushAlarmService.class);
    private static PushAlarmService instance = new PushAlarmService();
    /**
     * Replaced whole on each successful fetch rather than appended to, and left as it was when the
     * request fails.
     */
    private static List<AlarmStatistics> alarmList = new ArrayList<>();

    public static PushAlarmService getInstance() {
        return instance;
    }

    @Override
    public void run() {
        getAlarm();
        publishEvent();
    }

    private void publishEvent() {

    }

    private void getAlarm() {
        try {
            RestfulParametes parameters = new RestfulParametes();
            // The GET is sent with empty parameters, so no query string or filter is applied.
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get("/rest/misara/svc-alarm/v1/alarm/topoalarm", parameters);
            logger.debug("[ResponseObj]: response: {}", response.getResponseContent());
            alarmList = JsonUtil.jsonToList(response.getResponseContent(), AlarmStatistics.class);
        } catch (ServiceException e) {
            logger.error("[ServiceException]: getAlarm failed", e.getMessage());
        }
    }
}
