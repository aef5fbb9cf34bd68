package com.misara.srv.trunkweb.service.inf;

import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;

import org.springframework.stereotype.Service;

/**
 * Queries trunk member information and trunk information of an NE.
 */

@Service
public interface ITrunkMemInfoService
{
    /**
     * Returns null when the id is rejected, cannot be encoded, or the call or parsing fails.
     */
    GetTrunkMemInfoRsp getTrunkMemInfo(String trunkId);

    /**
     * Returns the raw response text, or null when the id is rejected or the call fails.
     */
    String getTrunkInfoByNE(String neuuid);
}
