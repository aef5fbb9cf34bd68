/*
 * Finds a city name for the calling user from the request's token. It first fetches the user
 * record over REST and takes the text after the last '$' in its description, cut at the first
 * comma. When that yields nothing, it looks up the token's project id as a region and uses the
 * region's "name". setCityNameThreadLocal must run before getCityNameThreadLocal, and
 * setRegionIDThreadLocal before getCityNameByRegionID, on the same thread. Lookup failures are
 * logged and give null.
 */
package com.huawei.puer.svc.mapservice.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;
import com.huawei.cloudsop.common.tokenhelper.token.CommonTokenManager;
import com.huawei.cloudsop.common.tokenhelper.token.OMToken;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.svc.mapservice.inf.IRegionService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("mapRegionService")
public class RegionService implements IRegionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RegionService.class);

    /**
     * Region lookup path; getCityNameByProjectId appends the project id.
     */
    private static final String GER_REGION_URL_HEADER = "/rest/plat/uam/v1/regions/";

    /**
     * User lookup path; getCityNameFromUserDescription appends the user id.
     */
    private static final String GET_USER_INFO_URL_HEADER = "/rest/plat/uam/v1/_users/";

    /**
     * Project id for which getCityNameByProjectId returns null without sending a request.
     */
    private static final String GLOBAL_REGION_ID = "global";

    /**
     * Holds the result of setCityNameThreadLocal for later reads on the same thread; each set
     * replaces the old value, even with null.
     */
    private static final ThreadLocal<String> CITY_NAME_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Holds the project id stored by setRegionIDThreadLocal for getCityNameByRegionID.
     */
    private static final ThreadLocal<String> REGION_ID_THREAD_LOCAL = new ThreadLocal<>();

    private static final CommonTokenManager COMMON_TOKEN_MANAGER =
            CommonTokenManager.getInstanse();

    /**
     * The name from the user description wins, and the region lookup runs only when that name is
     * null or empty. If either lookup throws, the error is logged and the value held so far is
     * returned, which may be null or empty.
     */
    @Override
    public String getUserCityName(HttpServletRequest request) {
        String cityName = null;
        try {
            OMToken token = COMMON_TOKEN_MANAGER.parserOMToken(request);
            if (token != null) {
                cityName = getCityNameFromUserDescription(token.getUserID());
                if (!StringUtils.isEmpty(cityName)) {
                    cityName = getCityNameBySplite(cityName);
                } else {
                    String projectId = token.getProjectId();
                    cityName = getCityNameByProjectId(projectId);
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("get user projectId failed!");
        } catch (IOException e) {
            LOGGER.error("analyze region info to json failed.");
        }catch (AuthServiceException e){
            LOGGER.error("AuthServiceException .");
        }
        LOGGER.info("cityName: {}", cityName);
        return cityName;
    }

    /**
     * "Berlin, DE" gives "Berlin", and text with no comma is returned untrimmed. The length check
     * matters because "," alone splits into an empty array, so "," is returned unchanged; ",x"
     * gives "".
     */
    private String getCityNameBySplite(String cityDescription) {
        String cityName = cityDescription;
        if (cityDescription.contains(",") || cityDescription.contains("，")) {
            String[] items = cityDescription.split("[,，]");
            if (items.length > 0) {
                cityName = items[0].trim();
            }
        }
        return cityName;
    }

    /**
     * Stores the result even when it is null, so a failed lookup does not leave an earlier
     * request's name on this pooled thread.
     */
    @Override
    public void setCityNameThreadLocal(HttpServletRequest request) {
        String cityName = getUserCityName(request);
        CITY_NAME_THREAD_LOCAL.set(cityName);
    }



    @Override
    public String getCityNameThreadLocal() {
        return CITY_NAME_THREAD_LOCAL.get();
    }

    /**
     * Keeps the token's project id for getCityNameByRegionID on this thread. A null token or a
     * parse failure leaves no value, not one from an earlier request on this pooled thread.
     */
    @Override
    public void setRegionIDThreadLocal(HttpServletRequest request) {
        REGION_ID_THREAD_LOCAL.remove();
        try {
            OMToken token = COMMON_TOKEN_MANAGER.parserOMToken(request);
            if (token != null) {
                String projectId = token.getProjectId();
                REGION_ID_THREAD_LOCAL.set(projectId);
            }
        } catch (AuthServiceException e) {
            LOGGER.error("AuthServiceException !");
        }
    }

    @Override
    public String getCityNameByRegionID() {
        // With no stored id, because the setter was not called or the token was null, the lookup
        // is skipped and null is returned.
        String cityName = null;
        try {
            String projectId = REGION_ID_THREAD_LOCAL.get();
            cityName = getCityNameByProjectId(projectId);
        } catch (ServiceException e) {
            LOGGER.error("get user projectId failed.");
        } catch (IOException e) {
            LOGGER.error("analyze region info to json failed.");
        }
        return cityName;
    }

    /**
     * For project id "abc" this sends a GET to the region path plus "abc", with parameter
     * region-id=abc. An empty reply, an empty id or "global" all give null.
     */
    private String getCityNameByProjectId(String projectId) throws ServiceException, IOException {
        String cityName = null;
        if (!StringUtils.isEmpty(projectId) && !GLOBAL_REGION_ID.equals(projectId)) {
            String url = GER_REGION_URL_HEADER + projectId;
            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("region-id", projectId);
            String responseContent = restfulGetRequest(url, parameterMap);
            if (!StringUtils.isEmpty(responseContent)) {
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode regionInfo = objectMapper.readTree(responseContent);
                JsonNode regionNameNode = regionInfo.get("name");
                // A reply without "name", such as an error body, gives null.
                cityName = regionNameNode == null ? null : regionNameNode.textValue();
            }
        }
        return cityName;
    }

    /**
     * A description of "team$Berlin, DE" gives "Berlin, DE", which getUserCityName then cuts to
     * "Berlin". A description ending in '$' gives "", and a non-text description node gives null.
     */
    private String getCityNameFromUserDescription(String userId) throws ServiceException, IOException {
        String cityName = null;
        if (!StringUtils.isEmpty(userId)) {
            String url = GET_USER_INFO_URL_HEADER + userId;
            String responseContent = restfulGetRequest(url, new HashMap<>());
            // An empty reply gives no description, as a reply without one does.
            if (StringUtils.isEmpty(responseContent)) {
                return cityName;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode userInfo = objectMapper.readTree(responseContent);
            JsonNode descriptionNode = userInfo.get("description");
            String description = descriptionNode == null ? null : descriptionNode.textValue();
            // The city name follows the last '$' in the user description.
            if (description != null && description.lastIndexOf("$") >=0 && description.lastIndexOf("$") < description.length()) {
                cityName = description.substring(description.lastIndexOf("$")+1);
            }
        }
        return cityName;
    }

    /**
     * Copies each map entry into the request parameters, or sends none for a null map. It then
     * issues a GET through the backend proxy and returns the response body text.
     */
    private String restfulGetRequest(String url, Map<String, String> parameterMap) throws ServiceException {
        RestfulParametes restfulParametes =  new RestfulParametes();
        if (parameterMap != null) {
            for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                restfulParametes.put(entry.getKey(), entry.getValue());
            }
        }
        RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).get(url, restfulParametes);
        return rsp.getResponseContent();
    }
}
