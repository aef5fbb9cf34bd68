package com.misara.srv.alarm.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.misara.cbb.dataquery.history.resp.HistoryDQResponse;

import org.springframework.stereotype.Service;

/**
 * The shown implementation returns null when the request fails SecurityCheck or the query throws
 * ServiceException, so callers must handle null.
 */
@Service
public interface IAlarmInfoDataService
{
    /**
     * 查询历史数据
     *
     * @param type
     *            待查询的资源类型
     * @param invID
     *            待查询的装置id，多个以逗号分隔
     * @param startTime
     *            查询数据的开始时间（可为空）
     * @param endTime
     *            查询数据的结束时间（可为空）
     * @param indi
     *            待查询的指标，多个以-分隔（必填）
     * @param period
     *            查询的粒度（可为空，则使用缺省粒度）
     * @return 历史数据查询结果
     */
    public HistoryDQResponse getTopoHistoryData(String type, String invID,
            String startTime, String endTime, String indi, String period) throws ServiceException;
}
