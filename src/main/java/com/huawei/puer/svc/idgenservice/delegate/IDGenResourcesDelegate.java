package com.huawei.puer.svc.idgenservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.List;

//Delegate interface of IDGenResources
public interface IDGenResourcesDelegate {
	//[PUT/utrafficinvidgenservice/v2/ids]
	public void updateIDs(HttpContext httpContext, String inputStream)throws ServiceException;

    //[POST/utrafficinvidgenservice/v2/ids]
	public String createIDs(HttpContext httpContext, List<String> exids) throws ServiceException;	
	
    //[GET/utrafficinvidgenservice/v2/ids/{uuid}]
	public String getExID(HttpContext httpContext, String uuid) throws ServiceException;
	
}
