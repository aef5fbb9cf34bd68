/*
 * Builds ServiceException objects that carry an HTTP status, an optional application error id and
 * an optional cause.
 */
package com.huawei.puer.app.mapwebsite.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public class ExceptionBuilder
{
    /**
     * create
     *
     * @return ServiceException 获取的服务异常
     */
    public ServiceException createException(String message, int httpCode)
    {
        
        // Delegates with no error id and no cause, so the result holds only the message and the
        // HTTP code.
        return createException(null, message, httpCode, null);
    }
    
    /**
     * create
     *
     * @return ServiceException 获取的服务异常
     */
    public ServiceException createException(String appErrCode, String message,
            int httpCode, Exception cause)
    {
        ServiceException servEx = null;
        // With a cause the exception chains it; otherwise only the message is kept.
        if (cause != null)
        {
            servEx = new ServiceException(message, cause);
        }
        else 
        {
            servEx = new ServiceException(message);
        }

        servEx.setHttpCode(httpCode);
        // A null id is not applied, so the exception keeps whatever id its constructor gave it.
        if (appErrCode != null)
        {
            servEx.setId(appErrCode);
        }
        return servEx;
    }
}
