/*
 * Builds IU2000RestService instances from ServiceItem entries and loads the list of service items
 * from the configuration service over REST, parsing the JSON body into ServiceItem objects.
 */
package com.misara.srv.syn.utils;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.pubbean.ems.ServiceItem;

import java.util.List;

/**
 * 获取U2000对象
 */
public final class RestService {

    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(RestService.class);

    private RestService() {
    }

    /**
     * 根据serviceItem创建U2000接口对象
     *
     * @param serviceItem
     * @return com.misara.srv.syn.utils.IU2000RestService,serviceItem为null时返回null
     */
    public static IU2000RestService getU2000RestService(ServiceItem serviceItem) {
        // A null item, as getServiceItemByEmsid returns for an empty list, yields null after a
        // warning instead of an exception.
        if (null == serviceItem) {
            LOGGER.warn("[TopoSyncInfo] getU2000RestService, cannot find serviceItem for misara adapter");
            return null;
        }

        // A new instance is built on every call, with no caching.
        return new U2000RestService(serviceItem);
    }

    /**
     * 从业务配置模块获取所有IPFPM实体信息
     *
     * @return ServiceItem列表,失败时为null
     */
    public static List<ServiceItem> getAllU2AServiceItem() {
        List<ServiceItem> serviceItems = null;
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            // GET with empty parameters; only ServiceException is caught, leaving serviceItems
            // null, while runtime exceptions from the call or the parsing propagate.
            RestfulResponse response = new RestAdapter(RestfulBackendProxy.getRestful()).get("/rest/misara/svc-sysconfig/v1/ems/ipfpmsrv", restfulParametes);

            serviceItems = JsonUtil.jsonToList(response.getResponseContent(), ServiceItem.class);
        } catch (ServiceException e) {
            LOGGER.error("[TopoSyncException] getAllU2AServiceItem from EMS failed because of {}", e.getMessage());
        }

        return serviceItems;
    }

}
