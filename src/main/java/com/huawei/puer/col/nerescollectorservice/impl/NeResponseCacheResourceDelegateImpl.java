/*
 * REST delegate for the stored NE replies: query returns one file of a reply from NeResponseCache,
 * and delete removes an interaction and its files. An unknown uuid or an out-of-range index comes
 * back as the cache's 404 ServiceException. The HttpContext is not read.
 */
package com.huawei.puer.col.nerescollectorservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NeResponseCacheResourceDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NeResponseCacheResourceDelegateImpl implements NeResponseCacheResourceDelegate {
	@Autowired
	private NeResponseCache responseCache;

	/**
	 * 查询响应缓存: file fileIndex (from 0) of the cached reply
	 */
	@Override
	public String query(HttpContext httpContext, String uuid, int fileIndex) throws ServiceException {
		return responseCache.read(uuid, fileIndex);
	}

	/**
	 * 删除响应缓存
	 */
	@Override
	public String delete(HttpContext httpContext, String uuid) throws ServiceException {
		// The fixed success body is returned only when delete did not throw.
		responseCache.delete(uuid);
		return "{\"result\":\"success\"}";
	}
}
