/*
 * Serves the sync endpoints by delegating to the collector and monitor-status services and to
 * remote REST calls. doSync starts a full sync unless CollectorService's static lock is set, then
 * posts a sync-all request either way; getSyncProgress reads FullSyncService's static task id,
 * status and status list and builds a JSON text. pushAlarm and getIsMonitoredMap pass straight
 * through. The shared state lives in CollectorService and FullSyncService statics, not in this
 * class.
 */
package com.misara.srv.sync.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.srv.syn.thread.FullSyncService;
import com.misara.srv.sync.service.inf.ICollectorService;
import com.misara.srv.sync.service.inf.IMonitorStatusSyncService;
import com.misara.srv.sync.service.inf.ISyncService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("syncService")
public class SyncService implements ISyncService {
	/**
     * LOGGER for SyncService.
     */
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(SyncService.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Autowired
    private ICollectorService collectService;

    @Autowired
    private IMonitorStatusSyncService monitorStatusSyncService;

	@Override
	public String doSync(HttpContext httpContext) throws ServiceException {
		LOGGER.info("[INFO]: attempt to doSync. syncLock: " + CollectorService.isLock());
        // "0" means a full sync was started and "11" that the lock was already set; the code does
        // not depend on whether the post below succeeds.
        String ret = "0";
        try {
            if (!CollectorService.isLock()) {
                // fullSync starts a new FULL_SYNC thread and returns at once, so this call does
                // not wait for the sync to end.
                collectService.fullSync(httpContext);
            }
            else {
                ret = "11";
            }
            // Sent whether or not a full sync was started, with a JSON content-type header.
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            new RestAdapter(RestfulBackendProxy.getRestful()).post(
                    "misara/svc-sysconfig/v1/topoinv/syncall", restfulParametes);
        } catch (ServiceException e) {
            // Only ServiceException is caught; its detail is not logged, and the return code stays
            // as set above.
            LOGGER.error("synCall fail");
        }
        return ret;
	}

	@Override
    public String getSyncProgress(HttpContext httpContext) throws ServiceException {
        ObjectNode node = MAPPER.createObjectNode();
        RestfulResponse response;
        RestfulParametes restfulParametes = new RestfulParametes();
        String taskId = FullSyncService.getTaskCommitID();
        int status = FullSyncService.getSyncStatus();
        //全量同步全过程
        if (taskId != null) {
                // Progress is fetched only while FullSyncService holds a task id; the response
                // text is stored as a string, so it appears quoted in the output.
                response = new RestAdapter(RestfulBackendProxy.getRestful())
                        .get("/rest/phytopoviewservice/v1/101/objects/condition/" + taskId + "/progress", restfulParametes);
                node.put("progress", response.getResponseContent());
        } else {
            node.put("progress", "-1");
        }
        node.put("status", status);
        node.put("syncLock", CollectorService.isLock());
        node.put("statusList", JsonUtil.toJson(FullSyncService.getStatusList()));
        // statusList is stored as a JSON string, so toString quotes it; the two replaceFirst calls
        // drop the quote before the first [ and the one after the first ], wherever in the text
        // they occur. Example: "statusList":"[1,2]" becomes "statusList":[1,2].
        return node.toString().replaceFirst("\"\\[", "[").replaceFirst("]\"", "]");
    }

	@Override
    public void pushAlarm(String period) throws ServiceException {
        LOGGER.info("[Begin]: ____attempt to pushAlarm.");
        collectService.pushAlarm(period);
    }

    @Override
    public Map<String, Boolean> getIsMonitoredMap() throws ServiceException {
        LOGGER.info("[Begin]: getIsMonitoredMap");
        Map<String, Boolean> result = monitorStatusSyncService.getMonitorStatus();
        // An empty map is only logged and still returned; it is the same map object the monitor
        // service holds, or the one it got from FullSyncService.
        if (result.entrySet().size() == 0) {
            LOGGER.warn("entrySet size is  0");
        }
        return result;
    }
}
