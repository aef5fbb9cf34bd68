package com.huawei.puer.svc.idgenservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

//Delegate interface of IDGenDataResource
public interface IDGenDataResourceDelegate {
	//[POST/utrafficinvidgenservice/v4/ids/task]
	public String queryTask(HttpContext httpContext, String taskid)throws ServiceException;

    //[POST/utrafficinvidgenservice/v4/longids]
	public String createLongidsV4(HttpContext httpContext, String folderPath) throws ServiceException;	
}
