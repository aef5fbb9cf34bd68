package com.misara.srv.trunk.service.inf;

import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;
import com.misara.cbb.data.history.HistoryDataRsp;

import org.springframework.stereotype.Service;

/**
 * Queries trunk member information and trunk information of an NE.
 */

@Service
public interface ITrunkMemInfoService
{
	/**
	 * Callers pass the trunk id as given; how it is validated or encoded is up to the
	 * implementation.
	 */
	GetTrunkMemInfoRsp getTrunkMemInfo(String trunkId);

	/**
	 * Unlike the trunkweb interface of the same name, this returns a HistoryDataRsp rather than
	 * the raw response text.
	 */
	HistoryDataRsp getTrunkInfoByNE(String neuuid);
}
