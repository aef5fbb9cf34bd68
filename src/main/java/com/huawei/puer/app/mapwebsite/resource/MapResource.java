/*
 * Serves REST operations on map area data, checking the id of each get, delete and import against
 * one pattern before handing it to the IMapService held as service. An import parses the posted
 * text into Areas through the MapParser singleton and then inserts it, and a get returns the
 * service's areas as an array. For the id ALL, the list is narrowed to areas named after the city
 * that regionService reports for the current thread, plus all their descendants. Portal
 * configuration requests go straight to portalService, which must first be set through
 * setPortalService.
 */
package com.huawei.puer.app.mapwebsite.resource;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.app.mapwebsite.service.impl.MapParser;
import com.huawei.puer.app.mapwebsite.service.inf.IMapService;
import com.huawei.puer.app.mapwebsite.service.inf.IPortalMapService;
import com.huawei.puer.app.mapwebsite.util.Constant;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.impl.RegionService;
import com.puer.framework.base.service.IResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class MapResource extends IResource<IMapService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MapResource.class);

    private static final String AREA_ALL_ID = "ALL";

    private static final int BAD_CODE = 400;

    /**
     * Every rejected id throws this code, with BAD_CODE as the HTTP status.
     */
    private static final String PARAM_EXCEPTION = "100400";

    private IPortalMapService portalService;

    @Autowired
    private RegionService regionService;

    public String getResUri() {
        return "/rest/mapwebsite/v1/map/data";
    }

    public Areas[] doGet(String id) throws ServiceException {

        Areas[] result = new Areas[0];
        // The id must be 1 to 255 characters, not dots alone, and contain none of CR, LF, quotes,
        // %, /, ;, ^, |, &, $, angle brackets, square brackets or parentheses. MapService appends
        // it unencoded to the backend URL path, so a slash or a dot segment would change the path
        // called. Breaking the rule throws code 100400 with HTTP 400.
        if (Objects.isNull(id) || StringUtils.isEmpty(id)
                || !id.matches("(?!\\.+$)" + Constant.REG_ID)) {
            ServiceException serExcep = new ServiceException(PARAM_EXCEPTION, "Params Exception ");
            serExcep.setHttpCode(BAD_CODE);
            throw serExcep;
        }

        // A null list from the service gives an empty array, never null.
        List<Areas> areaList = service.getAreasById(id);
        if (Objects.nonNull(areaList)) {
            // Only the ALL id, in any letter case, is narrowed by city; every other id returns the
            // service list as is.
            if (AREA_ALL_ID.equalsIgnoreCase(id)) {
                areaList = getFilteredMapByArea(areaList);
            }
            result = areaList.toArray(new Areas[0]);
        }
        return result;
    }

    /**
     * 该方法根据当前线程中的城市名来过滤地图数据。
     * Area根据其父area筛选。
     *
     * @param areaList 从service层获取的Area list
     * @return 过滤后的area list
     */

    public List<Areas> getFilteredMapByArea(List<Areas> areaList) {

        LOGGER.info("Start quering user name for filter map");

        String cityName = regionService.getCityNameThreadLocal();
        LOGGER.info("get the city name is: {} ", cityName);

        // With no city name nothing is filtered, and the full list is returned.
        if (StringUtils.isEmpty(cityName)) {
            LOGGER.warn("User name contains subline but has no city name!");
            return areaList;
        }
        // Parent matching is a case-sensitive substring test: the city name North matches both
        // North District and Northgate, and an area with a null name never matches.
        List<Areas> parentAreas = areaList.stream().
                filter(area ->
                        area.getName() != null && area.getName().contains(cityName)).
                collect(Collectors.toList());
        // parentAreas中只包含顶层父area
        if (!CollectionUtils.isEmpty(parentAreas)) {
            // getSubAreas removes the descendants it finds from areaList, so the list passed in is
            // changed. A descendant whose own name matches is already in parentAreas and is not
            // added twice.
            List<Areas> subAreaList = getSubAreas(areaList, parentAreas);
            subAreaList.removeAll(parentAreas);
            // The result lists the matching parents first, then their descendants in the order
            // they were found.
            parentAreas.addAll(subAreaList);
        }
        return parentAreas;
    }

    // 递归获取子Area列表，parentAreaList只包含父Area
    // subAreaList包括所有子area
    // areaList用来暂存原始Area数据，将已分出去的area从原始列表中移除
    private static List<Areas> getSubAreas(List<Areas> areaList, List<Areas> parentAreaList) {
        // Finds one generation per call and recurses on it. Example: areaList holds A, B with
        // parent A, C with parent B, and D, and the parents are A. The first call collects B and
        // removes it; the recursion with B collects C; the next call, with C, finds nothing and
        // stops, so the result is B then C.
        List<Areas> subAreaList = new ArrayList<>();
        for (Areas area : areaList) {
            for (Areas parentArea : parentAreaList) {
                String parentAreaId = area.getParentAreaId();
                String areaId = parentArea.getIdStr();
                if (parentAreaId != null && parentAreaId.equals(areaId)) {
                    subAreaList.add(area);
                }
            }
        }
        areaList.removeAll(subAreaList);
        // Recursion ends when a level finds no children or the working list is empty; removing the
        // collected areas first keeps them from being scanned again.
        if (!CollectionUtils.isEmpty(areaList)
                && !CollectionUtils.isEmpty(subAreaList)) {
            List<Areas> grandChildren = getSubAreas(areaList, subAreaList);
            subAreaList.addAll(grandChildren);
        }
        return subAreaList;
    }

    /**
     * Applies the same id rule as doGet before the delete is passed to the service.
     */
    public String doDelete(String id, HttpContext context) throws ServiceException {
        if (Objects.isNull(id) || StringUtils.isEmpty(id)
                || !id.matches("(?!\\.+$)" + Constant.REG_ID)) {
            ServiceException serExcep = new ServiceException(PARAM_EXCEPTION, "Params Exception ");
            serExcep.setHttpCode(BAD_CODE);
            throw serExcep;
        }
        return service.deleteAreasByID(id, context);
    }

    /**
     * Delegates to portalService, which answers only the type map and rejects any other.
     */
    public Object getConfig(String type, HttpContext context) throws ServiceException {
        return portalService.getPortalConfig(type);
    }

    public String importConfig(String id,
                               String inputStream,
                               HttpContext context) throws ServiceException {
        if (Objects.isNull(id) || StringUtils.isEmpty(id)
                || !id.matches("(?!\\.+$)" + Constant.REG_ID)) {
            ServiceException serExcep = new ServiceException(PARAM_EXCEPTION, "Params Exception ");
            serExcep.setHttpCode(BAD_CODE);
            throw serExcep;
        }
        Areas areas = null;
        // If parsing or validation throws, insertAreas is never called, so nothing is inserted for
        // a rejected file.
        areas = MapParser.getInstance().parseAreas(id, inputStream, context);
        return service.insertAreas(id, areas, context);
    }

    public void setPortalService(IPortalMapService portalService) {
        this.portalService = portalService;
    }

}
