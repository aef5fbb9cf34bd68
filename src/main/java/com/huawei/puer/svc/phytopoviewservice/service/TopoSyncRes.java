package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoSyncResDelegate;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Base path /phytopoviewservice/v1 has no /view segment, so these condition routes do not collide
 * with the same relative paths in TopoViewRes.
 */
@Service
@Path("/phytopoviewservice/v1")
@Target("TopoSyncRes")
public class TopoSyncRes {

  @Autowired
  private TopoSyncResDelegate delegate;

  /**
   * query view node sync service info by http request
   *
   * @param context who send request
   * @return view node sync service info
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Produces({ "application/json" })
  public String getServiceInfo(HttpContext context) throws ServiceException {
    // With no method-level @Path, this answers GET on the base path itself.
    return delegate.getServiceInfo(context);
  }

  /**
   * create views nodes(device) condition
   *
   * @param context ROA HttpContext
   * @param viewId view node id
   * @return view nodes(device) condition id
   * @throws ServiceException delegate service exception
   */
  @POST
  @Path("/{viewid}/objects/condition")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String createSyncCondition(HttpContext context, @NotNull @PathParam(value = "viewid") String viewId)
          throws ServiceException {
    // No request body is read; the condition is created from the view id alone, unlike
    // createDelViewWithNodesCondition in TopoViewRes.
    return delegate.createSyncCondition(context, viewId);
  }

  /**
   * sync view by condition
   *
   * @param context ROA HttpContext
   * @param conditionid condition id
   * @param viewId views id
   * @throws ServiceException delegate service exception
   */
  @PUT
  @Path("/{viewid}/objects/condition/{conditionid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void doSyncView(HttpContext context, @NotNull @PathParam(value = "conditionid") String conditionid,
          @NotNull @PathParam(value = "viewid") String viewId) throws ServiceException {
    // PUT here and POST in putSyncView share one path, so only the HTTP method picks the handler.
    // This delegate takes conditionid before viewId, the reverse of putSyncView; both are Strings,
    // so a swap still compiles.
    delegate.doSyncView(context, conditionid, viewId);
  }

  /**
   * put sync web views
   *
   * @param context ROA HttpContext
   * @param viewId view node id
   * @param conditionid condition id
   * @param phytopoView view with nodes and links
   * @throws ServiceException delegate service exception
   */
  @POST
  @Path("/{viewid}/objects/condition/{conditionid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void putSyncView(HttpContext context, @NotNull @PathParam(value = "viewid") String viewId,
          @NotNull @PathParam(value = "conditionid") String conditionid, @Valid @NotNull ViewWithNodes phytopoView)
          throws ServiceException {
    // Ids go to the delegate viewId first. @NotNull rejects a missing body and @Valid checks the
    // constraints declared in ViewWithNodes.
    delegate.putSyncView(context, viewId, conditionid, phytopoView);
  }

  /**
   * query sync progress
   *
   * @param context ROA HttpContext
   * @param conditionid condition id
   * @param viewId views id
   * @return sync progress
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}/objects/condition/{conditionid}/progress")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String querySyncProgress(HttpContext context, @NotNull @PathParam(value = "viewid") String viewId,
          @NotNull @PathParam(value = "conditionid") String conditionid) throws ServiceException {
    // Ids are passed viewId first, as in putSyncView.
    return delegate.querySyncProgress(context, viewId, conditionid);
  }
}
