package com.huawei.puer.svc.idgenservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.List;

//Delegate interface of IDGenV3Resource
public interface IDGenV3ResourceDelegate {
	//[POST/utrafficinvidgenservice/v3/data]
	public String getExids(HttpContext httpContext, String inputMap)throws ServiceException;

    //[POST/utrafficinvidgenservice/v3/data/longids]
	public String createLongids(HttpContext httpContext, String inputMap) throws ServiceException;	
	
    //[GET/utrafficinvidgenservice/v3/exids]
	public String getIDMap(HttpContext httpContext, String exids) throws ServiceException;
	
    //[POST/utrafficinvidgenservice/v3/exids]
	public String getIDMapByExids(HttpContext httpContext, List<String> exidList) throws ServiceException;

	
    //[GET/utrafficinvidgenservice/v3/ids]
	public String getExID(HttpContext httpContext, String uuids, String longids) throws ServiceException;
	
	//[PUT/utrafficinvidgenservice/v3/ids]
	public void updateIDs(HttpContext httpContext, String idV3s)throws ServiceException;

    //[POST/utrafficinvidgenservice/v3/ids]
	public String createIDs(HttpContext httpContext, String exidmap) throws ServiceException;	

}
