/*
 * Area operations keyed by id: read the areas for an id, delete them with a string result, and
 * insert a new record.
 */
package com.huawei.puer.svc.mapservice.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.puer.framework.base.service.IService;

import java.util.List;

public interface IMapService extends IService {
	List<Areas> getAreaByID(String areaId) throws ServiceException;
	String deleteAreasByID(String areaId) throws ServiceException;
	void insertAreas(Areas areas) throws ServiceException;
}
