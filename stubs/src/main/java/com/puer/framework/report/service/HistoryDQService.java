/* Stand-in for the report framework's history data query, sent to the history service. */
package com.puer.framework.report.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.dataquery.history.req.HistoryDQRequest;
import com.misara.cbb.dataquery.history.resp.HistoryDQResponse;

import standin.Sdk;

public final class HistoryDQService {
    private HistoryDQService() {
    }

    public static RestfulParametes buildHisdataDQParams(HistoryDQRequest req) {
        RestfulParametes params = new RestfulParametes();
        params.put("request", JsonUtil.toJson(req));
        return params;
    }

    public static HistoryDQResponse qryHistoryData(RestfulParametes params, RestfulOptions options)
        throws ServiceException {
        return Sdk.call("GET", "/rest/misara/svc-history/v1/datas/query", params, options, HistoryDQResponse.class);
    }
}
