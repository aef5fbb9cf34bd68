/*
 * Resolves a city name for the user behind a request by reading the OM token from it and querying
 * UAM REST endpoints. The user's description is tried first, taking the text after its last '$'.
 * When that yields nothing, the token's project id is used as a region id and the region's name is
 * fetched. Two static ThreadLocals hold a city name and a region id per worker thread, so each
 * setter must run on the same thread before its getter; otherwise the getter returns whatever that
 * thread last stored, or null. Lookup failures are logged and give a null city name.
 */
package com.huawei.puer.app.phytopoviewwebsite.service.impl;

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
import com.huawei.puer.app.phytopoviewwebsite.service.inf.IRegionService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RegionService implements IRegionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RegionService.class);
    private static final String GER_REGION_URL_HEADER = "/rest/plat/uam/v1/regions/";
    private static final String GET_USER_INFO_URL_HEADER = "/rest/plat/uam/v1/_users/";
    private static final String GLOBAL_REGION_ID = "global";
    /**
     * Filled by setCityNameThreadLocal. It is overwritten rather than cleared, so it may hold null
     * after a failed lookup.
     */
    private static final ThreadLocal<String> CITY_NAME_THREAD_LOCAL = new ThreadLocal<String>();
    /**
     * Holds the token's project id, which this class treats as the region id for
     * getCityNameByRegionID.
     */
    private static final ThreadLocal<String> REGION_ID_THREAD_LOCAL = new ThreadLocal<String>();

    private static final CommonTokenManager COMMON_TOKEN_MANAGER = CommonTokenManager.getInstanse();

    @Override
    public String getUserCityName(HttpServletRequest request) {
        String cityName = null;
        // Checked failures from token parsing, the REST calls or JSON parsing are caught below, so
        // callers get null instead of an exception. Unchecked exceptions still propagate.
        try {
            // 通过token获取当前登陆用户信息
            OMToken token = COMMON_TOKEN_MANAGER.parserOMToken(request);
            if (null != token) {
                // 通过登陆用户信息调用获取用户信息的接口，获取用户的描述，并且从描述信息中获取cityName
                cityName = getCityNameFromUserDescription(token.getUserID());
                // 当描述信息中没有城市名称时，通过token信息中的projectId调用获取区域信息的接口，
                // 从获取的信息中获取城市名称
                if (StringUtils.isEmpty(cityName)) {
                    String projectId = token.getProjectId();
                    cityName = getCityNameByProjectId(projectId);
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("get user projectId failed!");
        } catch (IOException e) {
            LOGGER.error("analyze region info to json failed.");
        } catch (AuthServiceException e) {
            LOGGER.error("AuthServiceException .");
        }
        LOGGER.info("cityName: {}", cityName);
        return cityName;
    }

    // 将获取的城市名称放入ThreadLocal
    @Override
    public void setCityNameThreadLocal(HttpServletRequest request) {
        // Runs the full lookup, including the REST calls, on every invocation; the result is kept
        // only for the current thread.
        String cityName = getUserCityName(request);
        CITY_NAME_THREAD_LOCAL.set(cityName);
    }

    // 获取ThreadLocal中的城市名称
    @Override
    public String getCityNameThreadLocal() {
        return CITY_NAME_THREAD_LOCAL.get();
    }

    // 将获取的Region ID放入ThreadLocal
    @Override
    public void setRegionIDThreadLocal(HttpServletRequest request) {
        // A value left by an earlier request on this pooled thread is dropped first, so a missing
        // token or a parse failure leaves no region id.
        REGION_ID_THREAD_LOCAL.remove();
        try {
            // 通过token获取当前用户的token信息
            OMToken token = COMMON_TOKEN_MANAGER.parserOMToken(request);
            if (null != token) {
                // 从token信息中获取regionID
                String projectId = token.getProjectId();
                // 将regionID放入对应的ThreadLocal
                REGION_ID_THREAD_LOCAL.set(projectId);
            }
        } catch (AuthServiceException e) {
            LOGGER.error("AuthServiceException !");
        }
    }

    // 通过ThreadLocal中的regionID获取城市名称
    @Override
    public String getCityNameByRegionID() {
        String cityName = null;
        try {
            // This is null if setRegionIDThreadLocal has not run on this thread or found no token.
            // getCityNameByProjectId answers that with null and sends no request.
            String projectId = REGION_ID_THREAD_LOCAL.get();
            // 通过projectId获取城市名称
            cityName = getCityNameByProjectId(projectId);
        } catch (ServiceException e) {
            LOGGER.error("get user projectId failed.");
        } catch (IOException e) {
            LOGGER.error("analyze region info to json failed.");
        }
        return cityName;
    }


    // 根据projectId调用UAM的REST接口查询城市名称
    private String getCityNameByProjectId(String projectId) throws ServiceException, IOException {
        String cityName = null;
        // Empty ids and the "global" region are skipped, giving null. Example: projectId "r1"
        // sends GET /rest/plat/uam/v1/regions/r1 with region-id=r1, and a reply {"name":"North"}
        // gives "North".
        if (!StringUtils.isEmpty(projectId) && !GLOBAL_REGION_ID.equals(projectId)) {
            // 获取调用接口地址
            String url = GER_REGION_URL_HEADER + projectId;
            // 添加url参数：region-id，用于指定查询哪一个region
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("region-id", projectId);
            // 执行REST请求
            String responseContent = restfulGetRequest(url, parameterMap);
            // 分析返回的信息，得到城市名称
            if (!StringUtils.isEmpty(responseContent)) {
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode regionInfo = objectMapper.readTree(responseContent);
                JsonNode regionNameNode = regionInfo.get("name");
                // textValue returns null when "name" is not a JSON string, and null reaches the
                // caller. A reply without "name", such as an error body, gives null as well.
                cityName = regionNameNode == null ? null : regionNameNode.textValue();
            }
        }
        return cityName;
    }

    // 根据用户ID调用UAM的REST接口获取指定用户的描述信息，并从描述信息中最后一个'$'之后的部分获取城市名称
    private String getCityNameFromUserDescription(String userId) throws ServiceException, IOException {
        String cityName = null;
        if (!StringUtils.isEmpty(userId)) {
            // 获取调用接口地址
            String url = GET_USER_INFO_URL_HEADER + userId;
            // Left empty, so the user query carries no parameters.
            Map<String, String> parameterMap = new HashMap<String, String>();
            // 执行REST请求
            String responseContent = restfulGetRequest(url, parameterMap);
            // An empty reply gives no description, as a reply without one does.
            if (StringUtils.isEmpty(responseContent)) {
                return cityName;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode userInfo = objectMapper.readTree(responseContent);
            JsonNode descNode = userInfo.get("description");
            String desc = descNode == null ? null : descNode.textValue();
            // Example: description "dept$area$Town" has its last '$' at index 9, so substring(10)
            // gives "Town". A description ending in '$' gives an empty string, which
            // getUserCityName treats as missing, so it falls back to the region lookup. A
            // description without '$' gives null.
            if (null != desc && desc.lastIndexOf('$') >= 0 && desc.lastIndexOf('$') < desc.length()) {
                cityName = desc.substring(desc.lastIndexOf('$') + 1);
            }
        }
        return cityName;
    }

    // 执行REST请求
    private String restfulGetRequest(String url, Map<String, String> paramMap) throws ServiceException {
        RestfulParametes restfulParametes = new RestfulParametes();
        // A null map sends the request with no parameters.
        if (null != paramMap) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                restfulParametes.put(entry.getKey(), entry.getValue());
            }
        }

        // Issues a GET through the backend proxy's REST client and returns the raw body without
        // looking at the status, so an error body reaches the callers' JSON parsing.
        RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).get(url, restfulParametes);
        return rsp.getResponseContent();
    }

}
