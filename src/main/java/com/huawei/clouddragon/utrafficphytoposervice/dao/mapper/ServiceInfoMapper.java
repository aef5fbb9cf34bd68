/*
 * MyBatis mapper for reading, saving and clearing the stored ServiceInfo record.
 */
package com.huawei.clouddragon.utrafficphytoposervice.dao.mapper;

import com.huawei.puer.svc.phytopoviewservice.model.ServiceInfo;

public interface ServiceInfoMapper {
    ServiceInfo getServiceInfo();

    void saveServiceInfo(ServiceInfo serviceInfo);

    void clearServiceInfo();
}
