/*
 * Calls the backend map service through RestAdapter for three operations on one map id: reading
 * its area list, deleting the map and storing an uploaded Areas body. The delete and the upload
 * write an operation log entry in a finally block, so an entry is written whether the backend call
 * returns or throws. The log texts come from ResourceUtil in the SysEnvironment locale. A
 * ServiceException from the backend is logged and then rethrown unchanged, so callers still
 * receive it.
 */
package com.huawei.puer.app.mapwebsite.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.puer.app.mapwebsite.service.inf.IMapService;
import com.huawei.puer.app.mapwebsite.util.Constant;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.puer.framework.base.log.LogLevel;
import com.puer.framework.base.log.LogResult;
import com.puer.framework.base.log.OperationLogUtils;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.common.util.SysEnvironment;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards map requests to the backend /rest/mapservice/v1/map/ service. The id goes into the path
 * unencoded.
 */
public class MapService implements IMapService {
    /**
     * Message key whose localized text is passed as both the third and fourth arguments of
     * writeLogString in each log entry.
     */
    public static final String MANAGEMENT = "com.puer.app.map.management";
    private static final Logger LOGGER = LoggerFactory.getLogger(MapService.class);

    static class AreaReference extends TypeReference<List<Areas>> {
    }

    /**
     * Returns the parsed backend list. Backend errors are logged and rethrown.
     */
    @Override
    public List<Areas> getAreasById(String idStr) throws ServiceException {
        LOGGER.info("get areas by {}", idStr);
        RestfulParametes restParametes = new RestfulParametes();
        List<Areas> areaList = null;
        try {
            // The GET path ends with a slash. The delete and put paths do not.
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get("/rest/mapservice/v1/map/" + idStr + "/", restParametes);
            // AreaReference keeps the List<Areas> element type at runtime for the JSON mapper.
            areaList = JsonUtil.fromJson(response.getResponseContent(), new AreaReference());
        } catch (ServiceException e) {
            // Only ServiceException is caught here. The log line carries neither the id nor the
            // cause, so the detail stays in the rethrown exception.
            LOGGER.error("get map error");
            throw e;
        }
        return areaList;
    }

    /**
     * Sends a DELETE for the id and returns the backend body as it is. result starts as SUCCESSFUL
     * and only the catch turns it to FAILURE, so the log entry reflects whether the call threw,
     * not the backend HTTP status.
     */
    @Override
    public String deleteAreasByID(String idStr, HttpContext httpContext) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        LogResult result = LogResult.SUCCESSFUL;
        try {
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).delete("/rest/mapservice/v1/map/" + idStr, restParametes);
            return response.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("delete map error.");
            result = LogResult.FAILURE;
            throw e;
        } finally {
            // This runs after the call on both paths. httpContext must not be null, because its
            // request is read here even when the call failed.
            Locale loc = SysEnvironment.getLocale();
            String detail = ResourceUtil.getMessage("com.puer.app.map.id", loc) + idStr;
            OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(),
                    LogLevel.MINOR,
                    ResourceUtil.getMessage(MANAGEMENT, loc),
                    ResourceUtil.getMessage(MANAGEMENT, loc),
                    ResourceUtil.getMessage("com.puer.app.map.delete", loc),
                    detail,
                    result);
        }
    }

    /**
     * Sends areas as the JSON body of a PUT for the id and returns the backend body. Unlike the
     * delete, the log outcome also depends on the status copied into httpContext, so a call that
     * returned normally can still be logged as FAILURE.
     */
    @Override
    public String insertAreas(String id, Areas areas, HttpContext httpContext) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        // The request body is the parsed Areas as JSON.
        restParametes.setRawData(JsonUtil.toJson(areas));
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        LogResult result = LogResult.SUCCESSFUL;
        try {
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).put("/rest/mapservice/v1/map/" + id, restParametes);
            // The backend status is copied to the caller's response. The finally block below reads
            // it.
            httpContext.setResponseStatus(response.getStatus());
            return response.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("insert map error.");
            result = LogResult.FAILURE;
            throw e;
        } finally {
            Locale loc = SysEnvironment.getLocale();
            String detail = ResourceUtil.getMessage("com.puer.app.map.id", loc) + id;
            // RSP_ERROR: the backend reports that the number of map files is exceeded
            if (httpContext.getResponseStatus() == Constant.RSP_ERROR) {
                // For example, for id m1 with that status, the detail becomes the localized id
                // text, then "m1", then ".", then the localized exceeded-files text, and the entry
                // is logged as FAILURE.
                result = LogResult.FAILURE;
                detail += "." + ResourceUtil.getMessage("Map_file_num_exceed", loc);
            }
            OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR,
                    ResourceUtil.getMessage(MANAGEMENT, loc),
                    ResourceUtil.getMessage(MANAGEMENT, loc),
                    ResourceUtil.getMessage("com.puer.app.map.upload", loc), detail, result);
        }
    }

}
