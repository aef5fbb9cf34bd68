package com.huawei.puer.svc.idgenservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

//Delegate interface of IDGenServiceHealth
public interface IDGenServiceHealthDelegate {
    //[GET/utrafficinvidgenservice/v1/healthcheck]
	public void healthCheck(HttpContext httpContext)throws ServiceException;
}
