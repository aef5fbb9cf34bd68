package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TrunkWebServiceDelegate;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Path("/utrafficphytopowebsite/v1/trunk")
@Target("TrunkWebService")
public class TrunkWebService {

  @Autowired
  private TrunkWebServiceDelegate delegate;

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
                                 @Size(max = 128, min = 0)
                                 @NotNull @PathParam(value = "neid") String neid)
          throws ServiceException {
    // @Size treats null as valid, so @NotNull is what rejects a missing id. neid may be 0 to 128
    // characters, which means @Size itself accepts an empty string.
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
                                  @Size(max = 256, min = 0)
                                  @NotNull @PathParam(value = "trunkid") String trunkid)
          throws ServiceException {
    // trunkid may be up to 256 characters, twice the neid cap; a 257-character id is rejected
    // before the delegate is called.
    return delegate.getTrunkMemInfo(context, trunkid);
  }

}
