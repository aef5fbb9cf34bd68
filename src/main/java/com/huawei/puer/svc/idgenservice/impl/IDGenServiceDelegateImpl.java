/*
 * Answers the service-info call with a null body and holds no state, so nothing here depends on
 * call order or on other beans.
 */
package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenServiceDelegate;

import org.springframework.stereotype.Component;

@Component
public class IDGenServiceDelegateImpl implements IDGenServiceDelegate
{
    /**
     * 获取当前服务的信息
     */
    @Override
    public String getServiceInfo(HttpContext httpContext) throws ServiceException
    {
        // As the other services, no information is given.
        return null;
    }
}
