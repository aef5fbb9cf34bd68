/*
 * Health-check endpoint whose method has an empty body, so every call that reaches it completes
 * normally and the context is ignored.
 */
package com.huawei.puer.svc.phytopoviewservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.PhyTopoViewServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class PhyTopoViewServiceHealthDelegateImpl implements PhyTopoViewServiceHealthDelegate
{
    
    @Override
    public void healthCheck(HttpContext context)
        throws ServiceException
    {
    }
    
}
