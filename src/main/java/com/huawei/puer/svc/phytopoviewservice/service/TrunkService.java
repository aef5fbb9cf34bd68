package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TrunkServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service-side trunk queries under /utrafficphytoposervice/v1/trunk. TrunkWebService exposes the
 * same two routes under the website path, with length caps.
 */
@Service
@Path("/utrafficphytoposervice/v1/trunk")
@Target("TrunkService")
public class TrunkService {

  @Autowired
  private TrunkServiceDelegate delegate;

  /**
   * get trunk info by network element id
   *
   * @param context ROA HttpContext
   * @param neid network element id
   * @return trunk info
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/info/{neid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getTrunkInfoByNE(HttpContext context,
                                 @NotNull @PathParam(value = "neid") String neid)
          throws ServiceException {
    // neid is only null-checked; no length limit applies here, unlike the 128 cap in
    // TrunkWebService.
    return delegate.getTrunkInfoByNE(context, neid);
  }

  /**
   * get trunk member info
   *
   * @param context ROA HttpContext
   * @param trunkid trunk id
   * @return trunk member info
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/member/{trunkid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public GetTrunkMemInfoRsp getTrunkMemInfo(HttpContext context,
                                  @NotNull @PathParam(value = "trunkid") String trunkid)
          throws ServiceException {
    // Returns a typed GetTrunkMemInfoRsp sent as JSON, while getTrunkInfoByNE returns a prebuilt
    // string.
    return delegate.getTrunkMemInfo(context, trunkid);
  }
}
