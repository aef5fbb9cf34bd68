package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;

/**
 * getTrunkInfoByNE is keyed by the NE id and returns a string; getTrunkMemInfo is keyed by the
 * trunk id and returns a typed response.
 */
public interface TrunkServiceDelegate {

    /**
     * 按照网元查询网元下的Trunk口，非资源
     * 
     * @param neIdStr neIdStr
     * @throws ServiceException 
     */
    String getTrunkInfoByNE(HttpContext context, String neIdStr) throws ServiceException;

    /**
     * 获取trunk的成员端口
     * 
     * @param trunkid
     * @return
     * @throws ServiceException 
     */
    GetTrunkMemInfoRsp getTrunkMemInfo(HttpContext context, String trunkid) throws ServiceException;

}
