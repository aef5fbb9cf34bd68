package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface TestOssConnectResDelegate {

    /**
     * 获取OSS的连接信息
     * 
     * @param ip 待连接oss的ip
     * @param userId 用户id
     * @return 结果转json字符串
     * @throws ServiceException 
     */
    String getConnectInfo(HttpContext context, String ip, String userId) throws ServiceException;

    /**
     * 验证接口是否可连接
     * 
     * @param inputStream 请求内容
     * @return 连接状态
     * @throws ServiceException 
     */
    Integer connectTest(HttpContext context, String inputStream) throws ServiceException;

}
