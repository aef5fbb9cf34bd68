/*
 * Declares the health check that PhyTopoViewServiceHealth forwards each GET request to.
 */
package com.huawei.puer.svc.phytopoviewservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

public interface PhyTopoViewServiceHealthDelegate {

    void healthCheck(HttpContext context) throws ServiceException;

}
