/*
 * Triggers a topology sync by posting an empty request to the report service's syntopo endpoint,
 * then records the outcome as a minor-level operation log tied to the caller's servlet request.
 * doSynTopoInventory builds a fresh REST client on each call. The success and failure logs use the
 * same localized message keys and differ only in their result flag.
 */
package com.misara.srv.syncweb.service.impl;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.misara.cbb.common.log.LogLevel;
import com.misara.cbb.common.log.LogResult;
import com.misara.cbb.common.log.OperationLogUtils;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.SysEnvironment;
import com.misara.srv.syncweb.service.inf.ISynLinkInventoryService;

import java.util.Locale;

import org.springframework.stereotype.Component;

/**
 *
 * 同步拓扑实现类<br>
 *
 */
@Component(value = "synLinkInventoryService")
public class SynLinkInventoryService implements
        ISynLinkInventoryService
{
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory
            .getLogger(SynLinkInventoryService.class);

    /**
     * 同步拓扑HTTP请求URL
     */
    private static final String SYNCTOPO_URL = "/rest/misara/report/app-cmnet/v1/syntopo";

    /**
     * 同步操作类型
     */
    private static final String OPERATION_NAME = "com.misara.ui.syntopo";

    /**
     * <br>
     * 
     * 功能简述: 发送同步拓扑请求<br>
     * 
     * 输入参数: HttpContext httpContext<br>
     * 返回类型: void<br>
     * 
     * @param httpContext
     *            http上下文
     */
    @Override
    public void doSynTopoInventory(HttpContext httpContext)
    {
        // Both operation logs need the servlet request, so a null context or a null request ends
        // the call silently, with no post and no log.
        if (null == httpContext || null == httpContext.getHttpServletRequest())
        {
            return;
        }
        // The locale is read once so that the failure branch and the success branch resolve their
        // messages in the same language.
        Locale loc = SysEnvironment.getLocale();
        RestfulParametes restfulParameters = new RestfulParametes();
        try
        {
            RestAdapter restClient = new RestAdapter(
                    RestfulBackendProxy.getRestful());
            // Only a ServiceException from this post counts as failure. The response body is not
            // inspected, so any post that does not throw is logged as successful.
            restClient.post(SYNCTOPO_URL, restfulParameters);
        } catch (ServiceException e)
        {
            // 记录同步拓扑操作失败日志
            OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(),
                    LogLevel.MINOR,
                    ResourceUtil.getMessage("com.misara.ui.syntopo", loc),
                    ResourceUtil.getMessage("com.misara.ui.syntopo", loc),
                    ResourceUtil.getMessage("com.misara.ui.syntopo.syn", loc),
                    ResourceUtil.getMessage("com.misara.ui.syntopo.syndetail",
                            loc),
                    LogResult.FAILURE);
            LOGGER.error("[ServiceException]: syntopo fail {}", e.getMessage());
            // Returning here keeps the success log below from also being written after a failed
            // post.
            return;
        }
        // 记录同步拓扑操作成功日志
        OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(),
                LogLevel.MINOR,
                ResourceUtil.getMessage("com.misara.ui.syntopo", loc),
                ResourceUtil.getMessage("com.misara.ui.syntopo", loc),
                ResourceUtil.getMessage("com.misara.ui.syntopo.syn", loc),
                ResourceUtil.getMessage("com.misara.ui.syntopo.syndetail",
                        loc),
                LogResult.SUCCESSFUL);
    }
}
