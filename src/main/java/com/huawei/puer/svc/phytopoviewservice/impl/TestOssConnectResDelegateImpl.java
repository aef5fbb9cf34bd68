/*
 * Spring component that tests whether a configured EMS can be reached. connectTest parses the JSON
 * request for an EMS IP and loads the EMS list from the sysconfig REST endpoint through
 * getAllU2KEmsInfos. It then builds an SSL connector for the matching entry and posts to its
 * check-connect path, returning 0 on a non-null reply and -1 when no entry matches. getConnectInfo
 * ignores its arguments and returns the class load time in milliseconds.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.svc.phytopoviewservice.delegate.TestOssConnectResDelegate;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.ems.adapter.connector.EmsConnectService;
import com.misara.cbb.ems.adapter.model.EmsInfo;
import com.misara.srv.syn.utils.IU2000RestService;
import com.misara.srv.syn.utils.TrafficSSLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.springframework.stereotype.Component;

@Component
public class TestOssConnectResDelegateImpl implements TestOssConnectResDelegate
{
    private static final MisaRaLogger LOG =
            MisaRaLoggerFactory.getLogger(TestOssConnectResDelegateImpl.class);
    
    /**
     * Captured once, when the class is initialized, so getConnectInfo reports the same value for
     * as long as this loaded class lives.
     */
    private static final long LOAD_TIME = System.currentTimeMillis();
    
    private static final String KEY_EMS_IP = "emsIP";
    
    private static final String KEY_EMS_PORT = "port";
    
    @Override
    public String getConnectInfo(HttpContext context, String ip, String userID)
        throws ServiceException
    {
        return String.valueOf(LOAD_TIME);
    }
    
    @Override
    public Integer connectTest(HttpContext context, String inputStream)
        throws ServiceException
    {
        Map<?, ?> reqMap = null;
        // A null or empty body is treated as an empty map, so no EMS IP is read and emsIp keeps
        // its initial value below.
        if (inputStream == null || "".equals(inputStream))
        {
            reqMap = new HashMap<>();
        }
        else
        {
            reqMap = JsonUtil.fromJson(inputStream, Map.class);
        }
        
        LOG.warn("[WARN] Enter connectTest with param emsIP:" + reqMap.get(KEY_EMS_IP)
            + ", emsport:" + reqMap.get(KEY_EMS_PORT));
        
        String emsIp = "";
        if (reqMap.get(KEY_EMS_IP) != null)
        {
            emsIp = String.valueOf(reqMap.get(KEY_EMS_IP));
        }
        // The SSL factory must exist before any EMS is contacted; a null factory ends the test
        // with a ServiceException instead of returning -1.
        SSLConnectionSocketFactory sslConnectionSocketFactory =
                TrafficSSLUtil.getSSLConnectionSocketFactory();
        
        if (null == sslConnectionSocketFactory)
        {
            throw new ServiceException("Init misaRa ssl Connection to U2000 failed, please check your cert code");
        }
        
        // A failed list lookup gives null, which is handled the same as finding no match and leads
        // to -1.
        List<EmsInfo> emsInfoList = getAllU2KEmsInfos();
        
        EmsConnectService emsConnectService = null;
        if (null != emsInfoList)
        {
            for (EmsInfo emsInfo : emsInfoList)
            {
                // emsIp must equal the whole value of getEmsIPList as a string. The loop does not
                // stop at a match, so when several entries match, the last one builds the
                // connector used below.
                if (emsIp.equals(emsInfo.getEmsIPList()))
                {
                    // 用与参数中emsIP匹配的emsInfo建立连接
                    emsConnectService =
                            new EmsConnectService(emsInfo,
                                IU2000RestService.class,
                                sslConnectionSocketFactory);
                    emsConnectService.setPort(emsInfo.getPort());
                }
            }
        }
        
        // Two failure forms reach callers: -1 when no configured EMS matched the IP, and a
        // ServiceException when the matched EMS gives a null reply.
        if (null == emsConnectService)
        {
        	return -1; // 判别为连接不成功
        }
        else
        {
            // 对connect接口体赋值
            Map<String, Object> realParam = new HashMap<>();
            // 根据emsConnectService寻址，用realParam调用接口
            String response =
                    emsConnectService.post("/unisight/oam/ipfpm/sysconfig/checkconnect",
                        realParam,
                        String.class);
            
            LOG.warn("[WARN] check response from U2000："+response);
            if (null == response)
            { // 连接测试不通过
            	throw new ServiceException("test connection failed");
            }

            return 0; // 判别为连接成功
            
        }
    }
    
    /**
     * Fetches the EMS entries registered for this service from the sysconfig REST endpoint and
     * converts the JSON body to a list of EmsInfo. Only ServiceException is caught; it is logged
     * and leaves the result null, so callers must treat null as having no EMS list.
     */
    private static List<EmsInfo> getAllU2KEmsInfos()
    {
        List<EmsInfo> serviceItems = null;
        
        try
        {
            RestfulParametes restfulParametes = new RestfulParametes();
            RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            RestfulResponse response =
                    restAdapter.get("/rest/misara/svc-sysconfig/v1/ems/ipfpmsrv",
                        restfulParametes);
            serviceItems = JsonUtil.jsonToList(response.getResponseContent(), EmsInfo.class);
        }
        catch (ServiceException e)
        {
            LOG.error("[TopoSyncException] getAllU2KEmsInfos from EMS failed because of {}",
                e.getMessage());
        }
        return serviceItems;
    }
}
