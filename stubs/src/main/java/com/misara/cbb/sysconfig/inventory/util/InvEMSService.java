/* Stand-in for the inventory SDK's relation query, asked of the inventory relation service. */
package com.misara.cbb.sysconfig.inventory.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.misara.cbb.sysconfig.inventory.msg.MSG_SBI_RSP_INV;

import java.util.List;
import java.util.Map;

import standin.Sdk;

public class InvEMSService {
    /**
     * The relations from one resource to resources of another type; each row carries dst_uuid.
     */
    @SuppressWarnings("unchecked")
    public MSG_SBI_RSP_INV<List<Map<String, Object>>> queryRelationBySrcUuid(String srcResType, String dstResType,
        String srcUuid) throws ServiceException {
        RestfulParametes params = new RestfulParametes();
        params.put("dst_type", dstResType);
        params.put("src_uuids", srcUuid);
        return Sdk.call("GET", "/rest/invdcservice/v1/relation/" + srcResType + "/links", params, null,
            MSG_SBI_RSP_INV.class);
    }
}
