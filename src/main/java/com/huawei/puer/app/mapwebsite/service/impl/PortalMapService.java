/*
 * Loads the portal map settings from portal_map.json under the app's repository/extension
 * directory and serves them for the type map. init reads the file into a PortalMapConfig. Until it
 * succeeds, getPortalConfig returns an empty config whose fields are null.
 */
package com.huawei.puer.app.mapwebsite.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.app.mapwebsite.bean.PortalMapConfig;
import com.huawei.puer.app.mapwebsite.service.inf.IPortalMapService;
import com.huawei.puer.app.mapwebsite.util.Constant;
import com.puer.framework.base.resthelper.JsonMapperUtil;
import com.misara.cbb.common.util.SysEnvironment;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalMapService implements IPortalMapService {
    public static final String PORTAL_MAP_CONFIG_PATH = SysEnvironment.getAppPath("com.puer.app.map")
            + File.separator + "repository" + File.separator + "extension" + File.separator + "portal_map.json";
    public static final String PARAM_EXCEPTION = "700400";
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMapService.class);
    private PortalMapConfig mapConfig = new PortalMapConfig();

    public void init() {
        File mapConfigFile = new File(PORTAL_MAP_CONFIG_PATH);
        try {
            // On a read or parse failure the error is logged and the previous config is kept.
            mapConfig = JsonMapperUtil.getMapper().readValue(mapConfigFile, PortalMapConfig.class);
        } catch (IOException e) {
            LOGGER.error("parse portal error:");
        }
    }

    @Override
    public Object getPortalConfig(String type) throws ServiceException {
        // The match is exact and case-sensitive: Map or MAP throws code 700400 with HTTP code
        // INVALID_PARAM.
        if ("map".equals(type)) {
            return mapConfig;
        }
        ServiceException serExcep = new ServiceException(PARAM_EXCEPTION, "Params Exception ");
        serExcep.setHttpCode(Constant.INVALID_PARAM);
        throw serExcep;
    }
}
