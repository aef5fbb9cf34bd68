/*
 * Serves trunk lookups by network element id and by trunk id, logging each request id at info
 * level and delegating to the ITrunkMemInfoService from the trunk service package. Trunk info
 * comes back from the service as a HistoryDataRsp and is turned into JSON text here, while member
 * info is returned as the service's GetTrunkMemInfoRsp object.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TrunkServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.data.history.HistoryDataRsp;
import com.misara.srv.trunk.service.inf.ITrunkMemInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TrunkServiceDelegateImpl implements TrunkServiceDelegate
{

	/**
	 * LOGGER
	 */
	private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(TrunkServiceDelegateImpl.class);

	/**
	 * trunk信息获取service接口
	 */
	@Autowired
	private ITrunkMemInfoService trunkService;

	/**
	 * 获取Trunk的详细信息
	 * 
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TrunkServiceDelegate#getTrunkInfoByNE(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String)
	 */
	@Override
	public String getTrunkInfoByNE(HttpContext context, String neid) throws ServiceException
	{
		LOGGER.info("getTrunkInfoByNE neid {}", neid);
		HistoryDataRsp result = trunkService.getTrunkInfoByNE(neid);
		// A null service result becomes a null return, not the JSON text for null.
		return result == null ? null : JsonUtil.toJson(result);
	}

	/**
	 * 根据trunkid获取trunk的成员信息
	 * 
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TrunkServiceDelegate#getTrunkMemInfo(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String)
	 */
	@Override
	public GetTrunkMemInfoRsp getTrunkMemInfo(HttpContext context, String trunkid) throws ServiceException
	{
		LOGGER.info("getTrunkMemInfo trunkid {}", trunkid);
		// The HttpContext is not used; only the trunk id reaches the service.
		return trunkService.getTrunkMemInfo(trunkid);
	}

}
