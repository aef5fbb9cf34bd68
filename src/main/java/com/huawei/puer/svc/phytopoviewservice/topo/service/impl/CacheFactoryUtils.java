/*
 * Lazily creates one CacheFactory and returns that same instance on every later call; the
 * synchronized getter stops two concurrent first calls from each building one.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.service.impl;

import com.misara.cbb.common.cache.api.ICacheFactory;
import com.misara.cbb.common.cache.redis.CacheFactory;

public class CacheFactoryUtils {
	private static ICacheFactory cacheFactory;

	private CacheFactoryUtils() {
	}

	public static synchronized ICacheFactory getCacheFactory() {
		if (cacheFactory == null) {
			cacheFactory = new CacheFactory();
		}
		return cacheFactory;
	}
}
