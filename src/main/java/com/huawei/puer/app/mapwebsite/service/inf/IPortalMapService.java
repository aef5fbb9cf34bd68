/*
 * Declares one lookup that returns the map configuration for a named service as an untyped object.
 */
package com.huawei.puer.app.mapwebsite.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.puer.framework.base.service.IService;

public interface IPortalMapService extends IService {
	/**
	 * 获取Puer地图相关配置项
	 */
	Object getPortalConfig(String puerService) throws ServiceException;
}
