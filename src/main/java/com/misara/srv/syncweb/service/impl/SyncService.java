/*
 * Forwards sync requests to the topology backend over REST and turns the results into strings, a
 * map and operation logs. Each public method builds its own RestAdapter from the restful proxy, so
 * calls share no state and may run in any order. doSync, pushAlarm and getIsMonitoredMap return
 * the backend body or the parsed map, and return null on a ServiceException instead of rethrowing
 * it. getSyncProgress also writes an INV sync log and a position sync log, built by the two
 * private helpers, and their results depend on the progress text.
 */
package com.misara.srv.syncweb.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.misara.cbb.common.log.LogLevel;
import com.misara.cbb.common.log.LogResult;
import com.misara.cbb.common.log.OperLogInfo;
import com.misara.cbb.common.log.OperationLogUtils;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.HttpContextUtil;
import com.misara.cbb.common.util.SysEnvironment;
import com.misara.cbb.sdk.json.JSONParser;
import com.misara.srv.modelweb.ParamCheckUtil;
import com.misara.srv.sync.setting.SyncConstant;
import com.misara.srv.syncweb.service.inf.ISyncService;

import java.util.Locale;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 *
 * 同步状态查询及告警上报功能服务类<br>
 *
 */
@Component(value = "syncWebService")
public class SyncService implements
        ISyncService
{
	/**
	 * Captures the generic type Map<String, Boolean> so the JSON parser can build a typed map in
	 * getIsMonitoredMap; a plain Map.class would lose the key and value types.
	 */
	private static final class SyncReference extends
			TypeReference<Map<String, Boolean>>
	{

	}

    /**
     * 日志
     */
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory
            .getLogger(SyncService.class);

    /**
     * body大小
     */
    private static final int BODY_SIZE = 100 * 1024 * 1024;

    /**
     * 执行全量同步HTTP请求URL
     */
    private static final String FULL_SYNC_URL = "/rest/utrafficphytoposervice/v1/sync/full";

    /**
     * 查询同步进度HTTP请求URL
     */
    private static final String QUERY_FULL_STATUS_URL = "/rest/utrafficphytoposervice/v1/sync/progress";

    /**
     * 告警上报HTTP请求URL
     */
    private static final String QUERY_ALARM_URL = "/rest/utrafficphytoposervice/v1/sync/alarm";

    /**
     * 
     * 执行全量同步功能<br>
     * 
     * 
     * @param httpContext
     *            http的上下文
     * @return 全量同步返回的错误码
     */
	@Override
	public String doSync(HttpContext httpContext) throws ServiceException
	{
		try
		{

			RestfulParametes restfulParameters = new RestfulParametes();
			RestAdapter restClient = new RestAdapter(
					RestfulBackendProxy.getRestful());
			// The full sync is started with an empty parameter set and the body is passed back
			// unparsed. If the post throws, callers get null rather than an exception.
			RestfulResponse restRes = restClient.post(FULL_SYNC_URL,
					restfulParameters);
			String result = restRes.getResponseContent();
			LOGGER.warn(" the result of doSync is {}", result);
			return result;
		} catch (ServiceException e)
		{
			LOGGER.error("[TopoSyncException] doSync error!");
			return null;
		}
	}

    /**
     * 
     * <br>
     * 功能简述: 查询同步进度<br>
     * 输入参数: HttpContext httpContext<br>
     * 返回类型: String<br>
     * 
     * @param httpContext
     *            http上下文
     * @return 返回同步的结果状态
     * @throws ServiceException
     *             危险操作时服务异常
     */
	@Override
	public String getSyncProgress(HttpContext httpContext) throws ServiceException
	{
        // 获取登录用户的IP地址和当前登录用户的名称
        String ip = HttpContextUtil.getLoginAddress(httpContext.getHttpServletRequest());
        // The IP and user name are read before the try block so that the catch path can still
        // write a failure log for the same caller.
        String userId = HttpContextUtil.getUserName(httpContext.getHttpServletRequest());
		try
		{
			RestfulParametes restfulParameters = new RestfulParametes();
			RestAdapter restClient = new RestAdapter(
					RestfulBackendProxy.getRestful());
			RestfulResponse restRes = restClient.get(QUERY_FULL_STATUS_URL,
					restfulParameters);
			String result = restRes.getResponseContent();
			LOGGER.warn("getSyncProgress return data {}", result);
			// A plain substring check: any body that contains "success" anywhere counts as a
			// successful INV sync.
			if (result.contains("success"))
			{
                // 获取INV同步成功的日志信息
                OperLogInfo operLogInfo = getOperLogInfo(ip, userId, LogResult.SUCCESSFUL);
                OperationLogUtils.writeLog(operLogInfo);

                // 返回中含位置同步成功状态表示位置已同步完成
                // The status list must hold GET_NE_SUBNET_POSTION_SUCC as one of its entries.
                LogResult positionResult = result.matches("(?s).*\"statusList\":\\[(\\d+,)*"
                        + SyncConstant.GET_NE_SUBNET_POSTION_SUCC + "[,\\]].*") ? LogResult.SUCCESSFUL
                        : LogResult.FAILURE;

                // 记录位置同步日志
                OperLogInfo positionOperLogInfo = getPositionOperLogInfo(ip, userId,
                        positionResult);
                // The position result requires 4 (GET_NE_SUBNET_POSTION_SUCC) as a whole entry of
                // the statusList array, written without spaces. For "statusList":[1,2,4] the group
                // (\d+,)* takes "1,2," and 4 is followed by ], so it matches; [14] and [40] fail
                // because 4 must follow [ or a comma and must precede , or ]. The (?s) flag lets
                // .* span line breaks.
                OperationLogUtils.writeLog(positionOperLogInfo);

			} else
			{
                // 获取INV同步失败的日志信息
                OperLogInfo operLogInfo = getOperLogInfo(ip, userId, LogResult.FAILURE);
                // Without "success", the INV log and the position log are both written as
                // failures, so this path always produces two log records.
                OperationLogUtils.writeLog(operLogInfo);

                // 记录位置同步日志
                OperLogInfo positionOperLogInfo = getPositionOperLogInfo(ip, userId,
                        LogResult.FAILURE);
                OperationLogUtils.writeLog(positionOperLogInfo);

			}
			// The raw backend text is returned whether or not it contained "success"; the logging
			// above does not change it.
			return result;
		} catch (ServiceException e)
		{
			LOGGER.error("[ServiceException]: getSyncProgress error!");
            // 获取INV同步失败的日志信息
            OperLogInfo operLogInfo = getOperLogInfo(ip, userId, LogResult.FAILURE);
            // On a ServiceException only the INV failure log is written, with no position log, and
            // null is returned.
            OperationLogUtils.writeLog(operLogInfo);
			return null;
		}
	}

    /**
     * 
     * 构造记录INV同步日志封装信息<br>
     * 
     * @param ip
     *            登录用户的IP地址
     * @param userId
     *            登录用户ID
     * @param result
     *            成功或失败
     * @return 构造日志记录需要的封装信息
     */
    private OperLogInfo getOperLogInfo(String ip, String userId, LogResult result)
    {
        Locale loc = SysEnvironment.getLocale();
        // 获取设置日志记录的信息
        String targetObj = ResourceUtil.getMessage("REPORT.LOG.TARGET", loc);
        String sourceName = ResourceUtil.getMessage("REPORT.LOG.SOURCE", loc);
        String operationName = ResourceUtil.getMessage("REPORT.LOG.OPERATION.SYNC", loc);
        String detailInfo = ResourceUtil.getMessage("REPORT.LOG.DETAIL.SYNC", loc);

        // 构造日志记录需要的封装信息
        OperLogInfo tempOperLogInfo = new OperLogInfo();
        // The timestamp is the moment the record is built, not when the sync ran. The level is
        // fixed at RISK, and only the result varies with the caller.
        tempOperLogInfo.setDateTime(System.currentTimeMillis());
        tempOperLogInfo.setLevel(LogLevel.RISK.getValue());
        tempOperLogInfo.setResult(result.getValue());
        tempOperLogInfo.setTargetObj(targetObj);
        tempOperLogInfo.setSource(sourceName);
        tempOperLogInfo.setOperation(operationName);
        tempOperLogInfo.setDetail(detailInfo);
        tempOperLogInfo.setTerminal(ip);
        tempOperLogInfo.setUserId(userId);
        return tempOperLogInfo;
    }

    /**
     * 
     * 构造记录INV位置同步日志封装信息<br>
     * 
     * @param ip
     *            登录用户的IP地址
     * @param userId
     *            登录用户ID
     * @param result
     *            成功或失败
     * @return 构造日志记录需要的封装信息
     */
    private OperLogInfo getPositionOperLogInfo(String ip, String userId, LogResult result)
    {
        Locale loc = SysEnvironment.getLocale();
        // 获取设置日志记录的信息
        String targetObj = ResourceUtil.getMessage("REPORT.LOG.TARGET", loc);
        String sourceName = ResourceUtil.getMessage("REPORT.LOG.SOURCE", loc);
        String operationName = ResourceUtil.getMessage("REPORT.LOG.OPERATION.SYNC", loc);
        // Differs from getOperLogInfo only in this detail key, which marks the record as the
        // position sync rather than the INV sync.
        String detailInfo = ResourceUtil.getMessage("REPORT.LOG.DETAIL.POSITIONSYNC", loc);

        // 构造日志记录需要的封装信息
        OperLogInfo tempOperLogInfo = new OperLogInfo();
        tempOperLogInfo.setDateTime(System.currentTimeMillis());
        tempOperLogInfo.setLevel(LogLevel.RISK.getValue());
        tempOperLogInfo.setResult(result.getValue());
        tempOperLogInfo.setTargetObj(targetObj);
        tempOperLogInfo.setSource(sourceName);
        tempOperLogInfo.setOperation(operationName);
        tempOperLogInfo.setDetail(detailInfo);
        tempOperLogInfo.setTerminal(ip);
        tempOperLogInfo.setUserId(userId);
        return tempOperLogInfo;
    }

	/**
	 * 
	 * 查询告警上报状态<br>
	 * 
	 * 
	 * @param period
	 *            上报周期（秒）
	 * @return 上报告警状态
	 * @throws ServiceException
	 *             参数无效时抛出
	 */
	@Override
	public String pushAlarm(String period) throws ServiceException
	{
		// 校验参数
		if (ParamCheckUtil.checkParaInvalid(period))
		{
			// checkParaInvalid rejects the period before any request is made. This is the only
			// ServiceException the method lets out, with code 3000030 and status 400.
			LOGGER.warn("[NULL]param is invalid");
			throw new ServiceException("3000030", 400);
		}
		try
		{

			RestfulParametes restfulParameters = new RestfulParametes();
			// The caller's period is passed as the "period" parameter of the GET to the alarm
			// endpoint, and the response text is returned unparsed.
			restfulParameters.put("period", period);
			RestAdapter restClient = new RestAdapter(
					RestfulBackendProxy.getRestful());
			RestfulResponse restRes = restClient.get(QUERY_ALARM_URL,
					restfulParameters);
			String result = restRes.getResponseContent();
			LOGGER.warn("pushAlarm return data {}", result);

			return result;

		} catch (ServiceException e)
		{
			LOGGER.error("[ServiceException]: pushAlarm error!");
			return null;
		}
	}

	/**
	 * 查询监控状态MAP
	 */
	@Override
	public Map<String, Boolean> getIsMonitoredMap() throws ServiceException
	{
		try
		{
			RestfulParametes restfulParameters = new RestfulParametes();
			RestfulOptions restOptions = new RestfulOptions();
			// Raises the accepted body size to 100 * 1024 * 1024 = 104857600 bytes for this call
			// only; the other requests in this class use default options.
			restOptions.setBodySize(BODY_SIZE);
			RestAdapter restClient = new RestAdapter(
					RestfulBackendProxy.getRestful());
			RestfulResponse restRes = restClient.get(
					"/rest/utrafficphytoposervice/v1/sync/ismonitoredmap",
					restfulParameters, restOptions);
			LOGGER.warn("pushAlarm return data");
			// The body is read as JSON into a Map of String to Boolean through SyncReference. The
			// catch below covers ServiceException only.
			return JSONParser.create().readValue(restRes.getResponseContent(),
					new SyncReference());
		} catch (ServiceException e)
		{
			LOGGER.error("[ServiceException]: getIsMonitoredMap error!");
			return null;
		}
    }
}
