/*
 * Schedules a daily full synchronization starting at 22:00 and subscribes to inventory change
 * notifications for a fixed set of resource types. init first registers a SyncScheduled task on a
 * new Timer, then builds one subscribe request per resource type and posts them all as one JSON
 * array.
 */
package com.misara.srv.syn.thread;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.resthelper.RestfulProxy;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.srv.sync.model.SubscribeRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class SyncTimer {

    /**
     * One day in milliseconds: 60*60*24*1000 = 86,400,000, well within int range.
     */
    private static final int PERIOD = 60 * 60 * 24 * 1000;
    private static final int HOUR_TIME = 22;
    private static final String[] SYNC_RESOUCES = new String[] {"NE", "Subnet", "IPLink", "L2Link", "FiberLink",
        "OTSTrail", "RadioLink", "OTNSite", "RadioLinkPSN", "SiteLink", "DiscreteLink"};
    private static final String SUBSCRIBE_URL = "/rest/trafficinvcollectorservice/v1/inv/action/subscribe";
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(SyncTimer.class);

    private void init(){
        // 创建一个Calendar示例，获取当前时间
        Calendar calendar = Calendar.getInstance();
        //设置定时任务执行的小时
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_TIME);
        //分钟
        calendar.set(Calendar.MINUTE, 0);
        //秒
        calendar.set(Calendar.SECOND, 0);

        // Today at 22:00:00 with the current milliseconds kept; if that moment has passed, Timer
        // runs the task immediately and then every PERIOD after.
        Date time = calendar.getTime();
        SyncScheduled syncScheduled = new SyncScheduled();

        Timer timer = new Timer();
        timer.schedule(syncScheduled, time, PERIOD);

        // With 11 entries in SYNC_RESOUCES, the body is an array of 11 requests, each with owner
        // ANLY and res false.
        List<SubscribeRequest> resourceList = new ArrayList<>(SYNC_RESOUCES.length);
        for (String resourceType : SYNC_RESOUCES){
            SubscribeRequest subscribeRequest = new SubscribeRequest();
            subscribeRequest.setResType(resourceType);
            subscribeRequest.setOwner("ANLY");
            subscribeRequest.setRes(false);
            resourceList.add(subscribeRequest);
        }

        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(JsonUtil.toJson(resourceList));
        restfulParametes.putHttpContextHeader("Content-Type", "application/json");

        // Starts as an empty response so the final log line has an object to print even when the
        // post throws.
        RestfulResponse restResponse = new RestfulResponse();
        try {
            restResponse = RestfulProxy.post(SUBSCRIBE_URL, restfulParametes);
        } catch (ServiceException e) {
            LOGGER.error("subscribe faild");
        }
        LOGGER.warn("restResponse is {}", JSON.toJSONString(restResponse));
    }
}
