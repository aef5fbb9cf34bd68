/*
 * Contract behind NeResponseCacheResource's GET and DEL handlers on a response cache entry
 * identified by uuid, where the query also receives a fileIndex from the query string.
 */
package com.huawei.puer.col.nerescollectorservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface NeResponseCacheResourceDelegate {
    /**
     * 查询响应缓存
     */
    public abstract String query(HttpContext httpContext,
                                 String uuid, int fileIndex)
            throws ServiceException;
    /**
     * 删除响应缓存
     */
    public abstract String delete(HttpContext httpContext,
			String uuid) throws ServiceException;
}
