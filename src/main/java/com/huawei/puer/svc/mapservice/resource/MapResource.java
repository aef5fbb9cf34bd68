/*
 * Passes area requests to the injected IMapService. doGet returns the areas for an id, and
 * doDelete removes them by id and returns the service's string result. doPut parses a JSON body
 * into an Areas object and inserts it as a new record.
 */
package com.huawei.puer.svc.mapservice.resource;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.inf.IMapService;
import com.puer.framework.base.service.IResource;
import com.misara.cbb.common.util.JsonUtil;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MapResource extends IResource<IMapService> {
	@Override
	public String getResUri() {
		return "";
	}

	public List<Areas> doGet(String areaId) throws ServiceException {
		return service.getAreaByID(areaId);
	}

	public void doPut(String uid, String areaJson) throws ServiceException {
		Areas areas = JsonUtil.fromJson(areaJson, Areas.class);
		service.insertAreas(areas);
	}

	public String doDelete(String areaId) throws ServiceException {
		return service.deleteAreasByID(areaId);
	}

}
