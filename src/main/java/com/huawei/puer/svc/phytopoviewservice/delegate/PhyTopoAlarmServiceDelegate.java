package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

/**
 * Backs the GET alarm/topodata endpoint; the six values arrive as sent, and startTime and endTime
 * may be null.
 */
public interface PhyTopoAlarmServiceDelegate {

    /**
     * 获取拓扑历史数据
     * 
     * @param type
     * @param invID
     * @param indi
     * @param period
     * @param startTime
     * @param endTime
     * @return
     * @throws ServiceException 
     */
    String getTopoHistoryData(HttpContext context,String type, String invID, String indi, String period,
            String startTime, String endTime) throws ServiceException;

}
