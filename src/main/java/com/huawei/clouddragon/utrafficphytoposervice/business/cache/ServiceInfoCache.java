/*
 * Static accessors read, replace and remove one ServiceInfo held in a SimpleOper store, which is
 * opened once per class load with the service-info name and DBConstant.REDIS_NAME.
 */
package com.huawei.clouddragon.utrafficphytoposervice.business.cache;

import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.clouddragon.utrafficphytoposervice.dao.DBConstant;
import com.huawei.puer.svc.phytopoviewservice.model.ServiceInfo;

public final class ServiceInfoCache {

    /**
     * The cache holds a single ServiceInfo, because every get, set and clear below uses this one
     * fixed key.
     */
    private static SimpleOper<ServiceInfo> serviceInfoMap = new SimpleOper<>(DBConstant.SERVICE_INFO, DBConstant.REDIS_NAME);
    /**
     * This entry key is the same constant used as the store name above.
     */
    private static String serviceInfo = DBConstant.SERVICE_INFO;

    private ServiceInfoCache() {

    }

    public static ServiceInfo getServiceInfo() {
        return serviceInfoMap.get(serviceInfo, ServiceInfo.class);
    }

    /**
     * The parameter shadows the static key field, so both fields are class-qualified to reach the
     * key, not the argument.
     */
    public static void setServiceInfo(ServiceInfo serviceInfo) {
        ServiceInfoCache.serviceInfoMap.set(ServiceInfoCache.serviceInfo, serviceInfo);
    }

    public static void cleanServiceInfo() {
        serviceInfoMap.clear(serviceInfo);
    }
}
