/* Stand-in for the performance inventory SDK: rows of a resource type from the inventory service. */
package com.misara.cbb.sdk.perfinv;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.misara.cbb.common.util.JsonUtil;

import java.util.List;
import java.util.Map;

import standin.Sdk;

public final class PerfInvService {
    private PerfInvService() {
    }

    /**
     * Rows of that type whose properties equal the filter's values, with the given properties.
     */
    public static PerfInvDatas queryInventory(String resSpecType, Map<String, Object> filter, List<String> properties,
        String itr, Integer size) throws ServiceException {
        RestfulParametes params = new RestfulParametes();
        params.put("propertyList", JsonUtil.toJson(properties));
        params.put("filter", filter == null ? null : JsonUtil.toJson(filter));
        params.put("itr", itr);
        params.put("sizePerPage", size == null ? null : String.valueOf(size));
        PerfInvDatas datas = new PerfInvDatas();
        datas.setDatas(Sdk.call("GET", "/rest/perfinvolapanlyservice/v1/invdata/solutiontype/-1/resspec/" + resSpecType,
            params, null, PerfInvPage.class).data);
        return datas;
    }

    private static final class PerfInvPage {
        public Map<String, Map<String, Object>> data;
    }
}
