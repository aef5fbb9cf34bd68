/*
 * Serves the same two trunk lookups as TrunkServiceDelegateImpl, but against the
 * ITrunkMemInfoService of the trunkweb package, selected by the bean name trunkWebMemInfoService.
 * Each call logs its id with a [Begin] tag and returns the service result directly, so no JSON
 * conversion or null check happens here.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TrunkWebServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.trunkweb.service.inf.ITrunkMemInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class TrunkWebServiceDelegateImpl implements TrunkWebServiceDelegate
{

	/**
	 * LOGGER
	 */
	private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(TrunkWebServiceDelegateImpl.class);

	/**
	 * trunk信息获取service接口
	 */
	@Autowired
	@Qualifier("trunkWebMemInfoService")
	private ITrunkMemInfoService trunkMemInfoService;

	/**
	 * 获取Trunk的详细信息
	 * 
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TrunkWebServiceDelegate#getTrunkInfoByNE(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String)
	 */
	@Override
	public String getTrunkInfoByNE(HttpContext context, String neid) throws ServiceException
	{
		LOGGER.info("[Begin]: getTrunkInfoByNE neid {}", neid);
		// The trunkweb service already returns a String, so it is passed back unchanged, null
		// included if that is what the service gives.
		return trunkMemInfoService.getTrunkInfoByNE(neid);
	}

	/**
	 * 根据trunkid获取trunk的成员信息
	 * 
	 * @see com.huawei.puer.svc.phytopoviewservice.delegate.TrunkWebServiceDelegate#getTrunkMemInfo(com.huawei.bsp.roa.common.HttpContext,
	 *      java.lang.String)
	 */
	@Override
	public GetTrunkMemInfoRsp getTrunkMemInfo(HttpContext context, String trunkid) throws ServiceException
	{
		LOGGER.info("[Begin]: getTrunkMemInfo trunkid {}", trunkid);
		// As with trunk info, the HttpContext is ignored and only the trunk id is forwarded.
		return trunkMemInfoService.getTrunkMemInfo(trunkid);
	}

}
