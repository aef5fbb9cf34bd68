/*
 * REST resource registered under the ROA target NEResCollectorService that answers GET
 * /nerescollectorservice/v1 with a JSON string built entirely by the injected delegate.
 */
package com.huawei.puer.col.nerescollectorservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NEResCollectorServiceDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/nerescollectorservice/v1")
@Target("NEResCollectorService")
public class NEResCollectorService {

	/**
	 * Spring injects this delegate, and the endpoint itself adds no logic beyond passing the
	 * HttpContext through.
	 */
	@Autowired
	private NEResCollectorServiceDelegate delegate;

	/**
	 * 获取微服务信息
	 * @param httpContext
	 * @return String 信息
	 * @throws ServiceException
	 */
	@GET
	@Produces({
		"application/json"
	})

	public String getServiceInfo(HttpContext httpContext)
            throws ServiceException {
		// The delegate's string is returned as it is, and any ServiceException it throws
		// propagates out of the handler.
		return delegate.getServiceInfo(httpContext);
	}

}
