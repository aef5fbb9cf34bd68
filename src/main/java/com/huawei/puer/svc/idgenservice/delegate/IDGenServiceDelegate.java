package com.huawei.puer.svc.idgenservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

//Delegate interface of IDGenService
public interface IDGenServiceDelegate {
    //[GET/idgenservice/v1]
	public String getServiceInfo(HttpContext httpContext)
			throws ServiceException;
}
