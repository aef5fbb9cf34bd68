/*
 * Declares the operation that synchronizes topology inventory for an HTTP request context.
 */
package com.misara.srv.syncweb.service.inf;

import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.stereotype.Service;

@Service
public interface ISynLinkInventoryService {
    
    void doSynTopoInventory(HttpContext httpContext);
}
